/*
 * Shows each body entry of a model record as a key on the left and its value on the right in an
 * item_appmode row. The list goes both to the quick-adapter base, which drives convert, and to the
 * bodies field. convert casts each raw item to the body type, so the list must hold only body
 * entries.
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

public class GrideBodyAdapter extends BaseQuickAdapter {

    private List<ModeBean.DataBean.DatalistBean.BodyBean> bodies;
    /**
     * Held for callers that want item clicks; it is set through setListener.
     */
    public ModeItemClickListener listener;
    //item点击事件

    public void setListener(ModeItemClickListener listener) {
        this.listener = listener;
    }

    public interface ModeItemClickListener {
        void onItemClick(View v, int index);
    }

    public GrideBodyAdapter(Context mContext, List<ModeBean.DataBean.DatalistBean.BodyBean> bodies) {
        super(R.layout.item_appmode, bodies);
        // Fills the base class context field so that later bindings have a context to use.
        this.mContext = mContext;
        this.bodies = bodies;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindBody(helper, (ModeBean.DataBean.DatalistBean.BodyBean) item);

    }

    protected void bindBody(@NonNull final BaseViewHolder holder, final ModeBean.DataBean.DatalistBean.BodyBean item) {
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
