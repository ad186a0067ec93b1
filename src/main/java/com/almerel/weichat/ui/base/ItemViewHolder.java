/*
 * Inflates a row and stores itself as the view's tag, which BaseItemAdapter reads back to reuse
 * it. bindData must render from item, which is set before each call.
 */
package com.almerel.weichat.ui.base;

import android.content.Context;
import android.view.View;

import org.xutils.x;

/**
 * 列表一行：加载布局、注入 @ViewInject 字段，绑定时调用 bindData
 */
public abstract class ItemViewHolder<T> {

    protected final View itemView;
    protected T item;

    public ItemViewHolder(Context context, int layout) {
        itemView = View.inflate(context, layout, null);
        x.view().inject(this, itemView);
        itemView.setTag(this);
    }

    protected abstract void bindData();
}
