/*
 * Row holder used by the generic adapters. It inflates a layout once, stores itself in the root
 * view's tag, and caches child views by id, so repeated lookups of a found view skip findViewById.
 * Each setter fetches a view through findView, changes it and returns the holder, so calls can be
 * chained. index follows the position the row is currently bound to.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ViewHolder {

    /**
     * Maps view ids to found children. An id that finds nothing is stored as null and is searched
     * again on the next lookup.
     */
    private SparseArray<View> views;
    protected View rootView;
    protected Context context;
    protected int index;

    protected ViewHolder(Context context, ViewGroup parent, int layoutRes, int index) {
        this.context = context;
        this.index = index;
        this.views = new SparseArray<>();
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent yet.
        rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        // This tag is how get finds the holder again when the row view is recycled.
        rootView.setTag(this);
    }

    /**
     * A recycled rootView returns its existing holder, which takes the current position as its
     * index.
     */
    public static ViewHolder get(Context context, View rootView, ViewGroup parent, int layoutRes, int position) {
        if (rootView == null) {
            return new ViewHolder(context, parent, layoutRes, position);
        } else {
            ViewHolder holder = (ViewHolder) rootView.getTag();
            holder.index = position;
            return holder;
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * visible is unboxed, so null throws NullPointerException. The id must name a TextView.
     */
    public ViewHolder setVisibility(int viewId, Boolean visible) {
        TextView textView = findView(viewId);
        if (visible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, String color) {
        TextView textView = findView(viewId);
        // The color goes through Color.parseColor, so it must be a form such as "#RRGGBB",
        // "#AARRGGBB" or a known color name; anything else throws IllegalArgumentException.
        textView.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setLinearBackgroundColor(int viewId, String color) {
        LinearLayout linearLayout = findView(viewId);
        linearLayout.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(imageResId);
        // The toast shows index, the position the holder is bound to.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, index + "", Toast.LENGTH_SHORT).show();
            }
        });
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = findView(viewId);
        // A null bitmap leaves the image as it was, so a recycled row may keep an earlier picture.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        CheckBox checkBox = findView(viewId);
        checkBox.setChecked(checked);
        return this;
    }

    /**
     * One flag drives both visibility and checked state: true shows a checked box, false hides the
     * box and unchecks it.
     */
    public ViewHolder setCheckedVisible(int viewId, boolean checked) {
        CheckBox checkBox = findView(viewId);
        if (checked) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(checked);
        return this;
    }

    public ViewHolder setEditText(int viewId, String text) {
        EditText textView = findView(viewId);
        textView.setText(text);
        return this;
    }

}
