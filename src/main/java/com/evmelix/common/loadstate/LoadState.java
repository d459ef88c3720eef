/*
 * Immutable outcome of a load. Each factory fills at most one of response and throwable: DONE
 * carries neither, ERROR carries only the Response, and FAILED carries only the Throwable. Callers
 * switch on state and then read the matching field.
 */
package com.evmelix.common.loadstate;

import androidx.annotation.Nullable;

import retrofit2.Response;

/**
 * Outcome of a page load: done, an error answer (with its Response) or a failed call.
 */
public class LoadState {
    public static final int DONE = 0;
    public static final int ERROR = 1;
    public static final int FAILED = 2;

    public final int state;
    @Nullable
    public final Response response;
    @Nullable
    public final Throwable throwable;

    private LoadState(int state, @Nullable Response response, @Nullable Throwable throwable) {
        this.state = state;
        this.response = response;
        this.throwable = throwable;
    }

    public static LoadState done() {
        return new LoadState(DONE, null, null);
    }

    public static LoadState error(Response response) {
        return new LoadState(ERROR, response, null);
    }

    public static LoadState failed(Throwable throwable) {
        return new LoadState(FAILED, null, throwable);
    }
}
