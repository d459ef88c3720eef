// Stand-in for the BGASwipeBackLayout library, written for this project from its callers.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

/** Swipe-back helper without gesture tracking: it only closes the page on request. */
public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private boolean mIsNavigationBarOverlap;

    /** Views of these classes would be left alone by the swipe; nothing is tracked here. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
        return this;
    }

    /** No swipe gesture is tracked, so the page is never mid-slide. */
    public boolean isSliding() {
        return false;
    }

    public void swipeBackward() {
        close();
    }

    public void backward() {
        close();
    }

    private void close() {
        BGAKeyboardUtil.closeKeyboard(mActivity);
        mActivity.finish();
    }
}
