/*
 * Shows a sorted contact list in which each row is a friend or a group, grouped under letter
 * headers. Each row is wrapped in a sortable item whose title supplies both the header text and
 * the section key. getSectionForPosition takes the title's first character, and
 * getPositionForSection scans for the first row whose upper-cased initial equals it, so only the
 * first row of a run shows a header. getView also chooses the avatar by row kind and wires avatar
 * taps to profile or room screens. setFriends swaps the whole list and redraws.
 */
package com.almerel.weichat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.almerel.weichat.R;
import com.almerel.weichat.bean.Friend;
import com.almerel.weichat.helper.AvatarLoader;
import com.almerel.weichat.sortlist.SortableItem;
import com.almerel.weichat.ui.base.CurrentUser;
import com.almerel.weichat.ui.message.multi.RoomInfoActivity;
import com.almerel.weichat.ui.other.BasicInfoActivity;
import com.almerel.weichat.util.ThemeManager;
import com.almerel.weichat.util.ViewFinder;
import com.almerel.weichat.view.HeadView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * Must be non-null from construction on, since getCount and getView read it without checking.
     */
    private List<SortableItem<Friend>> friends;

    public FriendListAdapter(Context context, List<SortableItem<Friend>> friends) {
        super();
        this.context = context;
        this.friends = friends;
    }

    public void setFriends(List<SortableItem<Friend>> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not the friend; the row data is reachable only through the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_sort_friend, parent,
                    false);
        } else {
            view = convertView;
        }
        final TextView catagory_title = (TextView) ViewFinder.find(view, R.id.catagory_title);
        final ImageView avatarImg = (ImageView) ViewFinder.find(view, R.id.avatar_img);
        final HeadView avatarImgS = (HeadView) ViewFinder.find(view, R.id.avatar_imgS);
        final TextView nick_name_tv = (TextView) ViewFinder.find(view, R.id.nick_name_tv);
        final TextView des_tv = (TextView) ViewFinder.find(view, R.id.des_tv);
        final TextView nick_name_position = (TextView) ViewFinder.find(view, R.id.nick_name_position);
        nick_name_position.setTextColor(ThemeManager.get(context).getThemeColor());
        // Example: titles A, A, B give sections 65, 65, 66. Position 1 maps back to position 0 for
        // section 65, so its header is hidden, while position 2 is the first B and shows one.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            catagory_title.setVisibility(View.VISIBLE);
            catagory_title.setText(friends.get(position).getTitle());
        } else {
            catagory_title.setVisibility(View.GONE);
        }
        final Friend friend = friends.get(position).getData();

        if (friend.getRoomFlag() == 0) {// 0：单聊，1：群聊
            // Single rows use the plain image view and hide the group head view; group rows do the
            // reverse, so only one avatar view is visible per row.
            avatarImg.setVisibility(View.VISIBLE);
            avatarImgS.setVisibility(View.GONE);

            // 消息里面的一些固定的userid
            if (friend.getUserId().equals("10000")) {// 系统消息
                avatarImg.setImageResource(R.drawable.im_notice);
            } else if (friend.getUserId().equals("10001")) {// 新朋友(好友验证)
                avatarImg.setImageResource(R.drawable.im_new_friends);
            } else if (friend.getIsDevice() == 1) {// 我的设备
                if ("android".equals(friend.getUserId()) || "ios".equals(friend.getUserId())) {
                    avatarImg.setImageResource(R.drawable.fdy);
                } else if ("pc".equals(friend.getUserId())
                        || "mac".equals(friend.getUserId())
                        || "web".equals(friend.getUserId())) {
                    avatarImg.setImageResource(R.drawable.feb);
                }
            } else {
                AvatarLoader.getInstance().display(friend.getUserId(), avatarImg, true);
            }
        } else {// 群聊
            avatarImg.setVisibility(View.GONE);
            avatarImgS.setVisibility(View.VISIBLE);
            // The group avatar is built from the current user's id and the whole friend record.
            AvatarLoader.getInstance().display(CurrentUser.get(context).getUserId(), friend, avatarImgS);
        }

        // A non-empty remark name wins over the nickname.
        String nickName = !TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName()
                : friend.getNickName();
        //部门
        if (TextUtils.isEmpty(friend.getDeptname()) || friend.getDeptname() == null) {
            des_tv.setVisibility(View.GONE);
        } else {
            des_tv.setVisibility(View.VISIBLE);
            des_tv.setText(friend.getDeptname());
        }
        nick_name_position.setText(friend.getPosition());
        nick_name_tv.setText(nickName);
        avatarImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (friend.getRoomFlag() == 0) {// 0:好友 1:群

                    // Fixed system ids and device rows open nothing on tap; any other single
                    // contact opens its profile, and a group opens room info keyed by the same
                    // userId extra.
                    if (!friend.getUserId().equals("10000")
                            && !friend.getUserId().equals("10001")
                            && friend.getIsDevice() != 1) {
                        Intent intent = new Intent(context, BasicInfoActivity.class);
                        intent.putExtra("userId", friend.getUserId());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, RoomInfoActivity.class);
                    intent.putExtra("userId", friend.getUserId());
                    context.startActivity(intent);
                }
            }
        });
        // The group avatar view opens room info regardless of the row's flag, since it is only
        // made visible for group rows.
        avatarImgS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomInfoActivity.class);
                intent.putExtra("userId", friend.getUserId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan over all rows on each call, returning the first match or -1 when no row starts
     * with the given character.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = friends.get(i).getTitle();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The section key is the raw char code of the title's first character, which
     * getPositionForSection compares against the upper-cased initial.
     */
    @Override
    public int getSectionForPosition(int position) {
        return friends.get(position).getTitle().charAt(0);
    }
}
