/*
 * Binds offer entries to grid cells. createViewHolder records the context and inflates
 * item_grid_alloffer for every item. Each holder's bindData then shows the entry's process name
 * and loads its process image through Glide. The image address is the entry's image path appended
 * to a fixed server prefix, so the bean must carry a path relative to that prefix.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.AllOffBean;
import com.almerel.weichat.ui.base.BaseItemAdapter;
import com.almerel.weichat.ui.base.ItemViewHolder;

import org.xutils.view.annotation.ViewInject;

public class AllOfferAdapter<T extends AllOffBean.DataBean> extends BaseItemAdapter<T> {
    /**
     * Set in createViewHolder and read by bindData for Glide, so it holds the context of the most
     * recently created holder.
     */
    public Context context;
    public AllOfferActionListener listener;
    private String label;
    public void setLabel(String label) {
        this.label = label;
    }
    public void setListener(AllOfferActionListener listener) {
        this.listener = listener;
    }
    @Override
    protected ItemViewHolder<T> createViewHolder(Context context,T item,int position) {
        this.context=context;
        return new AllOfferViewHolder(context,getItemLayoutId(item,position));
    }
    @Override
    protected int getItemLayoutId(T item, int position) {
        return R.layout.item_grid_alloffer;
    }
    public interface AllOfferActionListener {
        void onItemClicked(int index);
        void onItemDetail(int index);
        void onItemOpen(int index);
    }

    private class AllOfferViewHolder extends ItemViewHolder<T>{

        @ViewInject(value = R.id.img_alloffer)
        private ImageView imageView;

        @ViewInject(value = R.id.tv_alloffer)
        private TextView nameView;

        public AllOfferViewHolder(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void bindData() {
            nameView.setText(item.getProcessName());
            // Clears the view tag before Glide targets the view, because Glide keeps its own
            // pending request in that tag and a foreign tag would clash with it.
            imageView.setTag(null);
            Glide.with(context).load("http://platform.example:8088/platform/dl" + item.getProcessImg()).into(imageView);
            Log.e("ZZZZZZZZZZZZZZZZZZZ1","http://platform.example:8088/platform/dl" + item.getProcessImg());
        }
    }

}
