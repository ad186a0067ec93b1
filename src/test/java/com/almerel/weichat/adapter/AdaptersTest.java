/*
 * Exercises the list adapters under Robolectric by laying their rows out in real list widgets
 * inside a host activity. The tests then inspect the bound views, the image URLs requested and the
 * screens started by taps. Every request goes through Net's proxy. assertRequested drains the
 * server's queue into the requested set and pumps the main looper until the expected request line
 * is there. started pops the next started intent, so each tap is checked right after it happens.
 */
package com.almerel.weichat.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almerel.weichat.ConfigManager;
import com.almerel.weichat.Net;
import com.almerel.weichat.R;
import com.almerel.weichat.bean.AllOffBean;
import com.almerel.weichat.bean.AppBean;
import com.almerel.weichat.bean.AppyyBean;
import com.almerel.weichat.bean.BanliclickBean;
import com.almerel.weichat.bean.ChannelBean;
import com.almerel.weichat.bean.ConfigBean;
import com.almerel.weichat.bean.Friend;
import com.almerel.weichat.sortlist.SortableItem;
import com.almerel.weichat.ui.AdvertActivity;
import com.almerel.weichat.ui.AllappActivity;
import com.almerel.weichat.ui.classmanager.ModelActivity;
import com.almerel.weichat.ui.index.ApprovalActivity;
import com.almerel.weichat.ui.index.CollegeActivity;
import com.almerel.weichat.ui.index.FilenoticeActivity;
import com.almerel.weichat.ui.index.IndexActivity;
import com.almerel.weichat.ui.index.NoticefileActivity;
import com.almerel.weichat.ui.message.multi.RoomInfoActivity;
import com.almerel.weichat.ui.other.BasicInfoActivity;
import com.almerel.weichat.ui.other.CeActivity;
import com.almerel.weichat.ui.tool.WebViewActivity;
import com.almerel.weichat.view.HeadView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tall screen lets every row of each test lay out at once, so getChildAt(i) reaches item i;
 * list widgets create only the rows that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AdaptersTest {

    /**
     * The base the tests expect relative image paths to be joined onto: processImg
     * "/img/leave.png" is fetched as DL + "/img/leave.png".
     */
    private static final String DL = "http://platform.example:8088/platform/dl";

    private MockWebServer server;
    /**
     * Request lines seen so far. Draining removes them from the server's queue, so they are kept
     * here for later assertRequested calls in the same test.
     */
    private final Set<String> requested = new HashSet<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = Net.proxy();
        // With an empty map, image requests get 404 until a test swaps the dispatcher; only the
        // request line is checked.
        Net.replies(server);
        // A started activity serves as the host for the list widgets and as the Context the
        // adapters inflate with.
        activity = Robolectric.buildActivity(AdvertActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Beans as the platform's JSON fills them. */
    private static <T> List<T> beans(String json, Type type) {
        // Single quotes in the literals become double quotes, so the JSON can sit inside Java
        // strings without escapes; the given type is wrapped as a List of that type for Gson.
        return new Gson().fromJson(json.replace('\'', '"'), TypeToken.getParameterized(List.class, type).getType());
    }

    /** Shows the list on the activity as a list screen holds it, laid out. */
    private <T extends View> T show(T list) throws InterruptedException {
        activity.setContentView(list);
        // A width above zero means a layout pass has run, which is when the list creates and binds
        // its rows.
        Net.settle(() -> list.getWidth() > 0);
        return list;
    }

    private AbsListView show(AbsListView list, ListAdapter adapter) throws InterruptedException {
        list.setAdapter(adapter);
        return show(list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertRequested(String url) throws InterruptedException {
        // Through the proxy, the request line names the absolute URL, so the expected line is
        // built from the full address.
        String line = "GET " + url + " HTTP/1.1";
        Net.settle(() -> {
            RecordedRequest request;
            // Moves every request queued so far into the set before checking for the line; settle
            // repeats this until the line appears or ten seconds pass.
            while ((request = poll()) != null) {
                requested.add(request.getRequestLine());
            }
            return requested.contains(line);
        });
    }

    private RecordedRequest poll() {
        try {
            // A zero timeout returns null at once when nothing is queued, so the drain loop never
            // blocks.
            return server.takeRequest(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent started() {
        // Pops the next started intent, or null when none is left; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedScreen() {
        Intent next = started();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void allOfferCellsShowTheProcessAndLoadItsImage() throws Exception {
        AllOfferAdapter<AllOffBean.DataBean> adapter = new AllOfferAdapter<>();
        adapter.setItems(beans("[{'processName':'请假','processImg':'/img/leave.png'},{'processName':'报修','processImg':'/img/fix.png'}]", AllOffBean.DataBean.class));
        AbsListView grid = show(new GridView(activity), adapter);

        // Both beans give a cell, and the second cell shows its own processName.
        assertEquals(2, grid.getChildCount());
        assertEquals("报修", text(grid.getChildAt(1), R.id.tv_alloffer));
        assertRequested(DL + "/img/leave.png");
        assertRequested(DL + "/img/fix.png");
    }

    @Test
    public void appGridTapsRouteByWayAndCode() throws Exception {
        // Ten apps covering the routing cases: six native codes, the template way with an appid,
        // modeltwo with a code, H5 with a url, and an unknown way.
        List<AppBean.DataBean> apps = beans("[{'name':'审批','wayName':'APP原生','code':'approval','appimg':'/a.png'},"
                + "{'name':'日程','wayName':'APP原生','code':'schedule'},{'name':'通知','wayName':'APP原生','code':'notice'},"
                + "{'name':'文件','wayName':'APP原生','code':'file'},{'name':'值班','wayName':'APP原生','code':'onduty'},"
                + "{'name':'全部','wayName':'APP原生','code':'all'},{'name':'模板','wayName':'原生应用模板','appid':'a9'},"
                + "{'name':'考勤','wayName':'modeltwo','code':'kq'},{'name':'网页','wayName':'H5','url':'http://h5.example/app'},"
                + "{'name':'外链','wayName':'link','code':'x'}]", AppBean.DataBean.class);
        GridView grid = new GridView(activity);
        // Two columns make five rows, all of which fit the tall screen.
        grid.setNumColumns(2);
        // The token and username given here come back in the H5 app's URL.
        show(grid, new AppGridAdapter(activity, apps, "T0K", "u1"));
        assertEquals("审批", text(grid.getChildAt(0), R.id.tv_appgrid_name));
        assertRequested(DL + "/a.png");

        List<String> screens = new ArrayList<>();
        List<String> extras = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // Each cell's intent is popped right after its tap, so screens and extras line up with
            // apps by index; a tap that starts nothing adds null.
            grid.getChildAt(i).findViewById(R.id.ll_allapp).performClick();
            Intent next = started();
            screens.add(next == null ? null : next.getComponent().getClassName());
            // The four extras are joined, with a missing one reading as "null"; for example, the
            // template app gives "null" + "a9" + "null" + "null".
            extras.add(next == null ? null : next.getStringExtra("ontype") + next.getStringExtra("appid")
                    + next.getStringExtra("code") + next.getStringExtra("url"));
        }
        // schedule and onduty both open IndexActivity, told apart by the ontype extra. all opens
        // AllappActivity, the template way opens CeActivity, modeltwo opens ModelActivity, H5
        // opens WebViewActivity, and the unknown way opens nothing.
        assertEquals(Arrays.asList(ApprovalActivity.class.getName(), IndexActivity.class.getName(), NoticefileActivity.class.getName(),
                FilenoticeActivity.class.getName(), IndexActivity.class.getName(), AllappActivity.class.getName(), CeActivity.class.getName(),
                ModelActivity.class.getName(), WebViewActivity.class.getName(), null), screens);
        assertEquals("schedulenullnullnull", extras.get(1));
        assertEquals("ondutynullnullnull", extras.get(4));
        assertEquals("nulla9nullnull", extras.get(6));
        assertEquals("nullnullkqnull", extras.get(7));
        // The H5 url gets the access token, the username and a terminal parameter appended as a
        // query.
        assertEquals("nullnullnullhttp://h5.example/app?access_token=T0K&username=u1&terminal=3", extras.get(8));
    }

    @Test
    public void webViewShowsThePageOfItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://h5.example/app");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The page's WebView is the first child of the activity's content frame, and its shadow
        // records the last URL handed to it.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://h5.example/app", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void appListAndAppModelShowNamesAndLoadIcons() throws Exception {
        ListView list = (ListView) show(new ListView(activity), new AppListAdapter(activity,
                beans("[{'name':'课表','firstimg':'/k.png'},{'firstimg':'/e.png'}]", AppBean.DataBean.class)));
        assertEquals("课表", text(list.getChildAt(0), R.id.tv_appme_namebeifen));
        assertEquals("", text(list.getChildAt(1), R.id.tv_appme_namebeifen));
        // AppListAdapter joins firstimg onto a base of its own, not onto DL.
        assertRequested("http://platform.campus.example:8088/platform/dl/k.png");

        AppModelAdapter adapter = new AppModelAdapter(activity,
                beans("[{'ico_name':'成绩','ico_img':'http://platform.example/icons/score.png'},{'ico_name':'空','ico_img':''}]", AppyyBean.class));
        ListView models = (ListView) show(new ListView(activity), adapter);
        assertEquals("空", text(models.getChildAt(1), R.id.tv_appme_model));
        assertRequested("http://platform.example/icons/score.png");
        // Waits until no more requests arrive, so the count below shows that the icon was asked
        // for once and the empty ico_img asked for nothing.
        Net.settle(() -> poll() == null);
        assertEquals(1, requested.stream().filter(line -> line.contains("/icons/")).count());

        // a row recycled for the entry with no image: the icon still on the way is not put on it,
        // and a loaded icon does not stay
        CountDownLatch iconSent = new CountDownLatch(1);
        // From here each response is held until the latch opens, so row 0's icon is still on its
        // way when the same row is rebound to item 1.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                iconSent.await();
                return new MockResponse().setBody("icon");
            }
        });
        // Binding item 0 starts the icon load; rebinding the row to item 1 straight after makes
        // that load's result stale.
        View row = adapter.getView(0, null, models);
        ImageView icon = row.findViewById(R.id.iv_appme_model);
        adapter.getView(1, row, models);
        shadowOf(Looper.getMainLooper()).idle();
        iconSent.countDown();
        // Waits while the main looper stays idle, that is, until the released response has posted
        // its result, for at most 1000 × 10 ms.
        for (int wait = 0; wait < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(10);
        }
        // Runs the posted result; the row now shows item 1, so its icon must stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(icon.getDrawable());
        adapter.getView(0, row, models);
        // Rebinding item 0 fetches again, now answered at once, and waits until the icon has a
        // drawable.
        Net.settle(() -> icon.getDrawable() != null);
        adapter.getView(1, row, models);
        // Rebinding to the entry with no image clears the drawable at once instead of leaving item
        // 0's icon.
        assertNull(icon.getDrawable());
    }

    @Test
    public void banClickShowsTheSignatureAsTextOrImage() throws Exception {
        // img 0 marks qz as a signature written as text; img 1 marks it as the URL of a signature
        // image.
        ListView list = (ListView) show(new ListView(activity), new BanClickAdapter(activity, beans(
                "[{'checkPosition':'班主任','checkOption':'同意','qzdate':'2026-12-01','img':0,'qz':'王老师'},"
                        + "{'img':1,'qz':'http://platform.example/sign/1.png'}]", BanliclickBean.DataBean.CheckBean.class)));
        View text = list.getChildAt(0);
        View image = list.getChildAt(1);

        // The text row shows position, opinion, date and signature in their own views, and hides
        // the image view.
        assertEquals("班主任同意2026-12-01王老师", text(text, R.id.tv_banliclick_name) + text(text, R.id.tv_banliclick_opinion)
                + text(text, R.id.tv_banliclick_time) + text(text, R.id.tv_banliclick_qianzi));
        assertEquals(View.GONE, text.findViewById(R.id.iv_banliclick_qianzi).getVisibility());
        // The image row's missing position and date show as empty, its text signature view is
        // hidden, and the URL is fetched.
        assertEquals("", text(image, R.id.tv_banliclick_name) + text(image, R.id.tv_banliclick_time));
        assertEquals(View.GONE, image.findViewById(R.id.tv_banliclick_qianzi).getVisibility());
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv_banliclick_qianzi).getVisibility());
        assertRequested("http://platform.example/sign/1.png");
    }

    @Test
    public void channelRowsShowTheGivenListAndEachRowFollowsOnItsOwn() throws Exception {
        // The adapter starts empty; setChannels swaps in the list later, and the rows appear after
        // the next layout.
        ChannelAdapter adapter = new ChannelAdapter(activity, new ArrayList<>());
        ListView list = (ListView) show(new ListView(activity), adapter);
        adapter.setChannels(beans("[{'titleName':'文学院','classnumber':'12','studentnumber':'300','teachernumber':'20'},{}]", ChannelBean.class));
        Net.settle(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);

        // des_tv_channel shows classnumber; the space only separates the student and teacher
        // counts in the expected string.
        assertEquals("文学院12300 20", text(first, R.id.nick_name_channel) + text(first, R.id.des_tv_channel)
                + text(first, R.id.channel_student_number) + " " + text(first, R.id.channel_teacher_number));
        // An empty bean shows a default title, 0 for each count and the default avatar background.
        assertEquals("示例学堂000", text(second, R.id.nick_name_channel) + text(second, R.id.des_tv_channel)
                + text(second, R.id.channel_student_number) + text(second, R.id.channel_teacher_number));
        assertEquals(R.drawable.gerentouxiang, shadowOf(second.findViewById(R.id.avatar_img_channel).getBackground()).getCreatedFromResId());

        second.findViewById(R.id.ll_item_channel).performClick();
        assertEquals(CollegeActivity.class.getName(), startedScreen());
        // Following on the first row must not change the second; the second toggles on its own
        // between followed and not followed.
        first.findViewById(R.id.tv_item_follow).performClick();
        TextView follow = second.findViewById(R.id.tv_item_follow);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        // Rebinding swaps the views. Each position keeps its follow state in the adapter, not in
        // the view, so position 1 shows 关注 in the first row's view and position 0 shows 已关注 in the
        // second row's view.
        assertEquals("关注", text(adapter.getView(1, first, list), R.id.tv_item_follow));
        assertEquals("已关注", text(adapter.getView(0, second, list), R.id.tv_item_follow));
    }

    @Test
    public void dialogTextRowsShowEachString() throws Exception {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Two strings give two RecyclerView rows, each showing its own string.
        list.setAdapter(new DialogTextAdapter(activity, Arrays.asList("拍照", "相册")));
        show(list);

        assertEquals(2, list.getChildCount());
        assertEquals("相册", text(list.getChildAt(1), R.id.tv_news_dialogtwo));
    }

    @Test
    public void friendRowsShowSectionsIconsNamesAndOpenProfiles() throws Exception {
        ConfigBean config = new ConfigBean();
        // Avatar URLs are built from this saved base as base + "avatar/t/" + userId + ".jpg", as
        // the u7 and r9 requests below show.
        config.setDownloadAvatarUrl("http://platform.example:8088/platform/dl/");
        new ConfigManager(activity).saveConfigBean(config);
        // Seven rows: the two special user ids, two devices, a person with remark, dept and
        // position, a plain person, and a room.
        List<Friend> friends = beans("[{'userId':'10000','nickName':'系统消息'},{'userId':'10001','nickName':'新朋友'},"
                + "{'userId':'android','isDevice':1,'nickName':'手机'},{'userId':'pc','isDevice':1,'nickName':'电脑'},"
                + "{'userId':'u7','nickName':'小王','remarkName':'王老师','deptname':'教务处','position':'主任'},"
                + "{'userId':'u8','nickName':'小李'},{'userId':'r9','roomFlag':1,'nickName':'一班群'}]", Friend.class);
        // A section header shows only when a row's title differs from the row before it, so X X S
        // S W W Y gives true false true false true false true.
        String[] titles = {"X", "X", "S", "S", "W", "W", "Y"};
        List<SortableItem<Friend>> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            items.add(new SortableItem<>(titles[i], friends.get(i)));
        }
        ListView list = (ListView) show(new ListView(activity), new FriendListAdapter(activity, items));

        List<Boolean> headers = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            headers.add(list.getChildAt(i).findViewById(R.id.catagory_title).getVisibility() == View.VISIBLE);
        }
        // The first four rows show built-in drawables picked by user id or device, not downloaded
        // avatars.
        for (int i = 0; i < 4; i++) {
            icons.add(shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.avatar_img)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(true, false, true, false, true, false, true), headers);
        assertEquals(Arrays.asList(R.drawable.im_notice, R.drawable.im_new_friends, R.drawable.fdy, R.drawable.feb), icons);

        View teacher = list.getChildAt(4);
        // The remark name is shown instead of the nickname.
        assertEquals("王老师", text(teacher, R.id.nick_name_tv));
        // des_tv shows for the friend with dept data; the plain person's stays gone.
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.des_tv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(5).findViewById(R.id.des_tv).getVisibility());
        assertEquals("小李", text(list.getChildAt(5), R.id.nick_name_tv));
        assertEquals(0xFF212121, ((TextView) teacher.findViewById(R.id.nick_name_position)).getCurrentTextColor());
        assertRequested("http://platform.example:8088/platform/dl/avatar/t/u7.jpg");
        View room = list.getChildAt(6);
        // Room rows show the HeadView and hide the plain avatar.
        assertEquals(View.VISIBLE, room.findViewById(R.id.avatar_imgS).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.avatar_img).getVisibility());
        assertRequested("http://platform.example:8088/platform/dl/avatar/t/r9.jpg");

        // Taps on the special and device rows start nothing.
        list.getChildAt(0).findViewById(R.id.avatar_img).performClick();
        list.getChildAt(2).findViewById(R.id.avatar_img).performClick();
        assertNull(started());
        // A person's avatar opens BasicInfoActivity and a room's HeadView opens RoomInfoActivity,
        // each carrying the row's userId.
        teacher.findViewById(R.id.avatar_img).performClick();
        Intent profile = started();
        assertEquals(BasicInfoActivity.class.getName() + " u7", profile.getComponent().getClassName() + " " + profile.getStringExtra("userId"));
        ((HeadView) room.findViewById(R.id.avatar_imgS)).performClick();
        Intent roomInfo = started();
        assertEquals(RoomInfoActivity.class.getName() + " r9", roomInfo.getComponent().getClassName() + " " + roomInfo.getStringExtra("userId"));
    }

    @Test
    public void baseAdaptersInflateTheirLayoutKeepHoldersAndBindEachItem() throws Exception {
        List<String> items = Arrays.asList("甲", "乙");
        // Each subclass supplies only bindView; the base class inflates the layout and keeps the
        // ViewHolder.
        BaseViewHolderAdapter<String> plain = new BaseViewHolderAdapter<String>(activity, items) {
            @Override
            protected void bindView(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_app_modeleft, item).setText(R.id.tv_app_moderight, String.valueOf(position));
            }
        };
        BaseCommonAdapter<String> common = new BaseCommonAdapter<String>(activity, items) {
            @Override
            protected void bindView(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_app_modeleft, item + position);
            }
        };
        // The layout is set before the first getView call.
        plain.setLayoutRes(R.layout.item_appmode);
        common.setLayoutRes(R.layout.item_appmode);
        ListView list = (ListView) show(new ListView(activity), plain);
        // The plain adapter binds position 1 with its item and its index.
        assertEquals("乙1", text(list.getChildAt(1), R.id.tv_app_modeleft) + text(list.getChildAt(1), R.id.tv_app_moderight));

        View row = common.getView(0, null, list);
        assertEquals("甲0", text(row, R.id.tv_app_modeleft));
        Object holder = row.getTag();
        // Passing the row back as convertView returns it unchanged, keeps its holder tag and
        // rebinds it to item 1.
        assertSame(row, common.getView(1, row, list));
        assertSame(holder, row.getTag());
        assertEquals("乙1", text(row, R.id.tv_app_modeleft));
        // A null convertView inflates a new row.
        assertNotSame(row, common.getView(1, null, list));
    }

    @Test
    public void viewHolderSettersChangeTheViewsTheyName() throws Exception {
        ListView parent = show(new ListView(activity));
        // A null convertView makes get inflate item_banliclick; 3 is the position the holder
        // reports.
        ViewHolder holder = ViewHolder.get(activity, null, parent, R.layout.item_banliclick, 3);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        // Each setter returns the holder, so the calls chain; false hides the view as GONE.
        holder.setText(R.id.tv_banliclick_name, "签字")
                .setVisibility(R.id.tv_banliclick_time, false)
                .setBackgroundColor(R.id.tv_banliclick_opinion, "#FF00FF00")
                .setImageResource(R.id.iv_banliclick_qianzi, R.drawable.fdy);
        View root = holder.getRootView();
        assertEquals("签字", text(root, R.id.tv_banliclick_name));
        assertEquals(View.GONE, root.findViewById(R.id.tv_banliclick_time).getVisibility());
        assertEquals(0xFF00FF00, ((ColorDrawable) root.findViewById(R.id.tv_banliclick_opinion).getBackground()).getColor());
        ImageView image = root.findViewById(R.id.iv_banliclick_qianzi);
        assertEquals(R.drawable.fdy, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Clicking the image shows a toast with the holder's position.
        image.performClick();
        assertEquals("3", ShadowToast.getTextOfLatestToast());
        holder.setImageBitmap(R.id.iv_banliclick_qianzi, bitmap);
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // A null bitmap leaves the image that was set before.
        holder.setImageBitmap(R.id.iv_banliclick_qianzi, null);
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Handed a root that already carries a holder, get returns that holder and takes the new
        // position 9, which the next toast shows.
        assertSame(holder, ViewHolder.get(activity, root, parent, R.layout.item_banliclick, 9));
        image.performClick();
        assertEquals("9", ShadowToast.getTextOfLatestToast());
    }
}
