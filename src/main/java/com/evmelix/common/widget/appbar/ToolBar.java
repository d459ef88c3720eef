package com.evmelix.common.widget.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical page container whose first child is the bar; content follows below it.
 */
public class ToolBar extends LinearLayout {
    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
