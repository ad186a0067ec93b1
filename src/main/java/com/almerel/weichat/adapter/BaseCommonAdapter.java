/*
 * Generic ListView adapter base. A subclass supplies a layout and fills each row in bindView,
 * while this class counts items, looks them up and recycles rows through ViewHolder.get. A null
 * list reads as empty.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Same structure as BaseViewHolderAdapter, but rows go through ViewHolder. Set layoutRes
 * before the first getView, or it stays 0.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected int position;
    protected Context context;
    /**
     * Stored for subclasses; getView itself does not call it.
     */
    protected AdapterView.OnItemClickListener itemClickListener;
    protected T currentItem;
    protected List<T> items;

    private LayoutInflater inflater;
    private int layoutRes;

    public BaseCommonAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing: with three items, position 3
        // yields null.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView inflates layoutRes into a new holder. Otherwise the holder in the
        // view's tag is reused and given this position as its index.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes, position);
        bindView(holder, getItem(position), position);
        return holder.getRootView();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract void bindView(ViewHolder holder, T item, int position);
}
