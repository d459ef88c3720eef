/*
 * Row holder that keeps a reference to its BaseQuickPagedAdapter; the adapter field stays null
 * until setAdapter is called, so it cannot be used from the constructor.
 */
package com.evmelix.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseQuickPagedAdapter; knows the adapter that created it.
 */
public class BaseQuickPagedViewHolder extends RecyclerView.ViewHolder {
    protected BaseQuickPagedAdapter adapter;

    public BaseQuickPagedViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setAdapter(BaseQuickPagedAdapter adapter) {
        this.adapter = adapter;
    }
}
