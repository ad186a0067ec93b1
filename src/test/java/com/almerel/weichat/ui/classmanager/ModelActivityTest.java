/*
 * Drives ModelActivity under Robolectric against a local mock server. Each test stores a template
 * reply for the login url, opens the screen with a saved workId and a code extra, and reads back
 * the title, month grid, filter list and card list the screen built. Replies for later requests go
 * into the replies map by url before the tap that triggers them. Each request the screen sends is
 * then taken from the server in order and checked by its request line and form body.
 */
package com.almerel.weichat.ui.classmanager;

import static com.almerel.weichat.ui.classmanager.Templates.CASCADE;
import static com.almerel.weichat.ui.classmanager.Templates.HOST;
import static com.almerel.weichat.ui.classmanager.Templates.LOGIN;
import static com.almerel.weichat.ui.classmanager.Templates.feet;
import static com.almerel.weichat.ui.classmanager.Templates.highlighted;
import static com.almerel.weichat.ui.classmanager.Templates.options;
import static com.almerel.weichat.ui.classmanager.Templates.pick;
import static com.almerel.weichat.ui.classmanager.Templates.row;
import static com.almerel.weichat.ui.classmanager.Templates.rows;
import static com.almerel.weichat.ui.classmanager.Templates.spinnerText;
import static com.almerel.weichat.ui.classmanager.Templates.template;
import static com.almerel.weichat.ui.classmanager.Templates.withoutMonths;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almerel.weichat.Net;
import com.almerel.weichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tall screen gives every filter row, month cell and card room to be laid out, which the
 * getChildAt lookups below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ModelActivityTest {

    private MockWebServer server;
    /**
     * Reply bodies keyed by the url the screen posts to; an entry must be in place before the
     * action that sends that request.
     */
    private Map<String, String> replies;
    private ModelActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Net.proxy();
        replies = Net.replies(server);
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so that the next setUp starts from a fresh server.
        server.shutdown();
    }

    /**
     * The login reply and the saved workId must exist before setup() creates the activity, since
     * the login request is expected right after it. commit() writes the preference synchronously,
     * unlike apply(). The workId t001 and the code extra kq come back as the body
     * username=t001&code=kq.
     */
    private void open(String template) throws Exception {
        replies.put(LOGIN, template);
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", 0).edit().putString("workId", "t001").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelActivity.class).putExtra("code", "kq");
        activity = Robolectric.buildActivity(ModelActivity.class, intent).setup().get();
        RecordedRequest login = Net.take(server);
        assertEquals("POST " + LOGIN + " HTTP/1.1", login.getRequestLine());
        assertEquals("username=t001&code=kq", login.getBody().readUtf8());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView cards() {
        return activity.findViewById(R.id.recycle);
    }

    private ListView filters() {
        return activity.findViewById(R.id.recycle_view);
    }

    private GridView dates() {
        return activity.findViewById(R.id.grid_date);
    }

    /**
     * Takes the next recorded request, so calls must follow the order in which the screen sends
     * them.
     */
    private RecordedRequest query(String url, String body) throws Exception {
        RecordedRequest request = Net.take(server);
        assertEquals("POST " + url + " HTTP/1.1", request.getRequestLine());
        assertEquals(body, request.getBody().readUtf8());
        return request;
    }

    private void tapDate(int position) {
        dates().performItemClick(dates().getChildAt(position), position, position);
    }

    /**
     * Two months, 2026-11 and 2026-12, start with the last, index 1, highlighted. Three filters
     * give three rows, with the first spinner showing option a's text. The single row gives one
     * card whose foot reads 详情, so the empty-text view stays hidden.
     */
    @Test
    public void loginReplyFillsTheScreen() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);

        assertEquals("班级考勤", text(R.id.tv_title_center));
        assertEquals("月份", text(R.id.tv_titletwo));
        assertEquals("筛选", text(R.id.tv_titleone));
        assertEquals("记录", text(R.id.tv_titlethree));
        assertEquals(2, dates().getChildCount());
        assertEquals("12", ((TextView) dates().getChildAt(1).findViewById(R.id.ri_yue)).getText().toString());
        assertEquals("2026", ((TextView) dates().getChildAt(1).findViewById(R.id.tv_nian)).getText().toString());
        assertEquals(1, highlighted(dates()));
        assertEquals(3, filters().getChildCount());
        assertEquals("年级", ((TextView) filters().getChildAt(1).findViewById(R.id.checkinfo_item_name)).getText().toString());
        assertEquals("文学院", spinnerText(filters(), 0));
        assertEquals(Arrays.asList("详情"), feet(cards()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_shuju).getVisibility());
    }

    /**
     * No card ever appears to wait on, so the test settles once the latest dialog stops showing.
     * The filters still load and the empty text shows.
     */
    @Test
    public void emptyMonthsAndRowsShowAnEmptyGridAndTheEmptyText() throws Exception {
        open(withoutMonths(template("班级考勤", CASCADE, "")));
        Net.settle(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals(0, dates().getAdapter().getCount());
        assertEquals("筛选", text(R.id.tv_titleone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_shuju).getVisibility());
        assertEquals(0, cards().getAdapter().getItemCount());
    }

    /**
     * A res of 0 leaves the title empty and the card list without an adapter.
     */
    @Test
    public void replyOtherThanResOneChangesNothing() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")).replace("\"res\":\"1\"", "\"res\":\"0\""));
        Net.settle(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("", text(R.id.tv_title_center));
        assertEquals(null, cards().getAdapter());
    }

    /**
     * The held code is c1, the first option of the location 0 filter, classid. Tapping month index
     * 0 posts it under the date's connparameter with that month, giving classid=c1&month=2026-11.
     * The two reply rows then replace the single card.
     */
    @Test
    public void dateTapQueriesTheHeldFilterCodeAndReplacesTheCards() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);
        replies.put(HOST + "q/class", rows(row("李四", "明细"), row("王五", "")));

        tapDate(0);
        query(HOST + "q/class", "classid=c1&month=2026-11");
        Net.settle(() -> cards().getChildCount() == 2);

        assertEquals(Arrays.asList("明细", ""), feet(cards()));
        assertEquals(0, highlighted(dates()));
    }

    /**
     * Moving the class filter's location from 0 to 2 leaves no location 0 filter and so no held
     * code. The tap only moves the highlight, and the server still counts just the login.
     */
    @Test
    public void dateTapWithNoFilterCodeOnlyMovesTheHighlight() throws Exception {
        String noLocationZero = CASCADE.replace("'location':0", "'location':2");
        open(template("班级考勤", noLocationZero, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);

        tapDate(0);
        Net.settle(() -> highlighted(dates()) == 0);
        assertEquals(1, server.getRequestCount());
    }

    /**
     * pick(0, 1) chooses option b of the college filter and posts it with the highlighted month,
     * 2026-12.
     */
    @Test
    public void filterPicksCascadeToTheLastFilterAndItsRows() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);
        replies.put(HOST + "q/college", options("{'g2':'二年级','g3':'三年级'}"));
        replies.put(HOST + "q/grade", options("{'c3':'3班'}"));
        replies.put(HOST + "q/class", rows(row("赵六", "三班详情")));

        // the college's options become the grade's; the next filter is not the last: no rows
        pick(filters(), 0, 1);
        query(HOST + "q/college", "college=b&month=2026-12");
        Net.settle(() -> spinnerText(filters(), 1).equals("二年级"));

        // the grade's options become the class's, the last filter: its first option is queried
        pick(filters(), 1, 1);
        query(HOST + "q/grade", "grade=g3&month=2026-12");
        // Four requests by now: login, college, grade, then the class query the screen sends on
        // its own.
        Net.settle(() -> server.getRequestCount() == 4);
        query(HOST + "q/class", "classid=c3&month=2026-12");
        Net.settle(() -> feet(cards()).equals(Arrays.asList("三班详情")));
        assertEquals("3班", spinnerText(filters(), 2));

        // the class's first option is now the held code for dates
        tapDate(0);
        query(HOST + "q/class", "classid=c3&month=2026-11");
    }

    /**
     * After a tap on month index 0, picking option 1 of the class filter posts c2 with 2026-11, so
     * the tapped month also carries into filter queries.
     */
    @Test
    public void locationZeroPickQueriesWithTheTappedMonth() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);
        replies.put(HOST + "q/class", rows(row("钱七", "七")));
        tapDate(0);
        query(HOST + "q/class", "classid=c1&month=2026-11");

        pick(filters(), 2, 1);
        query(HOST + "q/class", "classid=c2&month=2026-11");
        Net.settle(() -> feet(cards()).equals(Arrays.asList("七")));
    }

    /**
     * Passing row 0 as the reused view for position 2 rebinds it to the class filter. It then
     * shows 1班, and its option 1 posts classid=c2 instead of a college query.
     */
    @Test
    public void aReusedFilterRowShowsAndQueriesItsNewFilter() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);

        filters().getAdapter().getView(2, filters().getChildAt(0), filters());
        assertEquals("1班", spinnerText(filters(), 0));
        pick(filters(), 0, 1);
        query(HOST + "q/class", "classid=c2&month=2026-12");
    }

    /**
     * The first click hides both the month and filter panels and turns the arrow to 180 degrees;
     * the second shows both and turns it back to 0.
     */
    @Test
    public void arrowFoldsBothPanelsTogetherAndBackFinishes() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        View arrow = activity.findViewById(R.id.arrowhead);
        View dates = activity.findViewById(R.id.ll_date);
        View filters = activity.findViewById(R.id.ll_chaxun);

        arrow.performClick();
        Net.settle(() -> dates.getVisibility() == View.GONE && filters.getVisibility() == View.GONE);
        assertEquals(180f, arrow.getRotation(), 0f);

        arrow.performClick();
        Net.settle(() -> dates.getVisibility() == View.VISIBLE && filters.getVisibility() == View.VISIBLE);
        assertEquals(0f, arrow.getRotation(), 0f);

        activity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The foot's url comes from row, HOST plus detail/ plus the name, and is passed on as the url
     * extra.
     */
    @Test
    public void footLinkOpensModelOneWithItsUrl() throws Exception {
        open(template("班级考勤", CASCADE, row("张三", "详情")));
        Net.settle(() -> cards().getChildCount() == 1);

        cards().getChildAt(0).findViewById(R.id.tv_modelcontent).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModelOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HOST + "detail/张三", next.getStringExtra("url"));
    }
}
