/*
 * Shows a list of check steps, each with the checking position, its opinion, a date and a
 * signature. The signature is either plain text or an image loaded with Glide, chosen by the
 * entry's img flag. Rows reuse a BanClickHolder stored in the view tag. setChecks swaps the list
 * and redraws.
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
import com.almerel.weichat.bean.BanliclickBean;

import java.util.List;

public class BanClickAdapter extends BaseAdapter {

	private Context context;
	private List<BanliclickBean.DataBean.CheckBean> checks;

	public BanClickAdapter(Context context, List<BanliclickBean.DataBean.CheckBean> checks) {
		this.context = context;
		this.checks = checks;
	}

	public void setChecks(List<BanliclickBean.DataBean.CheckBean> checks) {
		this.checks = checks;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return checks.size();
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
		BanClickHolder clickHolder;
		if (convertView == null) {
			clickHolder = new BanClickHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_banliclick, parent, false);

			clickHolder.position = convertView.findViewById(R.id.tv_banliclick_name);
			clickHolder.opinion = convertView.findViewById(R.id.tv_banliclick_opinion);
			clickHolder.time = convertView.findViewById(R.id.tv_banliclick_time);
			clickHolder.signature = convertView.findViewById(R.id.tv_banliclick_qianzi);
			clickHolder.signatureImage = convertView.findViewById(R.id.iv_banliclick_qianzi);

			convertView.setTag(clickHolder);
		} else {
			clickHolder = (BanClickHolder) convertView.getTag();
		}

		BanliclickBean.DataBean.CheckBean bean = checks.get(position);

		// Each text field falls back to empty text when its value is null or empty, so a reused
		// row shows no stale value.
		if (TextUtils.isEmpty(bean.getCheckPosition())) {
			clickHolder.position.setText("");
		} else {
			clickHolder.position.setText(bean.getCheckPosition());
		}
		if (TextUtils.isEmpty(bean.getCheckOption())) {
			clickHolder.opinion.setText("");
		} else {
			clickHolder.opinion.setText(bean.getCheckOption());
		}
		if (TextUtils.isEmpty(bean.getQzdate())) {
			clickHolder.time.setText("");
		} else {
			clickHolder.time.setText(bean.getQzdate());
		}
		// With img 0, qz is shown as text and the image is hidden. With img 1, the text is hidden
		// and qz is passed to Glide as the image source. For example, img 1 with an image address
		// in qz shows only the picture.
		if (bean.getImg() == 0) {
			clickHolder.signature.setVisibility(View.VISIBLE);
			clickHolder.signatureImage.setVisibility(View.GONE);
			clickHolder.signature.setText(bean.getQz());
		} else if (bean.getImg() == 1){
			clickHolder.signature.setVisibility(View.GONE);
			clickHolder.signatureImage.setVisibility(View.VISIBLE);
			Glide.with(context).load(bean.getQz()).into(clickHolder.signatureImage);
		}

        // For any img value other than 0 or 1, neither signature view is touched, so a recycled
        // row keeps the previous entry's signature state.
        return convertView;
	}

	static class BanClickHolder {
		TextView position;
		TextView opinion;
		TextView time;
		TextView signature;
		ImageView signatureImage;
	}
}
