/*
 * Fills a grid of application tiles from a list of app beans and turns a tile tap into navigation.
 * getView reuses cells through a holder kept in the view tag, sets the name and the Glide-loaded
 * icon, and attaches a click listener. That listener branches first on the bean's way name and
 * then, for native apps, on its code to pick the activity to start. Web apps open a web view whose
 * address carries the access token and username given to the constructor. A null list yields an
 * empty grid rather than an error.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.AppBean;
import com.almerel.weichat.ui.AllappActivity;
import com.almerel.weichat.ui.classmanager.ModelActivity;
import com.almerel.weichat.ui.index.ApprovalActivity;
import com.almerel.weichat.ui.index.FilenoticeActivity;
import com.almerel.weichat.ui.index.IndexActivity;
import com.almerel.weichat.ui.index.NoticefileActivity;
import com.almerel.weichat.ui.other.CeActivity;
import com.almerel.weichat.ui.tool.WebViewActivity;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
    private List<AppBean.DataBean> items;
    /**
     * Appended to H5 addresses together with username; both are fixed at construction, since no
     * setter exists for them.
     */
    private String accessToken;
    private String username;
    public AppItemCallback listener;

    public void setListener(AppItemCallback listener) {
        this.listener = listener;
    }

    public AppGridAdapter(Context context, List<AppBean.DataBean> items, String accessToken, String username) {
        super();
        this.context = context;
        this.accessToken = accessToken;
        this.username = username;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list was given, matching getCount, which
        // reports zero in that case.
        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final AppBean.DataBean bean;
        AppGridViewHolder holder;
        // A fresh cell inflates the layout and caches its three views in a holder stored as the
        // tag; a recycled cell just reads that holder back.
        if (convertView == null) {
            holder = new AppGridViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gridviewgridviewitem, null, false);
            holder.nameView = view.findViewById(R.id.tv_appgrid_name);
            holder.imageView = view.findViewById(R.id.iv_appgrid_tu);
            holder.layout = view.findViewById(R.id.ll_allapp);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppGridViewHolder) convertView.getTag();
        }
        if (items != null) {
            bean = items.get(position);
            if (holder.nameView != null) {
                holder.nameView.setText(bean.getName());
            }
            Glide.with(context).load("http://platform.example:8088/platform/dl" + bean.getAppimg()).into(holder.imageView);
            // A new listener is attached on every bind and replaces the one from the cell's
            // previous position, so a recycled tile always routes by the bean it now shows.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Native entries dispatch on code: schedule and onduty both open IndexActivity
                    // and differ only in the ontype extra. Codes not listed, and way names
                    // matching none of the four branches, leave the tap without effect.
                    if (bean.getWayName().equals("APP原生")) {
                        if (bean.getCode().equals("approval")) {
                            Intent intent = new Intent(context, ApprovalActivity.class);
                            context.startActivity(intent);
                        } else if (bean.getCode().equals("schedule")) {
                            Intent intent = new Intent(context, IndexActivity.class);
                            intent.putExtra("ontype", "schedule");
                            context.startActivity(intent);
                        } else if (bean.getCode().equals("notice")) {
                            Intent intent = new Intent(context, NoticefileActivity.class);
                            context.startActivity(intent);
                        } else if (bean.getCode().equals("file")) {
                            Intent intent = new Intent(context, FilenoticeActivity.class);
                            context.startActivity(intent);
                        } else if (bean.getCode().equals("onduty")) {
                            Intent intent = new Intent(context, IndexActivity.class);
                            intent.putExtra("ontype", "onduty");
                            context.startActivity(intent);
                        } else if (bean.getCode().equals("all")){
                            Intent intent = new Intent(context, AllappActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (bean.getWayName().equals("原生应用模板")) {
                        // Template apps hand CeActivity only the app id as an extra.
                        Intent intent = new Intent(context, CeActivity.class);
                        intent.putExtra("appid", bean.getAppid());
                        context.startActivity(intent);
                    } else if (bean.getWayName().equals("modeltwo")) {
                        Intent intent = new Intent(context, ModelActivity.class);
                        intent.putExtra("code", bean.getCode());
                        context.startActivity(intent);
                    } else if (bean.getWayName().equals("H5")) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // Example: url page, token T and user U give
                        // page?access_token=T&username=U&terminal=3; the separator before the
                        // query is always a question mark.
                        intent.putExtra("url", bean.getUrl() + "?access_token=" + accessToken + "&username=" + username + "&terminal=3");
                        context.startActivity(intent);
                    }
                }
            });


        }
        return view;
    }

    /**
     * Callback that reports a selected tile by index; it is held in listener and set through
     * setListener.
     */
    public interface AppItemCallback {
        void onItemSelected(int index);
    }

    /**
     * Per-cell cache of the name, icon and clickable container views, kept in the cell's tag.
     */
    private class AppGridViewHolder {
        TextView nameView;
        ImageView imageView;
        LinearLayout layout;
    }
}
