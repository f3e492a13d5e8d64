/*
 * Turns clicks and long clicks on RecyclerView item views into listener calls that carry the
 * parent, the view, its layout position and the adapter's item id. The constructor hands this
 * helper to the adapter through setItemClickSupport. onItemClick and onItemLongClick then look up
 * the position and id and forward them to whichever listener is set.
 */
package com.ss.baselib.recycler.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.base.recycler.adapter.BaseRecyclerViewAdapter;

public class ItemClickHelper {
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ItemClickHelper(RecyclerView recyclerView, BaseRecyclerViewAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        adapter.setItemClickSupport(this);
    }

    public void onItemClick(View view) {
        if (recyclerView == null || adapter == null || clickListener == null) {
            return;
        }
        // getChildLayoutPosition yields RecyclerView.NO_POSITION for a view it cannot place, and
        // that value is passed to getItemId and the listener unchanged.
        int position = recyclerView.getChildLayoutPosition(view);
        long itemId = adapter.getItemId(position);
        clickListener.onItemClick(recyclerView, view, position, itemId);
    }

    public boolean onItemLongClick(View view) {
        if (recyclerView == null || adapter == null || longClickListener == null) {
            // With no long-click listener this reports the event as not consumed.
            return false;
        }
        int position = recyclerView.getChildLayoutPosition(view);
        long itemId = adapter.getItemId(position);
        return longClickListener.onItemLongClick(recyclerView, view, position, itemId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Null is ignored, so once a listener is set it cannot be cleared through this method.
        if (listener != null)
            this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (listener != null)
            this.longClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

}
