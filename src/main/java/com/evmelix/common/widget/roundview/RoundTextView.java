/*
 * Replaces a plain colour background, read after the XML attributes are applied, with a
 * GradientDrawable of the same colour and rounded corners; other backgrounds are left as they are.
 */
package com.evmelix.common.widget.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose solid colour background gets rounded corners.
 */
public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(((ColorDrawable) getBackground()).getColor());
            // The radius is 8 dp converted to pixels, for example 16 px at density 2.0.
            background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            setBackground(background);
        }
    }
}
