/*
 * Wraps each listener set on the button in a time gate based on elapsedRealtime.
 */
package com.evmelix.common.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that ignores a click coming within MIN_CLICK_INTERVAL ms of the last one it passed on.
 */
public class NoDoubleClickButton extends AppCompatButton {
    public static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starting one interval below zero lets the first click through. Example: clicks at 5000, 5600
     * and 6000 ms are passed, dropped and passed, because a dropped click does not move
     * lastClickTime.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }
}
