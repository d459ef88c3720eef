/*
 * Base for dialogs whose content sits in a centred DialogContentContainer with a fixed width and a
 * default background. Every setContentView overload ends in the two-argument one, which replaces
 * the container's single child instead of the window content.
 */
package com.evmelix.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.evmelix.common.R;

public abstract class CommonBaseDialog extends BaseDialog {

    protected DialogContentContainer mContentContainer;

    public CommonBaseDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        // initView runs from the constructor, so subclass overrides of initView or getContentWidth
        // run before the subclass's own fields are initialised.
        initView();
    }

    public CommonBaseDialog(Context context, int themeDialog) {
        super(context, themeDialog);
        initView();
    }

    protected void initView(){
        setCanceledOnTouchOutside(false);

        mContentContainer = new DialogContentContainer(getContext());
        setContentBackground(ContextCompat.getDrawable(getContext(), R.drawable.base_dialog_bg));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Calls the superclass method because the override below would add the container to
        // itself.
        super.setContentView(mContentContainer, params);
    }

    public void setContentBackground(Drawable drawable){
        if (mContentContainer != null){
            ViewCompat.setBackground(mContentContainer, drawable);
        }
    }

    /**
     * 获取对话框宽度
     */
    protected int getContentWidth(){
        // 280 dp converted to pixels for the current screen density; override this to change the
        // width.
        return SizeUtils.dp2px(280f);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams lp = null;
        if (view != null) lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view ,lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent leaves the root's layout params null, so the MATCH_PARENT
        // by WRAP_CONTENT default is used.
        View child = getLayoutInflater().inflate(layoutResID, null);
        setContentView(child);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, params);
    }
}
