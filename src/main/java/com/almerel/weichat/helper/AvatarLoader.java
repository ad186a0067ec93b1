/*
 * Turns a user or group id into an avatar URL under the configured base and lets Glide load it
 * into the view. The group overload always asks for the thumbnail.
 */
package com.almerel.weichat.helper;

import android.widget.ImageView;

import com.almerel.weichat.AppConfig;
import com.almerel.weichat.bean.Friend;
import com.almerel.weichat.view.HeadView;
import com.bumptech.glide.Glide;

/**
 * 从配置的头像下载地址加载用户或群的头像
 */
public class AvatarLoader {

    private static final AvatarLoader instance = new AvatarLoader();

    public static AvatarLoader getInstance() {
        return instance;
    }

    // thumb 为 true 时取缩略图
    public void display(String userId, ImageView imageView, boolean thumb) {
        // For example, base "h/", id "42" and thumb true give "h/avatar/t/42.jpg"; with thumb
        // false the folder is "o/".
        String url = AppConfig.getInstance().avatarUrl + "avatar/" + (thumb ? "t/" : "o/") + userId + ".jpg";
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    // 群头像按群的 id 加载
    public void display(String currentUserId, Friend room, HeadView headView) {
        display(room.getUserId(), headView.getHeadImage(), true);
    }
}
