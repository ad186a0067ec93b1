/*
 * Fades panels in and out and turns an arrow between 0 and 180 degrees. Every animation uses the
 * platform's short animation time, read once at construction.
 */
package com.almerel.weichat.util;

import android.content.Context;
import android.view.View;

/**
 * 面板展开、收起动画与箭头转动
 */
public class AnimationHelper {

    private final long duration;

    public AnimationHelper(Context context) {
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void expand(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts from fully transparent, so the fade shows even if the view was left at alpha 1.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration);
    }

    public void collapse(final View view) {
        // The view turns GONE only after the fade ends, so it keeps its layout space while fading.
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void rotateOpen(View arrow) {
        arrow.animate().rotation(0f).setDuration(duration);
    }

    public void rotateClose(View arrow) {
        arrow.animate().rotation(180f).setDuration(duration);
    }
}
