/*
 * Request-outcome callbacks. LoadStateController implements them to choose the placeholder page a
 * screen shows.
 */
package com.evmelix.common.loadstate;

import androidx.annotation.Nullable;

import retrofit2.Response;

public interface ILoadState {

    // 请求数据成功，此时应该显示成功页面或者移除
    void success();

    // 请求数据失败
    void error(@Nullable Response response);

}
