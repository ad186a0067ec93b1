/*
 * Shows each head entry of a model record as a key on the left and its value on the right, using
 * the same item_appmode row as the body list. The list is handed to the quick-adapter base, which
 * drives convert, and is kept in heads. convert casts each raw item to the head type, so the list
 * must hold only head entries.
 */
package com.almerel.weichat.adapter.ModeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.ModeBean;

import java.util.List;

public class GrideHeadAdapter extends BaseQuickAdapter {

    private List<ModeBean.DataBean.DatalistBean.HeadBean> heads;
    /**
     * Held for callers that want item clicks; it is set through setListener.
     */
    public HeadItemClickListener listener;
    //item点击事件

    public void setListener(HeadItemClickListener listener) {
        this.listener = listener;
    }

    public interface HeadItemClickListener {
        void onItemClick(View v, int index);
    }

    public GrideHeadAdapter(Context mContext, List<ModeBean.DataBean.DatalistBean.HeadBean> heads) {
        super(R.layout.item_appmode, heads);
        // Fills the base class context field so that later bindings have a context to use.
        this.mContext = mContext;
        this.heads = heads;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindHead(helper, (ModeBean.DataBean.DatalistBean.HeadBean) item);

    }

    protected void bindHead(@NonNull final BaseViewHolder holder, final ModeBean.DataBean.DatalistBean.HeadBean item) {
        TextView leftView = holder.getView(R.id.tv_app_modeleft);
        TextView rightView = holder.getView(R.id.tv_app_moderight);
        LinearLayout messLayout = holder.getView(R.id.ll_mess);

        leftView.setText(item.getKey());
        rightView.setText(item.getValue());
        messLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
