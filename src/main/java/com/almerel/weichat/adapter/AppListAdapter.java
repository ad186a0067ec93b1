/*
 * Feeds a ListView one row per app entry, each showing the entry's name and an icon loaded with
 * Glide. A row's views are found once and kept in an AppListHolder stored in the view's tag. When
 * a row is recycled, getView reads the holder back from the tag instead of searching the layout
 * again. setData swaps the backing list and asks the list to redraw.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.AppBean;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private Context context;
	private List<AppBean.DataBean> data;

	public AppListAdapter(Context context, List<AppBean.DataBean> data) {
		this.context = context;
		this.data = data;
	}
	/**
	 * Replaces the list reference rather than copying it, then notifies observers so the visible
	 * rows go through getView again.
	 */
	public void setData(List<AppBean.DataBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row holder is the nested AppListHolder
		AppListHolder listHolder ;
		if (convertView == null) {
			listHolder = new AppListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appmebeifen, parent, false);
			listHolder.iconView = convertView.findViewById(R.id.iv_appme_tubeifen);
			listHolder.nameText = convertView.findViewById(R.id.tv_appme_namebeifen);
			convertView.setTag(listHolder);
		} else {
			listHolder = (AppListHolder) convertView.getTag();
		}

		AppBean.DataBean app = data.get(position);

		// A null or empty name is written as empty text, so a recycled row never keeps the
		// previous entry's name.
		if (TextUtils.isEmpty(app.getName())) {
			listHolder.nameText.setText("");
		} else {
			listHolder.nameText.setText(app.getName());
		}
		// The icon address is a fixed server prefix followed by the entry's firstimg path. Glide
		// cancels any earlier load bound to the same ImageView, so a reused row takes the new
		// entry's icon.
		Glide.with(context).load("http://platform.campus.example:8088/platform/dl" + app.getFirstimg()).into(listHolder.iconView);

		return convertView;
	}

	static class AppListHolder {
		ImageView iconView;
		TextView nameText;
	}
}
