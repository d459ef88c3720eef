/*
 * Base paged RecyclerView adapter that lets subclasses build view holders while it wires item
 * click and long-click handling. onCreateViewHolder asks generateViewHolder for a holder, attaches
 * listeners to its item view and hands the holder this adapter. Listeners are checked only when a
 * holder is created, so they must be set before holders exist for those holders to respond. Clicks
 * report the holder's layout position at the moment of the click. Child click listeners are only
 * stored and returned here.
 */
package com.evmelix.common.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseQuickPagedAdapter<T,K extends BaseQuickPagedViewHolder>
        extends PagedListAdapter<T, K> {

    protected BaseQuickPagedAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    protected BaseQuickPagedAdapter (@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public abstract K generateViewHolder(ViewGroup parent, int type);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listener wiring happens once per holder here, not on each bind, so a recycled holder
        // keeps its handlers.
        K holder = generateViewHolder(parent, viewType);
        bindViewClickListener(holder);
        holder.setAdapter(this);
        return holder;
    }

    /**
     * bind the click and long click events of the item view
     */
    private void bindViewClickListener(final RecyclerView.ViewHolder baseViewHolder) {
        // A null holder or item view leaves nothing to wire, so the method returns quietly.
        if (baseViewHolder == null) {
            return;
        }
        final View view = baseViewHolder.itemView;
        if (view == null) {
            return;
        }
        if (getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than captured at creation, since the
                    // same holder is rebound to different items.
                    BaseQuickPagedAdapter.this.setOnItemClick(v, baseViewHolder.getLayoutPosition());
                }
            });
        }
        if (getOnItemLongClickListener() != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return BaseQuickPagedAdapter.this.setOnItemLongClick(v, baseViewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * Passes a long click on the item view to the OnItemLongClickListener.
     */
    public boolean setOnItemLongClick(View view, int position) {
        // Requires a non-null long-click listener; the returned boolean tells the view whether the
        // long click was consumed.
        return getOnItemLongClickListener().onItemLongClick(this, view, position);
    }


    /**
     * Passes a click on the item view to the OnItemClickListener.
     */
    public void setOnItemClick(View view, int position) {
        // Requires a non-null click listener, which gets this adapter, the clicked view and the
        // layout position.
        getOnItemClickListener().onItemClick(this, view, position);
    }

    public interface OnItemClickListener {
        void onItemClick(PagedListAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(PagedListAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(PagedListAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(PagedListAdapter adapter, View view,
                                     int position);
    }

    /**
     * Each listener field is plain state changed only through its setter; the adapter never clears
     * one itself.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener onItemChildLongClickListener) {
        mOnItemChildLongClickListener = onItemChildLongClickListener;
    }
}
