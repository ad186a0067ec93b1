/*
 * Lists channels with a name, an avatar, three counts and a follow toggle. Missing text falls back
 * to a placeholder name or to "0" for counts. Follow state lives in memory, keyed by row position
 * rather than by channel, and a tap flips it and the label at once without a refresh. Tapping the
 * row body opens CollegeActivity. setChannels replaces the list but keeps the follow states, so a
 * position keeps its state across lists.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almerel.weichat.R;
import com.almerel.weichat.bean.ChannelBean;
import com.almerel.weichat.ui.index.CollegeActivity;
import com.almerel.weichat.view.CircleImageView;
import com.almerel.weichat.view.HeadView;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private Context context;
    private List<ChannelBean> channels;
    /**
     * Positions never put here read as false, so rows start unfollowed.
     */
    private SparseBooleanArray followed = new SparseBooleanArray();

    public ChannelAdapter(Context context, List<ChannelBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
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
        ChannelHolder channelHolder;
        if (convertView == null) {
            channelHolder = new ChannelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_sort_channel, parent, false);
            channelHolder.nameText = convertView.findViewById(R.id.nick_name_channel);

            channelHolder.avatar = convertView.findViewById(R.id.avatar_img_channel);
            channelHolder.avatarSmall = convertView.findViewById(R.id.avatar_imgS_channel);

            channelHolder.classNumber = convertView.findViewById(R.id.des_tv_channel);
            channelHolder.studentNumber = convertView.findViewById(R.id.channel_student_number);
            channelHolder.teacherNumber = convertView.findViewById(R.id.channel_teacher_number);

            channelHolder.container = convertView.findViewById(R.id.ll_item_channel);
            channelHolder.followButton = convertView.findViewById(R.id.tv_item_follow);
            convertView.setTag(channelHolder);
        } else {
            channelHolder = (ChannelHolder) convertView.getTag();
        }

        ChannelBean channel = channels.get(position);

        // A null or empty title shows a fixed placeholder name instead.
        if (TextUtils.isEmpty(channel.getTitleName())) {
            channelHolder.nameText.setText("示例学堂");
        } else {
            channelHolder.nameText.setText(channel.getTitleName());
        }

        if (TextUtils.isEmpty(channel.getPath())) {
            channelHolder.avatar.setBackgroundResource(R.drawable.gerentouxiang);
        } else {
            channelHolder.avatar.setBackgroundResource(R.drawable.gerentouxiang);
        }

        // Each count shows "0" when null or empty; otherwise the string is shown as given, without
        // parsing.
        if (TextUtils.isEmpty(channel.getClassnumber())) {
            channelHolder.classNumber.setText("0");
        } else {
            channelHolder.classNumber.setText(channel.getClassnumber());
        }
        if (TextUtils.isEmpty(channel.getStudentnumber())) {
            channelHolder.studentNumber.setText("0");
        } else {
            channelHolder.studentNumber.setText(channel.getStudentnumber());
        }
        if (TextUtils.isEmpty(channel.getTeachernumber())) {
            channelHolder.teacherNumber.setText("0");
        } else {
            channelHolder.teacherNumber.setText(channel.getTeachernumber());
        }

        // The listener is set again on each bind. It starts CollegeActivity from the view's own
        // context with no extras, so the row body opens that screen the same way for every row.
        channelHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), CollegeActivity.class);
                view.getContext().startActivity(intent);
            }
        });

        // The label comes from the stored state for this position, so a recycled view shows the
        // right label for its new position.
        channelHolder.followButton.setText(followed.get(position) ? "已关注" : "关注");
        // This listener replaces the one left from the view's previous position. It captures this
        // position and holder, flips the stored flag and sets the matching label directly. For
        // example, tapping row 2 twice stores true and then false under key 2.
        channelHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!followed.get(position)) {
                    channelHolder.followButton.setText("已关注");
                    followed.put(position, true);
                } else {
                    channelHolder.followButton.setText("关注");
                    followed.put(position, false);
                }
            }
        });

        return convertView;
    }

    static class ChannelHolder {
        TextView nameText;
        TextView subtitleText;

        CircleImageView avatar;
        HeadView headImage;
        HeadView avatarSmall;

        TextView classNumber;
        TextView studentNumber;
        TextView teacherNumber;

        LinearLayout container;

        TextView followButton;
    }
}
