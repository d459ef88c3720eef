/*
 * Placeholder view that LoadStateController adds over a screen. It inflates a layout holding a
 * message TextView with a top icon and a button. The controller drives it through
 * showWithTextAndDrawable, showBtn and showLoading. The page keeps the last text and icon ids so
 * it can skip repeated updates, and it keeps the last button listener.
 */
package com.evmelix.common.loadstate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmelix.common.R;
import com.evmelix.common.widget.NoDoubleClickButton;

public class LoadStatePage extends ConstraintLayout {
    private TextView mTvMsg;
    private NoDoubleClickButton mBtn;
    private View.OnClickListener mListener;
    private int mTextId;
    private int mIconId;
    /**
     * A dimension resource id, not pixels; 0 means none.
     */
    private int mSecondTitleHeight;

    public LoadStatePage(Context context) {
        this(context, 0);
    }

    public LoadStatePage(Context context, int secondTitleHeight) {
        super(context);
        mSecondTitleHeight = secondTitleHeight;
        initViews(context);
    }

    public void useHardwareAcceleration(boolean use) {
    }

    private void initViews(Context context) {
        // Inflating with this page as parent attaches the layout's views directly under it.
        View root = LayoutInflater.from(context).inflate(R.layout.view_load_state, this);
        mTvMsg = root.findViewById(R.id.tv_msg);
        mBtn = root.findViewById(R.id.btn);
        mBtn.setOnClickListener(mListener);
        // Being clickable, the page consumes touches, so views underneath it do not receive them.
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.white));
        // The dimension is only resolved when the id is non-zero. The message position is moved
        // only if the dimension is positive.
        if(mSecondTitleHeight != 0 && getResources().getDimension(mSecondTitleHeight) > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTvMsg.getLayoutParams();
            params.verticalBias = 0.192f;
            mTvMsg.setLayoutParams(params);
        }
    }

    /**
     * Makes the message visible again after showLoading hid it, then updates the text and icon.
     */
    public void showWithTextAndDrawable(@StringRes int textId, int drawableId) {
        showMsg();
        setTextAndIcon(textId, drawableId);
    }

    /**
     * The text is set even when a null listener hides the button.
     */
    public void showBtn(@StringRes int textId, @Nullable View.OnClickListener listener) {
        setBtnText(textId);
        setListener(listener);
    }

    /**
     * Hides both the message and the button. The next showWithTextAndDrawable makes the message
     * visible again.
     */
    public void showLoading() {
        mBtn.setVisibility(GONE);
        mTvMsg.setVisibility(GONE);
    }

    public void release() {

    }

    private void showMsg() {
        mTvMsg.setVisibility(VISIBLE);
    }

    private void setBtnText(@StringRes int textId) {
        mBtn.setText(textId);
    }

    /**
     * A null listener hides the button and detaches its click handler. A non-null one shows the
     * button and is kept in mListener.
     */
    private void setListener(@Nullable View.OnClickListener listener) {
        if (null == listener) {
            mBtn.setVisibility(GONE);
            mBtn.setOnClickListener(null);
        } else {
            mBtn.setVisibility(VISIBLE);
            mListener = listener;
            mBtn.setOnClickListener(mListener);
        }
    }

    public void setTextColor(@ColorInt int color) {
        mTvMsg.setTextColor(color);
    }

    private void setTextAndIcon(int textId, int iconId) {
        // The update is skipped only when both ids equal the last ones set. Both start at 0.
        if ((textId != mTextId) || (iconId != mIconId)) {
            mTextId = textId;
            mIconId = iconId;
            mTvMsg.setText(textId);
            // The icon goes in the top slot, so it appears above the message text.
            mTvMsg.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }
    }
}
