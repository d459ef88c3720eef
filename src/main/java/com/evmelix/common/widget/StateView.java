package com.evmelix.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hidden state view placed over a page; a tap on it asks its listener to retry.
 */
public class StateView extends View {
    private boolean needAddToolbar;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Adds a StateView to the view, or to its parent when the view is no ViewGroup.
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setNeedAddToolbar(boolean needAddToolbar) {
        this.needAddToolbar = needAddToolbar;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onRetry(0));
    }

    public interface OnRetryClickListener {
        void onRetry(int code);
    }
}
