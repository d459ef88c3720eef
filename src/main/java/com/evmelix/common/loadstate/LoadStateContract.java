/*
 * Groups the three callback interfaces that LoadStateController queries. DataProvider supplies the
 * screen's state and page styling. EmptyBtnIntentProvider overrides the empty-state button.
 * CustomizedEmptyViewCallback lets a screen draw its own empty view instead of the built-in page.
 */
package com.evmelix.common.loadstate;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class LoadStateContract {

    /**
     * Only the reload listener is read at construction, and the second-title height, acceleration
     * flag and text colour only in setRootView. hasDataOnView, showLoading and the customized
     * empty ids are read again on each state change.
     */
    public interface DataProvider {

        // 提供空标签显示时负责刷新的OnClickListener
        View.OnClickListener getReloadListener();

        // 视图中是否有数据
        boolean hasDataOnView();

        /**
         * Opaque white. The controller always passes this value to setTextColor.
         */
        @ColorInt
        default int getEmptyTextColor() {
            return Color.WHITE;
        }

        // 如果Page盖住了二级Title 需要传入二级Title的高度
        @DimenRes
        default int getSecondTitleHeight() {
            // 0 means no offset; the page only adjusts its message position when this is non-zero.
            return 0;
        }

        /**
         * The controller shows the page during loading unless this returns false; null counts as
         * true.
         */
        default Boolean showLoading() {
            return true;
        }

        default Boolean useHardwareAcceleration() {
            return false;
        }

        @DrawableRes
        default int getCustomizedEmptyDrawable() {
            // 0 keeps the built-in empty drawable; any other id replaces it.
            return 0;
        }

        @StringRes
        default int getCustomizedEmptyText() {
            return 0;
        }

    }

    /**
     * Replaces the empty-state button's text and listener. Its listener is attached directly,
     * without the network check or loading state the reload button gets.
     */
    public interface EmptyBtnIntentProvider {

        @StringRes
        int getEmptyBtnText();

        View.OnClickListener getEmptyBtnListener();

    }

    /**
     * When set, an empty result calls onShow instead of using the built-in page. The next state
     * change calls onHide.
     */
    public interface CustomizedEmptyViewCallback {

        void onShowCustomizedEmptyView();

        void onHideCustomizedEmptyView();

    }

}
