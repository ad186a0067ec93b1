/*
 * Renders each model record as a card made of three optional parts: a footer link, a list of head
 * key-value rows and a list of body key-value rows. bindItem reads the record from datalist at the
 * holder's position and hides each part that is missing or empty. For the parts that are present,
 * it gives the nested RecyclerViews a one-column grid and a fresh head or body adapter. A tap on
 * the footer picks the next screen from modelType.
 */
package com.almerel.weichat.adapter.ModeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.ModeBean;
import com.almerel.weichat.ui.classmanager.ModelOneActivity;
import com.almerel.weichat.ui.classmanager.ModelThreeActivity;
import com.almerel.weichat.ui.classmanager.ModelTwoActivity;

import java.util.List;

public class ModelAdapter extends BaseQuickAdapter {
    private List<ModeBean.DataBean.DatalistBean> datalist;
    /**
     * Chosen at construction and fixed afterwards: model, modelone and modeltwo select the
     * activity the footer opens.
     */
    private String modelType;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindItem(helper, (ModeBean.DataBean.DatalistBean) item);
    }

    public ModelAdapter(Context mContext, List<ModeBean.DataBean.DatalistBean> datalist, String modelType) {
        super(R.layout.item_layoutrv, datalist);
        this.mContext = mContext;
        this.datalist = datalist;
        this.modelType = modelType;
    }

    protected void bindItem(@NonNull final BaseViewHolder holder, ModeBean.DataBean.DatalistBean item) {
        RecyclerView headView = holder.getView(R.id.rv_head);
        RecyclerView bodyView = holder.getView(R.id.rv_body);
        TextView footView = holder.getView(R.id.tv_modelcontent);
        LinearLayout messLayout = holder.getView(R.id.ll_mess_zong);
        View footviewView = holder.getView(R.id.vv_view);
        View headviewView = holder.getView(R.id.vv_viewone);
        // getFoot must return an object here; only its name decides visibility, with null and
        // empty treated alike, hiding both the footer text and its divider.
        if (datalist.get(holder.getPosition()).getFoot().getName() == null) {
            footView.setVisibility(View.GONE);
            footviewView.setVisibility(View.GONE);
        } else if (datalist.get(holder.getPosition()).getFoot().getName().equals("")){
            footView.setVisibility(View.GONE);
            footviewView.setVisibility(View.GONE);
        }else{
            footView.setVisibility(View.VISIBLE);
            footviewView.setVisibility(View.VISIBLE);
            footView.setText(datalist.get(holder.getPosition()).getFoot().getName());
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is read again at tap time through the holder's current position.
                    // model leads to ModelOneActivity, modelone to ModelTwoActivity and modeltwo
                    // to ModelThreeActivity; any other type ignores the tap.
                    if (modelType.equals("model")) {
                        Intent intent = new Intent(mContext, ModelOneActivity.class);
                        intent.putExtra("url", datalist.get(holder.getPosition()).getFoot().getUrl());
                        mContext.startActivity(intent);
                    } else if (modelType.equals("modelone")) {
                        Intent intent = new Intent(mContext, ModelTwoActivity.class);
                        intent.putExtra("url", datalist.get(holder.getPosition()).getFoot().getUrl());
                        mContext.startActivity(intent);
                    } else if (modelType.equals("modeltwo")) {
                        Intent intent = new Intent(mContext, ModelThreeActivity.class);
                        intent.putExtra("url", datalist.get(holder.getPosition()).getFoot().getUrl());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // Null and empty head lists both hide the list and its divider view.
        if (datalist.get(holder.getPosition()).getHead() == null) {
            headView.setVisibility(View.GONE);
            headviewView.setVisibility(View.GONE);
        } else if (datalist.get(holder.getPosition()).getHead().size() == 0) {
            headView.setVisibility(View.GONE);
            headviewView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            headviewView.setVisibility(View.VISIBLE);
            // A span count of 1 lays the key-value rows out one per line, and each bind builds a
            // new adapter for the record's current list.
            headView.setLayoutManager(new GridLayoutManager(mContext, 1));
            GrideHeadAdapter grideHeadAdapter = new GrideHeadAdapter(mContext, datalist.get(holder.getPosition()).getHead());
            headView.setAdapter(grideHeadAdapter);
        }
        // The body has no divider view of its own, so only the list is hidden.
        if (datalist.get(holder.getPosition()).getBody() == null) {
            bodyView.setVisibility(View.GONE);

        } else if (datalist.get(holder.getPosition()).getBody().size() == 0) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setLayoutManager(new GridLayoutManager(mContext, 1));
            GrideBodyAdapter grideBodyAdapter = new GrideBodyAdapter(mContext, datalist.get(holder.getPosition()).getBody());
            bodyView.setAdapter(grideBodyAdapter);
        }
    }
}
