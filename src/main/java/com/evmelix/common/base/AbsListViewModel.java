/*
 * Builds a paged list stream for a list screen and tracks its load state. The constructor wires a
 * data source factory, a paging config and a boundary callback into a LivePagedListBuilder, so
 * subclasses only supply generateDataSource. The factory reuses the cached source until it is
 * invalidated, which means a refresh is done by invalidating the current source. Load outcomes
 * reach the UI through loadState, and boundaryPageData tells whether any item loaded.
 */
package com.evmelix.common.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.evmelix.common.loadstate.LoadState;
import com.evmelix.common.utils.LogcatUtilsKt;

import java.lang.reflect.ParameterizedType;

import retrofit2.Response;

public abstract class AbsListViewModel<T> extends ViewModel {
    private int pageSize = 10;
    private DataSource dataSource;
    private MutableLiveData<Boolean> boundaryPageData = new MutableLiveData<>();
    private LiveData pageData;
    protected MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    /**
     * An empty first load posts false to boundaryPageData and a loaded first item posts true; both
     * mark loading as done. postValue lets these callbacks run off the main thread.
     */
    PagedList.BoundaryCallback<T> boundaryCallback = new PagedList.BoundaryCallback<T>() {
        @Override
        public void onZeroItemsLoaded() {
            LogcatUtilsKt.logcat("zhy-----onZeroItemsLoaded");
            loadState.postValue(LoadState.done());
            boundaryPageData.postValue(false);
        }

        @Override
        public void onItemAtFrontLoaded(@NonNull T itemAtFront) {
            boundaryPageData.postValue(true);
            loadState.postValue(LoadState.done());
        }

        @Override
        public void onItemAtEndLoaded(@NonNull T itemAtEnd) {
            super.onItemAtEndLoaded(itemAtEnd);
        }
    };

    public void responseError(Response res) {
        // Uses setValue, so this method and netFail must be called on the main thread.
        loadState.setValue(LoadState.error(res));
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        if (pt == null) {
            throw new AssertionError();
        }
        pt.getActualTypeArguments();
    }

    public void netFail(Throwable t) {
        loadState.setValue(LoadState.failed(t));
    }

    // 复用未失效的数据源,失效后重新生成
    DataSource.Factory factory = new DataSource.Factory() {
        @Override
        @NonNull
        public DataSource create() {
            // A null or invalidated source triggers a fresh one from the subclass; otherwise the
            // same instance is handed back.
            if (dataSource == null || dataSource.isInvalid()) {
                dataSource = generateDataSource();
            }
            return dataSource;
        }
    };

    public AbsListViewModel() {
        // With pageSize 10 this gives an initial load of 30 items, a prefetch distance of 5 and
        // pages of 10.
        PagedList.Config myPagingConfig = new PagedList.Config.Builder()
                //首次加载的数据量
                .setInitialLoadSizeHint(pageSize * 3)
                //距离末尾多少条时开始预加载
                .setPrefetchDistance(pageSize / 2)
                // 分页大小
                .setPageSize(pageSize)
                .build();
        pageData = new LivePagedListBuilder(factory, myPagingConfig)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    public abstract DataSource generateDataSource();

    public LiveData<Boolean> getBoundaryPageData() {
        return boundaryPageData;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public LiveData<PagedList<T>> getPageData() {
        return pageData;
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

}
