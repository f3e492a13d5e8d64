/*
 * Keeps a list of items for a RecyclerView, hands each position's item to a holder supplied by the
 * subclass through getViewHolder, and routes row clicks and long clicks to an optional
 * ItemClickHelper. Binding passes the item and its position to the holder's updateViews. The click
 * listeners are created once and shared by every row.
 */
package com.ss.baselib.base.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.base.recycler.holder.BaseViewHolder;
import com.ss.baselib.base.util.ToolUtil;
import com.ss.baselib.recycler.click.ItemClickHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Owned by the adapter and never replaced, so a list obtained from getDatas keeps reflecting
     * later changes; starts empty.
     */
    protected List<T> mItems = new ArrayList<>(0);

    private ItemClickHelper mItemClickSupport;

    /**
     * Animates only the new row; position must lie in 0..size or the list throws
     * IndexOutOfBoundsException before any notify.
     */
    public void add(int position, T item) {
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Same insertion, but redraws every row instead of animating one.
     */
    public void addAndNotifyDataSetChanged(int position, T item) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }


    /**
     * Returns the live list; changing it directly needs a notify call afterwards or the view falls
     * out of step with the data.
     */
    public List<T> getDatas() {
        return mItems;
    }


    @Override
    public int getItemCount() {
        if (ToolUtil.isEmpty(mItems)) {
            return 0;
        }
        return mItems.size();
    }

    /**
     * Index must lie in 0..size-1 or the list throws before the view is notified.
     */
    public void remove(int index) {
        mItems.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the given one; a null
     * argument makes addAll throw after the list has already been cleared.
     */
    public void setDatas(List<T> datas) {
        mItems.clear();
        mItems.addAll(datas);
        notifyDataSetChanged();
    }



    ////////////////////////////click//////////////////////////
    public void setItemClickSupport(ItemClickHelper itemClickSupport) {
        mItemClickSupport = itemClickSupport;
    }

    /**
     * The helper is looked up when the click happens, so this shared listener uses whatever helper
     * is set at that moment.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickSupport != null) {
                mItemClickSupport.onItemClick(v);
            }
        }
    };

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mItemClickSupport != null) {
                return mItemClickSupport.onItemLongClick(v);
            }
            // Leaves the long click unconsumed when no helper is set.
            return false;
        }
    };

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Skips binding when the position has no item, for example after the list shrank.
        if (ToolUtil.isEmpty(mItems) || mItems.size() <= position) {
            return;
        }
        holder.updateViews(mItems.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = getViewHolder(parent, viewType);
        // Listeners are attached only if a helper is set when the row is created, so rows created
        // before setItemClickSupport get no click handling.
        if (mItemClickSupport != null) {
            holder.itemView.setOnClickListener(mClickListener);
            holder.itemView.setOnLongClickListener(mLongClickListener);
        }
        return holder;
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);
}
