/*
 * RecyclerView adapter that shows a list of strings, one TextView row each. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and fillHolder. setItems replaces the list and rebinds
 * every row.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almerel.weichat.R;

import java.util.List;

public class DialogTextAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<String> items;

	public DialogTextAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The adapter is declared with the raw ViewHolder type, so a cast is needed. The cast
		// holds because createHolder only builds DialogTextHolder.
		fillHolder((DialogTextHolder) holder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@NonNull
	public DialogTextHolder createHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.item_dialogtwo, parent,false);
		return new DialogTextHolder(itemView);
	}

	public void fillHolder(@NonNull DialogTextHolder holder, int position) {
		// The position must be below items.size(), which getItemCount reports to the RecyclerView.
		holder.label.setText(items.get(position).toString());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class DialogTextHolder extends RecyclerView.ViewHolder {

		TextView label;

		public DialogTextHolder(View itemView) {
			super(itemView);
			label = itemView.findViewById(R.id.tv_news_dialogtwo);
		}
	}
}
