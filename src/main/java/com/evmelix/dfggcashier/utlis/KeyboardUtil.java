/*
 * Static helpers for an activity's soft keyboard and input mode, plus key-event sending. The hide
 * methods return early when checkKeyboardStatus reports hidden, or when the activity is null,
 * finishing or has no window token. The show and hide methods differ in whether they get the
 * InputMethodManager from the activity, its base context or the App instance. keyBoardState_Resize
 * and keyBoardState_Pan prefer a dialog's window over the activity window. sendKeyCode1 and
 * sendKeyCode2 inject a key code by a shell command or by Instrumentation.
 */
package com.evmelix.dfggcashier.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmelix.dfggcashier.App;

public class KeyboardUtil {

    private static final String TAG = KeyboardUtil.class.getName();
    /**
     * 输入法是否打开
     */
    public static final String KEYBOARD_SHOW = "keyboard_show";
    /**
     * 输入法是否关闭
     */
    public static final String KEYBOARD_HIDE = "keyboard_hide";

    /**
     * 检查当前布局是否显示着输入法
     *
     * @param activity 当前Activity
     * @return String "keyboard_show", "keyboard_hide"
     */
    public static String checkKeyboardStatus(final Activity activity) {
        // peekDecorView does not create the decor view, so a window that has not been set up yet
        // reports KEYBOARD_HIDE.
        View v = activity.getWindow().peekDecorView(); //Activity==>Window==>DecorView
        if (null != v) {
            // The result comes from whether the decor view is attached to a window, i.e. has a
            // token, not from the keyboard itself.
            if (null == v.getWindowToken()) {
                return KEYBOARD_HIDE;
            }
            return KEYBOARD_SHOW;
        }
        return KEYBOARD_HIDE;
    }


    /**
     * 隐藏或显示输入法键盘
     *
     * @param activity 当前Activity
     */
    public static void showKeyboard(final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is visible
        // hides it.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示输入法键盘(针对控件)
     *
     * @param view     目标控件
     * @param activity 当前Activity
     */
    public static void showKeyboard(View view, final Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法键盘
     *
     * @param activity 当前Activity
     */
    public static void hideKeyboard(final Activity activity) {
        if (null == activity) return;
        // The focused view supplies the window token that is passed to hideSoftInputFromWindow
        // below.
        if (null == activity.getCurrentFocus()) return;

        String status = checkKeyboardStatus(activity);
        if (KEYBOARD_HIDE.equals(status))
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏输入法键盘(针对控件)
     *
     * @param mEditText 目标控件
     */
    public static void hideKeyboard(Activity activity, View mEditText) {
        InputMethodManager mKeyBoardMgr = (InputMethodManager) App.getINSTANCE().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view with no window token is not attached, and hiding with a null token would have no
        // window to act on.
        if (null != mKeyBoardMgr && mEditText != null && mEditText.getWindowToken() != null) {
            if (isActivityValid(activity)) {
                mKeyBoardMgr.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }


    /**
     * 显示键盘
     *
     * @param activity 当前Activity
     * @param etObj    EditText
     */
    public static void showKeyBoard(Activity activity, EditText etObj) {
        InputMethodManager mKeyBoardMgr = (InputMethodManager) App.getINSTANCE().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isActivityValid(activity) && null != mKeyBoardMgr && null != etObj) {
            try {
                // showSoftInput acts on the view that has input focus, so focus is requested
                // before the keyboard is asked for.
                if (!etObj.hasFocus())
                    etObj.requestFocus();
                mKeyBoardMgr.showSoftInput(etObj, 0);
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }
    }

    /**
     * 设置键盘状态为SOFT_INPUT_ADJUST_RESIZE
     *
     * @param activity 当前Activity
     */

    public static void keyBoardState_Resize(Activity activity, Dialog dialog) {

        if (!isActivityValid(activity)) {
            return;
        }
        try {
            Window window = null;
            // A dialog has its own window, so setting the activity window instead would not change
            // how the dialog reacts to the keyboard.
            if (dialog != null) {
                window = dialog.getWindow();
            } else {
                window = activity.getWindow();
            }
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                // Compares the whole softInputMode with one value; a mode holding extra state bits
                // is not equal and is overwritten with the plain adjust flag.
                if (wl != null && wl.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                    return;
                }
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置键盘状态为SOFT_INPUT_ADJUST_PAN
     *
     * @param activity 当前Activity
     */
    public static void keyBoardState_Pan(Activity activity, Dialog dialog) {

        if (!isActivityValid(activity)) {
            return;
        }

        try {
            Window window = null;
            if (dialog != null) {
                window = dialog.getWindow();
            } else {
                window = activity.getWindow();
            }

            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                // Same exact-match check as the resize variant, but for the pan mode.
                if (wl != null && wl.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
                    return;
                }
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityValid(Activity activity) {
        // A finishing activity counts as invalid, so keyboard calls are skipped for it.
        if (null != activity && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 使用Runtime执行input keyevent命令发送按键
     * 该方法无法返回命令执行的结果
     */

    public static void sendKeyCode1(int keyCode) {
        try {
            // For example, keyCode 4 builds the command "input keyevent 4"; the spawned process is
            // neither waited for nor read.
            String keycommand = "input keyevent " + keyCode;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(keycommand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在子线程中使用inst.sendKeyDownUpSync发送按键
     * 该方法无法返回执行的结果
     */
    public static void sendKeyCode2(final int keyCode) {
        // sendKeyDownUpSync waits for the app's main thread to go idle, so it runs on a new thread
        // instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
