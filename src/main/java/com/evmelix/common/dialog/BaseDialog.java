/*
 * Keeps a dialog from showing while its host activity is finishing or destroyed, and sends
 * non-Normal priorities through the shared show queue. show() either displays at once or wraps the
 * dialog in a ShowQueueTask. The queue worker then calls execShow() and blocks on this object's
 * monitor until dismiss() or onDetachedFromWindow() wakes it with notify().
 */
package com.evmelix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog implements QueueShow {
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        if (checkIsAllowShow()){
            // Subclasses opt into queuing by overriding getPriority(); this class returns Normal,
            // so a plain BaseDialog always shows at once.
            if (getPriority()==Priority.Normal) super.show();
            else ShowQueuePool.getInstance().execute(new ShowQueueTask(this));
        }
    }

    @Override
    public void dismiss() {
        try {
            if (checkIsAllowShow()) {
                return;
            }
            super.dismiss();
            synchronized (this) {
                // Wakes a queue worker waiting in ShowQueueTask.run so the next queued dialog can
                // be shown.
                notify();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            notify();
        }
    }

    private boolean checkIsAllowShow(){
        if (isShowing()) {
            return false;
        }
        Activity act = getBaseActivity(getContext());
        if (act!=null && (act.isFinishing() || act.isDestroyed())){
            return false;
        }
        return true;
    }

    private Activity getBaseActivity(Context context){
        if (context instanceof Activity) return (Activity) context;
        // Unwraps theme wrappers, so a ContextThemeWrapper around an activity yields that
        // activity. Any other context gives null, and then only the isShowing check applies.
        return context instanceof ContextThemeWrapper ? getBaseActivity(((ContextThemeWrapper)context).getBaseContext()):null;
    }

    @Override
    public Priority getPriority() {
        return Priority.Normal;
    }

    @Override
    public boolean execShow() {
        boolean isAllowShow = checkIsAllowShow();
        if (isAllowShow) {
            try {
                super.show();
            }catch (WindowManager.BadTokenException e){
                e.printStackTrace();
            }
        }
        return isAllowShow;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }
}
