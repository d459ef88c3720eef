/*
 * String keys used to read fields out of server responses and request maps, plus the integer
 * status values compared against them.
 */
package com.evmelix.common.extenstions;

public class Params {
    /**
     * RES_CODE and RES_STATUS are the same string, so either constant reads the same response
     * field.
     */
    public static final String RES_CODE = "status";
    public static final String RES_MSG = "msg";
    public static final String RES_DATA = "data";
    public static final String RES_PAGE = "page";
    public static final String METHOD = "method";
    public static final String timeOut = "timeOut";
    public static final String encData = "encData";

    /**
     * The error code is read from a separate key, apart from the status value.
     */
    public static final String ERROR_CODE = "errcode";
    public static final String RES_STATUS = "status";
    public static final String RES_POSID = "posid";
    public static final String RES_RESULT = "result";
    //成功请求
    public static final int RES_SUCCEED = 200;
    //密码错误
    public static final int PWD_ERROR = 400;

}
