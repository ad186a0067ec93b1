/*
 * Builds rows from one SpinnerBean, each row holding a name and a NiceSpinner with that entry's
 * options. When the user picks an option, getView reports the row position, the chosen index and
 * that option's id to the OptionSelectListener. updateItem swaps the bean and rewrites just one
 * visible row of the ListView given by setListView, while setSpinnerBean swaps it and redraws all
 * rows. A selections map can be set and read back, but getView does not fill it.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almerel.weichat.R;
import com.almerel.weichat.bean.SpinnerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class SpinnerAdapter extends BaseAdapter {

	private Context context;

	private SpinnerBean spinnerBean;
	/**
	 * Receives picks from every row. It is public, so a caller may replace it after construction.
	 */
	public OptionSelectListener listener;
	private Map<Integer, String> selections;
	private ListView listView;
	private List<String> optionContents;
	private List<String> optionIds;

	public SpinnerAdapter(Context context, SpinnerBean spinnerBean, OptionSelectListener listener) {
		this.context = context;
		this.spinnerBean = spinnerBean;
		this.listener = listener;
		selections = new HashMap<>();
	}
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	/**
	 * Needs setListView first; without a ListView it only stores the new bean.
	 */
	public void updateItem(int position, SpinnerBean spinnerBean) {
		this.spinnerBean = spinnerBean;
		updateItemView(position, spinnerBean);
	}

	public void setSpinnerBean(SpinnerBean spinnerBean) {
		this.spinnerBean = spinnerBean;
		this.notifyDataSetChanged();
	}

	public void setSelections(Map<Integer, String> selections) {
		this.selections = selections;
	}

	@Override
	public int getCount() {
		return spinnerBean.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return spinnerBean.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SpinnerHolder spinnerHolder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.checkinfo_list_item, null);
			spinnerHolder = new SpinnerHolder();
			spinnerHolder.nameView = convertView.findViewById(R.id.checkinfo_item_name);

			spinnerHolder.valueSpinner = convertView.findViewById(R.id.checkinfo_item_value);
			convertView.setTag(spinnerHolder);
		} else {
			spinnerHolder = (SpinnerHolder) convertView.getTag();
		}
		// Options and listener are bound on every call, so a reused row takes this position's
		// options and reports this position.
		optionContents = new ArrayList<>();
		optionIds = new ArrayList<>();
		// Contents and ids are read at the same option index, so optionIds.get(j) is the id of the
		// text shown at j. Each entry needs at least one option, because the log line below reads
		// index 0 and throws on an empty list.
		for (int j = 0; j < spinnerBean.getData().get(position).getOptions().size(); j++) {
			optionContents.add(spinnerBean.getData().get(position).getOptions().get(j).getContent());
			optionIds.add(spinnerBean.getData().get(position).getOptions().get(j).getId());
		}
		Log.e("HDUHFIADSHFL", optionContents.get(0));
		spinnerHolder.valueSpinner.attachDataSource(optionContents);
		spinnerHolder.valueSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
			@Override
			public void onItemSelected(NiceSpinner parent, View view, int selectedPosition, long id) {
				Log.e("HHHHHHHHHHDUFOWQEF", position + "==" + selectedPosition);
				// The id is looked up in the field spinnerBean when the pick happens, so it
				// follows any bean swapped in later. For example, picking index 1 in row 3 reports
				// 3, 1 and getOptions().get(1).getId() of row 3.
				listener.onOptionSelected(position, selectedPosition, spinnerBean.getData().get(position).getOptions().get(selectedPosition).getId());
			}
		});

		final String name = spinnerBean.getData().get(position).getName();
		spinnerHolder.nameView.setText(name);

		return convertView;
	}

	private void updateItemView(final int position, final SpinnerBean spinnerBean) {
		if (listView != null) {
			// The child index is the adapter position minus the first visible position: position
			// 12 with position 10 first visible maps to child 2. The row must be on screen, since
			// getChildAt returns null otherwise.
			final View view = listView.getChildAt(position - listView.getFirstVisiblePosition());
			TextView nameView = view.findViewById(R.id.checkinfo_item_name);
			NiceSpinner spinner = view.findViewById(R.id.checkinfo_item_value);
			nameView.setText(spinnerBean.getData().get(position).getName());
			List<String> contents = new ArrayList<>();
			List<String> ids = new ArrayList<>();
			for (int j = 0; j < spinnerBean.getData().get(position).getOptions().size(); j++) {
				contents.add(spinnerBean.getData().get(position).getOptions().get(j).getContent());
				ids.add(spinnerBean.getData().get(position).getOptions().get(j).getId());
			}
			Log.e("HDUHFIADSHFL", contents.get(0));
			// Only the name and the spinner contents are rewritten; the listener set by getView
			// stays in place.
			spinner.attachDataSource(contents);
		}
	}

	private void refreshPosition(int position) {
		spinnerBean.getData().remove(position);
		spinnerBean.getData().add(position, this.spinnerBean.getData().get(position));
		notifyDataSetChanged();
	}

	private class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

		Spinner spinner;

		public SpinnerSelectionListener(Spinner spinner) {
			this.spinner = spinner;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selections.put(position, spinner.getPrompt().toString());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	public Map<Integer, String> getSelections() {
		return selections;
	}

	private class SpinnerHolder {
		TextView nameView;
		NiceSpinner valueSpinner;
	}

	public interface OptionSelectListener {
		void onOptionSelected(int position, int selectedPosition, String id);
	}

}
