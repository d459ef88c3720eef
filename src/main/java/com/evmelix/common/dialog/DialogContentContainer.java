/*
 * RelativeLayout subclass that adds no behaviour; CommonBaseDialog uses it as the dialog's content
 * root and gives it its background, width and centring.
 */
package com.evmelix.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DialogContentContainer extends RelativeLayout {
    public DialogContentContainer(Context context) {
        super(context);
    }

    public DialogContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
