package com.almerel.weichat.fragment;

import android.support.v4.app.Fragment;

import com.almerel.weichat.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页；ChannelAdapter 从 channelList 读取各行
 */
public class ChannelFragment extends Fragment {

    public static List<ChannelBean> channelList = new ArrayList<>();
}
