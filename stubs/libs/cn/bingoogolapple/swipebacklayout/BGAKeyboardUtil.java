// Stand-in for the BGASwipeBackLayout library's keyboard helper, written for this project from its callers.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class BGAKeyboardUtil {

    private BGAKeyboardUtil() {}

    /** Hides the soft keyboard from the focused view, or from the window's decor view. */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) view = activity.getWindow().getDecorView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
