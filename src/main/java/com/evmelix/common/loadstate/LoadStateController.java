/*
 * Decides which placeholder page covers a screen's content while a request runs: loading, no data,
 * server error or network error. A screen builds it with a DataProvider and may add an
 * empty-button provider or a custom empty-view callback. It must then call setRootView once, which
 * creates the LoadStatePage and shows loading. Later, success() and error() pick a VIEW_TYPE from
 * hasDataOnView, connectivity and the response code and hand it to show. show attaches the page to
 * the root on demand, fills its text, icon and button, and records mCurrentType. remove detaches
 * the page.
 */
package com.evmelix.common.loadstate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evmelix.common.R;
import com.evmelix.common.base.BaseApplication;
import com.evmelix.common.utils.NetworkUtil;
import com.evmelix.common.widget.appbar.ToolBar;
import com.hjq.toast.ToastUtils;

import retrofit2.Response;

public class LoadStateController implements ILoadState {

    private final LoadStateContract.DataProvider mDataProvider;
    /**
     * Captured once here, so a different listener returned later by the provider is never seen. It
     * is wrapped by getOnClickListener before being attached to error and no-data buttons.
     */
    private final View.OnClickListener mClickListener;
    private ViewGroup mRootView;
    @VIEW_TYPE
    private int mCurrentType = VIEW_TYPE.NONE;
    private LoadStatePage mLoadStatePage;
    private LoadStateContract.EmptyBtnIntentProvider mEmptyBtnIntentProvider;
    private LoadStateContract.CustomizedEmptyViewCallback mCustomizedEmptyViewCallback;
    /**
     * Set when showNoData hands the empty state to the custom callback. The next show call reports
     * onHide and clears it.
     */
    private boolean isCustomEmptyViewShown;

    public LoadStateController(@NonNull LoadStateContract.DataProvider provider) {
        mDataProvider = provider;
        mClickListener = provider.getReloadListener();
    }

    public LoadStateController setEmptyBtnIntentProvider(@NonNull LoadStateContract.EmptyBtnIntentProvider provider) {
        mEmptyBtnIntentProvider = provider;
        return this;
    }

    public LoadStateController setCustomizedEmptyViewCallback(@NonNull LoadStateContract.CustomizedEmptyViewCallback callback) {
        mCustomizedEmptyViewCallback = callback;
        return this;
    }

    /**
     * Must be called exactly once, before any state change; a second call throws. It creates the
     * page with the provider's styling and starts in the loading state, so the page appears as
     * soon as the root is set.
     */
    public void setRootView(ViewGroup root) {
        if (mRootView != null) {
            throw new IllegalArgumentException("mRootView is not null");
        }
        mRootView = root;
        mLoadStatePage = new LoadStatePage(mRootView.getContext(), mDataProvider.getSecondTitleHeight());
        // A null Boolean is treated as false, so acceleration is only requested on an explicit
        // true.
        if (mDataProvider.useHardwareAcceleration() != null && mDataProvider.useHardwareAcceleration()) {
            mLoadStatePage.useHardwareAcceleration(true);
        }
        mLoadStatePage.setTextColor(mDataProvider.getEmptyTextColor());
        show(VIEW_TYPE.LOADING);
    }

    @Override
    public void error(@Nullable Response response) {
        if (!mDataProvider.hasDataOnView()) {
            if (response == null) {
                if (!NetworkUtil.isNetworkConnected(BaseApplication.instance)) {
                    show(VIEW_TYPE.ERROR_NETWORK);
                } else {
                    show(VIEW_TYPE.ERROR_SERVICE);
                }
            } else {
                show(getViewType(response.code()));
            }
        }
    }

    @Override
    public void success() {
        if (mDataProvider.hasDataOnView()) {
            show(VIEW_TYPE.NONE);
        } else {
            showNoData();
        }
    }

    /**
     * The three message types rebuild the page only when the type changed or the page is detached.
     * For example, two NO_DATA calls in a row while the page is attached redraw nothing. Every
     * call, whatever the type, first hides any custom empty view and then records the type.
     */
    private void show(@VIEW_TYPE int type) {
        if (type == VIEW_TYPE.NO_DATA) {
            int nodatasTextId = R.string.placeholder_empty;
            int nodatesDrawableId = R.drawable.placeholder_empty;
            // Provider ids of 0 keep the built-in empty text and drawable.
            if(mDataProvider.getCustomizedEmptyText() != 0) {
                nodatasTextId = mDataProvider.getCustomizedEmptyText();
            }
            if(mDataProvider.getCustomizedEmptyDrawable() != 0) {
                nodatesDrawableId = mDataProvider.getCustomizedEmptyDrawable();
            }
            if(mCurrentType != type || !hasShown()) {
                showWithTextAndDrawable(nodatasTextId, nodatesDrawableId);
                showBtn(type);
            }

        }  else if(type == VIEW_TYPE.ERROR_SERVICE) {
            if(mCurrentType != type || !hasShown()) {
                showWithTextAndDrawable(R.string.placeholder_error, R.drawable.placeholder_error);
                showBtn(type);
            }

        } else if(type == VIEW_TYPE.ERROR_NETWORK) {
            if(mCurrentType != type || !hasShown()) {
                showWithTextAndDrawable(R.string.placeholder_error_network, R.drawable.icon_no_network);
                showBtn(type);
            }

        } else  if(type == VIEW_TYPE.LOADING) {
            // A provider that opts out of loading gets the page removed, so stale content stays
            // visible during the reload.
            if(mDataProvider.showLoading() != null && !mDataProvider.showLoading()) {
                remove();
            } else {
                if(mCurrentType != type || !hasShown()) {
                    checkAddLoadStatePage();
                    mLoadStatePage.showLoading();
                }
            }

        } else if(type == VIEW_TYPE.NONE) {
            remove();
        }

        if(mCustomizedEmptyViewCallback != null) {
            if(isCustomEmptyViewShown) {
                mCustomizedEmptyViewCallback.onHideCustomizedEmptyView();
                isCustomEmptyViewShown = false;
            }
        }
        // Recorded even when the page is removed, so a later call of the same type after remove
        // still redraws because hasShown is false.
        mCurrentType = type;
    }

    /**
     * The custom path removes the built-in page but leaves mCurrentType unchanged.
     */
    private void showNoData() {
        if (mCustomizedEmptyViewCallback != null) {
            remove();
            mCustomizedEmptyViewCallback.onShowCustomizedEmptyView();
            isCustomEmptyViewShown = true;
        } else {
            show(VIEW_TYPE.NO_DATA);
        }
    }

    /**
     * Detaches only if attached, so calling it repeatedly or before setRootView is harmless.
     */
    public void remove() {
        if(hasShown()) {
            mLoadStatePage.release();
            mRootView.removeView(mLoadStatePage);
        }
    }

    @VIEW_TYPE
    private static int getViewType(final int errorCode) {
        @VIEW_TYPE int viewType;

        if (!NetworkUtil.isNetworkConnected(BaseApplication.instance)
                || errorCode <= 0) {
            viewType = VIEW_TYPE.ERROR_NETWORK;
        } else {
            if (errorCode >= 400
                    && errorCode < 1000) {
                viewType = VIEW_TYPE.ERROR_SERVICE;
            } else {
                viewType = VIEW_TYPE.ERROR_SERVICE;
            }
        }
        return viewType;
    }

    /**
     * NONE means no page is shown. The other values select the page content in show.
     */
    public @interface VIEW_TYPE {
        int NONE = -1;
        int LOADING = 0;
        int NO_DATA = 1;
        int ERROR_SERVICE = 2;
        int ERROR_NETWORK = 3;
    }

    @NonNull
    private View.OnClickListener getOnClickListener(final View.OnClickListener callback) {
        return v -> {
            if (null != callback) {
                if (!NetworkUtil.isNetworkConnected(BaseApplication.instance)) {
                    ToastUtils.show(R.string.app_network_error);
                } else {
                    show(VIEW_TYPE.LOADING);
                    callback.onClick(v);
                }
            }
        };
    }

    private void showWithTextAndDrawable(int textId, int iconId) {
        checkAddLoadStatePage();
        mLoadStatePage.showWithTextAndDrawable(textId, iconId);
    }

    /**
     * Has no effect before setRootView, because the page does not exist yet.
     */
    public void setBackground(@ColorInt int color) {
        if (mLoadStatePage != null) {
            mLoadStatePage.setBackgroundColor(color);
        }
    }

    /**
     * The empty state uses the provider's button, or passes a null listener so the page hides the
     * button. Error states always get the reload button wrapped with the network check.
     */
    private void showBtn(@VIEW_TYPE int type) {
        if(type == VIEW_TYPE.NO_DATA) {
            if(mEmptyBtnIntentProvider != null) {
                mLoadStatePage.showBtn(mEmptyBtnIntentProvider.getEmptyBtnText(), mEmptyBtnIntentProvider.getEmptyBtnListener());
            } else {
                mLoadStatePage.showBtn(R.string.placeholder_reload, null);
            }
        } else {
            mLoadStatePage.showBtn(R.string.placeholder_reload, getOnClickListener(mClickListener));
        }
    }

    /**
     * Adds the page once with layout params that fill the root. If the root matches none of the
     * listed types, nothing is added and hasShown stays false.
     */
    private void checkAddLoadStatePage() {
        if (hasShown()) {
            return;
        }

        if(mRootView == null) {
            throw new IllegalArgumentException("you must call setRootView(ViewGroup root) first");
        }

        // ToolBar is tested before the general layout types, so a ToolBar root gets the page at
        // child index 1 with LinearLayout params.
        if (mRootView instanceof ToolBar) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mLoadStatePage, 1, params);
        }  else if(mRootView instanceof ConstraintLayout) {
            // A 0×0 size constrained to all four parent edges makes the page stretch to the parent
            // in ConstraintLayout.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
            params.leftToLeft = ConstraintSet.PARENT_ID;
            params.rightToRight = ConstraintSet.PARENT_ID;
            params.topToTop = ConstraintSet.PARENT_ID;
            params.bottomToBottom = ConstraintSet.PARENT_ID;
            mRootView.addView(mLoadStatePage, params);
        } else if(mRootView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRootView.addView(mLoadStatePage, params);
        } else if(mRootView instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the page first in a LinearLayout, ahead of the existing children.
            mRootView.addView(mLoadStatePage, 0, params);
        } else if(mRootView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mLoadStatePage, params);
        } else if(mRootView instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView.addView(mLoadStatePage, params);
        }
    }

    /**
     * Counts the page as shown when it has any parent, not only when that parent is mRootView.
     */
    private boolean hasShown() {
        return mRootView != null && mLoadStatePage != null && mLoadStatePage.getParent() != null;
    }

}
