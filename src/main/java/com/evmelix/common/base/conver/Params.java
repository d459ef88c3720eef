/*
 * Shared names of response fields and their success codes: status 1 and errcode 0 mean success.
 */
package com.evmelix.common.base.conver;

/**
 * 参数实体类
 *
 */

public class Params {
     public final static int RES_STATUS_SUCCESS = 1;
    public final static int RES_RES_ERRCODE_SUCCESS = 0;
     public final static String RES_STATUS = "status";
     public final static String RES_ERRCODE = "errcode";
    public final static String RES_MSG = "msg";
    public final static String RES_DATA = "data";
}
