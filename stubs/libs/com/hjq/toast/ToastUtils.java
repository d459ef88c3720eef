// Stand-in for the com.hjq.toast ToastUtils library, written for this project from its callers.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static volatile Context sContext;
    private static volatile int sGravity; // 0 = the system default

    private ToastUtils() {}

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(int id) {
        Context context = requireContext();
        show(context.getText(id));
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        Context context = requireContext();
        Runnable showIt = () -> {
            // This stub shows a plain system toast, always of short duration, whereas the library
            // draws a toast view in its own style.
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if (sGravity != 0) toast.setGravity(sGravity, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) showIt.run();
        else new Handler(Looper.getMainLooper()).post(showIt);
    }

    private static Context requireContext() {
        Context context = sContext;
        if (context == null) throw new IllegalStateException("ToastUtils.init(Application) was not called");
        return context;
    }
}
