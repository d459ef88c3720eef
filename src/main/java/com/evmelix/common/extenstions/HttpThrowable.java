/*
 * Unchecked exception for failed HTTP calls. It holds a status code, an optional application
 * errorCode and a message in public mutable fields. The constructors that take a Throwable make it
 * the cause. errorCode stays 0 and msg stays null wherever a constructor leaves them unset.
 */
package com.evmelix.common.extenstions;

public class HttpThrowable extends RuntimeException{
    public int code;
    public String msg;
    public int errorCode;

    public HttpThrowable(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
    public HttpThrowable(Throwable throwable, int code) {
        // super(throwable) makes getMessage() return the cause's toString(), not msg, so callers
        // wanting the custom text must read the msg field.
        super(throwable);
        this.code = code;
    }

    public HttpThrowable(Throwable throwable, int code, String message) {
        super(throwable);
        this.code = code;
        this.msg = message;
    }

    public HttpThrowable(int code, int errorCode, String msg) {
        this.code = code;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public HttpThrowable(Throwable throwable, int code, int errorCode, String msg) {
        super(throwable);
        this.code = code;
        this.errorCode = errorCode;
        this.msg = msg;
    }

}
