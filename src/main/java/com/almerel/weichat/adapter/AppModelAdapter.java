/*
 * Lists model entries by their ico_name, each with an icon fetched through the application-wide
 * BitmapLoader. getView reuses rows through an AppModelHolder kept in the view tag and writes the
 * name first. It then starts an asynchronous icon load whose callback writes to the row only while
 * the row still belongs to the same icon. setData replaces the list and refreshes the visible
 * rows.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almerel.weichat.MyApplication;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.AppyyBean;
import com.almerel.weichat.util.BitmapLoader;

import java.util.List;

public class AppModelAdapter extends BaseAdapter {

	private Context context;
	private List<AppyyBean> data;
	private String title;

	public AppModelAdapter(Context context, List<AppyyBean> data) {
		this.context = context;
		this.data = data;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setData(List<AppyyBean> data) {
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
		AppModelHolder modelHolder;
		if (convertView == null) {
			modelHolder = new AppModelHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_appmodel, parent, false);
			modelHolder.iconView = convertView.findViewById(R.id.iv_appme_model);
			modelHolder.nameText = convertView.findViewById(R.id.tv_appme_model);
			convertView.setTag(modelHolder);
		} else {
			modelHolder = (AppModelHolder) convertView.getTag();
		}

		AppyyBean app = data.get(position);
		// Null or empty names become empty text, so a reused row drops the old name.
		if (TextUtils.isEmpty(app.getIco_name())) {
			modelHolder.nameText.setText("");
		} else {
			modelHolder.nameText.setText(app.getIco_name());
		}
		// The icon is cleared and tagged with this entry's ico_img, so a recycled row shows no
		// previous icon and a late load for another entry is dropped. An empty ico_img starts no
		// load.
		modelHolder.iconView.setImageDrawable(null);
		modelHolder.iconView.setTag(app.getIco_img());
		if (!TextUtils.isEmpty(app.getIco_img())) {
			// The loader is reached through the MyApplication singleton. The callback captures
			// modelHolder and app, so if it runs after the row has been rebound, the holder it
			// holds may already show a different entry.
			MyApplication.getInstance().getBitmapLoader().loadBitmap(app.getIco_img(), new BitmapLoader.BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					if (app.getIco_img().equals(modelHolder.iconView.getTag())) {
						modelHolder.iconView.setImageBitmap(bitmap);
					}
				}
			});
		}

		return convertView;
	}

	static class AppModelHolder {
		ImageView iconView;
		TextView nameText;
	}
}
