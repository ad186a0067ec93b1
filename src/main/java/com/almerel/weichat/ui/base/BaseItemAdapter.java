/*
 * Adapts a caller-supplied list for a list view. Positions double as ids. Each row reuses the
 * holder stored in a recycled view's tag or asks the subclass for a new one, then gets the current
 * item and is rebound.
 */
package com.almerel.weichat.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用方给出的列表的适配器，每行由 createViewHolder 生成
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<>();

    public void setItems(List<T> items) {
        // Keeps the caller's list itself rather than a copy, so later edits to it appear only
        // after another setItems or notifyDataSetChanged. A null list makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // Works only if every recycled view came from an ItemViewHolder, whose constructor stores
        // the holder as the tag.
        ItemViewHolder<T> holder = convertView == null
                ? createViewHolder(parent.getContext(), item, position)
                : (ItemViewHolder<T>) convertView.getTag();
        holder.item = item;
        holder.bindData();
        return holder.itemView;
    }

    protected abstract ItemViewHolder<T> createViewHolder(Context context, T item, int position);

    protected abstract int getItemLayoutId(T item, int position);
}
