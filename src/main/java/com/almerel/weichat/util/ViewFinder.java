/*
 * Looks up a view by id under the given root, returning what findViewById returns.
 */
package com.almerel.weichat.util;

import android.view.View;

/**
 * 在一行的视图中查找子视图
 */
public class ViewFinder {

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
