/*
 * A FrameLayout holding one round CircleImageView that fills it; callers set the picture through
 * getHeadImage.
 */
package com.almerel.weichat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 装着一张头像的视图
 */
public class HeadView extends FrameLayout {

    private final ImageView headImage;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child is built with null attributes, so the XML attributes given to this view do not
        // reach it.
        headImage = new CircleImageView(context, null);
        addView(headImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getHeadImage() {
        return headImage;
    }
}
