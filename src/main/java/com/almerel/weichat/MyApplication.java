/*
 * Sets up the process-wide singleton and tracks live activities through lifecycle callbacks. Each
 * activity is added when it is created and removed when it is destroyed, so exitApp can finish
 * every one still open. getInstance returns null until onCreate has run. The bitmap loader is
 * built on first request and then reused.
 */
package com.almerel.weichat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.almerel.weichat.util.BitmapLoader;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化 xUtils，记录打开的界面以便退出应用
 */
public class MyApplication extends Application {

    // 是否开启集群，由服务端配置决定
    public static boolean clusterEnabled = false;

    private static MyApplication instance;

    /**
     * Holds activities in creation order from creation until destruction; only the lifecycle
     * callbacks and exitApp touch it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private BitmapLoader bitmapLoader;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    // 关闭所有打开的界面
    public void exitApp() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public BitmapLoader getBitmapLoader() {
        if (bitmapLoader == null) {
            bitmapLoader = new BitmapLoader();
        }
        return bitmapLoader;
    }
}
