/*
 * Base for list-row holders: it wraps a row view, inflating it from a layout id without attaching
 * it to the parent, then calls initViews so subclasses can look up child views before updateViews
 * binds each item.
 */
package com.ss.baselib.base.recycler.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
        initViews();
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected <K extends View> K findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected abstract void initViews();

    public abstract void updateViews(T data, int position);
}
