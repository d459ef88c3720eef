/*
 * Unchecked exception that carries an ErrorResultRSA, which callers read or replace through the
 * accessors; the constructor passes no message or cause to RuntimeException.
 */
package com.evmelix.common.extenstions;

/**
 * Des:
 * 自定义Exception
 */

public class ApiExceptionRSA extends RuntimeException {

    private ErrorResultRSA result;

    public ApiExceptionRSA(ErrorResultRSA res) {
        this.result = res;
    }

    public ErrorResultRSA getResult() {
        return result;
    }

    public void setResult(ErrorResultRSA result) {
        this.result = result;
    }
}
