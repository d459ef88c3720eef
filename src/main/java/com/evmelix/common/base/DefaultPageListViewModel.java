/*
 * Adapts the base paging view model to integer page keys: subclasses load the first page through
 * refresh and later pages through loadMore, passing results and next keys to the paging callbacks.
 */
package com.evmelix.common.base;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;

public abstract  class DefaultPageListViewModel<T> extends AbsListViewModel<T> {
    public abstract void refresh(int pageKey, int pageSize, PageKeyedDataSource.LoadInitialCallback<Integer, T> callback);


    public abstract void loadMore(int pageKey, int pageSize, PageKeyedDataSource.LoadCallback<Integer, T> callback);

    @Override
    public DataSource generateDataSource() {
        return new PageKeyedDataSource<Integer, T>() {

            @Override
            public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
                // The first load always starts at key 0 with the initial load hint, which is 30
                // items under the base config.
                refresh(0, params.requestedLoadSize, callback);
            }

            @Override
            public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
                // An empty result with a null key ends backward paging, so the list grows only
                // forward.
                callback.onResult(new ArrayList<>(), null);
            }
            @Override
            public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
                loadMore(params.key, params.requestedLoadSize, callback);
            }
        };
    }
}
