/*
 * Opens each detail screen under Robolectric and lets the mock server answer its url extra with a
 * template. The tests then check what the screen built and what it sends next. ModelOneActivity
 * and ModelThreeActivity read the same template as ModelActivity, while the ModelTwoActivity test
 * swaps the small title for a radio filter. The foot links lead from one screen to the next,
 * ending at ModelThreeActivity, whose cards start nothing.
 */
package com.almerel.weichat.ui.classmanager;

import static com.almerel.weichat.ui.classmanager.Templates.CASCADE;
import static com.almerel.weichat.ui.classmanager.Templates.HOST;
import static com.almerel.weichat.ui.classmanager.Templates.feet;
import static com.almerel.weichat.ui.classmanager.Templates.highlighted;
import static com.almerel.weichat.ui.classmanager.Templates.json;
import static com.almerel.weichat.ui.classmanager.Templates.options;
import static com.almerel.weichat.ui.classmanager.Templates.pick;
import static com.almerel.weichat.ui.classmanager.Templates.row;
import static com.almerel.weichat.ui.classmanager.Templates.rows;
import static com.almerel.weichat.ui.classmanager.Templates.spinnerText;
import static com.almerel.weichat.ui.classmanager.Templates.template;
import static com.almerel.weichat.ui.classmanager.Templates.withoutMonths;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** ModelOneActivity, ModelTwoActivity and ModelThreeActivity, each opened with the url of a card's foot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TemplateDetailScreensTest {

    /**
     * The url that row builds for 张三, so a foot link's url equals the page the screen was opened
     * with.
     */
    private static final String PAGE = HOST + "detail/张三";

    private MockWebServer server;
    private Map<String, String> replies;

    @Before
    public void setUp() throws Exception {
        server = Net.proxy();
        replies = Net.replies(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The reply must be stored before setup() creates the activity, since the request to the url
     * extra is expected right after. Only the request line is checked here.
     */
    private <T extends Activity> T open(Class<T> type, String template) throws Exception {
        replies.put(PAGE, template);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", PAGE);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RecordedRequest request = Net.take(server);
        assertEquals("POST " + PAGE + " HTTP/1.1", request.getRequestLine());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins the next started activity's class name and url extra with a space, or returns null
     * when none was started, so one assertEquals checks both.
     */
    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("url");
    }

    private void query(String url, String body) throws Exception {
        RecordedRequest request = Net.take(server);
        assertEquals("POST " + url + " HTTP/1.1", request.getRequestLine());
        assertEquals(body, request.getBody().readUtf8());
    }

    /**
     * The small title's JSON text {'学号':'2026001'} splits into its key on the left and its value
     * on the right. Unlike ModelActivity, a tap on month 0 sends nothing: the count stays at the
     * single page request. The foot opens ModelTwoActivity.
     */
    @Test
    public void modelOneFillsTheScreenAndADateTapOnlyMovesTheHighlight() throws Exception {
        ModelOneActivity activity = open(ModelOneActivity.class, template("张三的考勤", CASCADE, row("张三", "请假明细")));
        RecyclerView cards = activity.findViewById(R.id.recycleone);
        Net.settle(() -> cards.getChildCount() == 1);

        assertEquals("张三的考勤", text(activity, R.id.tv_title_center));
        assertEquals("月份", text(activity, R.id.tv_titletwoone));
        assertEquals("筛选", text(activity, R.id.tv_titleoneone));
        assertEquals("记录", text(activity, R.id.tv_titlethreeone));
        assertEquals("学号", text(activity, R.id.tv_smalltitleleft));
        assertEquals("2026001", text(activity, R.id.tv_smalltitleright));
        assertEquals("1班", spinnerText(activity.findViewById(R.id.recycle_viewone), 2));
        GridView dates = activity.findViewById(R.id.grid_dateone);
        assertEquals(1, highlighted(dates));

        dates.performItemClick(dates.getChildAt(0), 0, 0);
        Net.settle(() -> highlighted(dates) == 0);
        assertEquals(1, server.getRequestCount());

        cards.getChildAt(0).findViewById(R.id.tv_modelcontent).performClick();
        assertEquals(ModelTwoActivity.class.getName() + " " + HOST + "detail/张三", nextScreen());
    }

    /**
     * An empty calendar and an empty filter list hide both panels and show the empty text. The
     * first pull click sets the pullup icon. The second shows both panels though they hold
     * nothing, and sets the xiala icon.
     */
    @Test
    public void modelOneHidesEmptyRowsAndThePullIconFoldsBoth() throws Exception {
        ModelOneActivity activity = open(ModelOneActivity.class, json("{'res':'1','data':{'title':{'name':'空'},"
                + "'date':{'name':'月份','calendar':[]},'querylist':{'name':'筛选','list':[]},"
                + "'datalist':{'name':'记录','list':[]},'smalltitle':{'name':'{}'}}}"));
        View dates = activity.findViewById(R.id.ll_dateone);
        View filters = activity.findViewById(R.id.ll_chaxunone);
        Net.settle(() -> dates.getVisibility() == View.GONE && filters.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_shujuone).getVisibility());

        ImageView pull = activity.findViewById(R.id.iv_pullone);
        pull.performClick();
        assertEquals(R.drawable.pullup, shadowOf(pull.getDrawable()).getCreatedFromResId());
        pull.performClick();
        assertEquals(View.VISIBLE, dates.getVisibility());
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(R.drawable.xiala, shadowOf(pull.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void modelTwoRadioButtonsQueryTheirOptionAndTheHintFollowsTheRows() throws Exception {
        // Backslash-escaped single quotes become escaped double quotes under json. The small title
        // therefore stays a JSON string holding one radio filter, 假别, with options all and sick.
        String smallTitle = "{\\'假别\\':{\\'name\\':\\'假别\\',\\'parameter\\':\\'type\\',\\'location\\':0,\\'type\\':\\'radio\\',"
                + "\\'url\\':\\'" + HOST + "leave\\',\\'option\\':{\\'all\\':\\'全部\\',\\'sick\\':\\'病假\\'}}}";
        // The replaced text must match the small title that template writes exactly, or replace
        // leaves the default small title in place.
        ModelTwoActivity activity = open(ModelTwoActivity.class, template("请假", CASCADE, row("张三", "考勤明细"))
                .replace(json("'smalltitle':{'name':'{\\'学号\\':\\'2026001\\'}'}"), json("'smalltitle':{'name':'" + smallTitle + "'}")));
        RadioGroup radios = activity.findViewById(R.id.rg);
        RecyclerView cards = activity.findViewById(R.id.recycletwo);
        Net.settle(() -> radios.getChildCount() == 2 && cards.getChildCount() == 1);

        assertEquals("假别", text(activity, R.id.tv_smalltwoleft));
        assertEquals("全部", ((RadioButton) radios.getChildAt(0)).getText().toString());
        // The first radio, all, starts checked without sending a request, as the count of 1 shows.
        assertEquals(radios.getChildAt(0).getId(), radios.getCheckedRadioButtonId());
        assertEquals(1, server.getRequestCount());

        // The second row gets an empty body and an empty foot. Checking sick posts type=sick to
        // the radio's url, and the two rows hide the hint.
        replies.put(HOST + "leave", rows(row("张三", "病假明细"), row("张三", "").replace("{'出勤':'20天'}", "{}")));
        ((RadioButton) radios.getChildAt(1)).setChecked(true);
        query(HOST + "leave", "type=sick");
        Net.settle(() -> feet(cards).equals(Arrays.asList("病假明细", "")));
        View hint = activity.findViewById(R.id.tv_shujutwo);
        assertEquals(View.GONE, hint.getVisibility());

        cards.getChildAt(0).findViewById(R.id.tv_modelcontent).performClick();
        assertEquals(ModelThreeActivity.class.getName() + " " + HOST + "detail/张三", nextScreen());

        // An empty reply after checking all again empties the cards and shows the hint.
        replies.put(HOST + "leave", rows());
        ((RadioButton) radios.getChildAt(0)).setChecked(true);
        query(HOST + "leave", "type=all");
        Net.settle(() -> cards.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    /**
     * pick(1, 0) sends grade g1 with 2026-12. The reply's first option, c3, becomes the class
     * filter's and is queried on its own, making three requests. Unlike ModelOneActivity, a date
     * tap here posts the held c3 with 2026-11, and the foot click starts no activity.
     */
    @Test
    public void modelThreeCascadesItsFiltersQueriesDatesAndLinksNowhere() throws Exception {
        ModelThreeActivity activity = open(ModelThreeActivity.class, template("明细", CASCADE, row("张三", "详情")));
        RecyclerView cards = activity.findViewById(R.id.recyclethree);
        ListView filters = activity.findViewById(R.id.recycle_viewthree);
        GridView dates = activity.findViewById(R.id.grid_datethree);
        Net.settle(() -> cards.getChildCount() == 1);
        assertEquals("明细", text(activity, R.id.tv_title_center));
        assertEquals(1, highlighted(dates));

        replies.put(HOST + "q/grade", options("{'c3':'3班','c4':'4班'}"));
        replies.put(HOST + "q/class", rows(row("赵六", "三班")));
        pick(filters, 1, 0);
        query(HOST + "q/grade", "grade=g1&month=2026-12");
        Net.settle(() -> server.getRequestCount() == 3);
        query(HOST + "q/class", "classid=c3&month=2026-12");
        Net.settle(() -> feet(cards).equals(Arrays.asList("三班")));
        assertEquals("3班", spinnerText(filters, 2));

        dates.performItemClick(dates.getChildAt(0), 0, 0);
        query(HOST + "q/class", "classid=c3&month=2026-11");
        Net.settle(() -> highlighted(dates) == 0);

        cards.getChildAt(0).findViewById(R.id.tv_modelcontent).performClick();
        assertNull(nextScreen());
    }

    /**
     * Without months the grid adapter holds nothing, yet the class filter still shows its first
     * option and the row still makes a card.
     */
    @Test
    public void modelThreeWithNoMonthsStillShowsItsFiltersAndRows() throws Exception {
        ModelThreeActivity activity = open(ModelThreeActivity.class, withoutMonths(template("明细", CASCADE, row("张三", "详情"))));
        RecyclerView cards = activity.findViewById(R.id.recyclethree);
        Net.settle(() -> cards.getChildCount() == 1);

        assertEquals(0, ((GridView) activity.findViewById(R.id.grid_datethree)).getAdapter().getCount());
        assertEquals("1班", spinnerText(activity.findViewById(R.id.recycle_viewthree), 2));
    }

    /**
     * The pull view folds and unfolds both panels as ModelActivity's arrow does, and the title's
     * left view finishes the screen.
     */
    @Test
    public void modelThreeArrowFoldsBothPanels() throws Exception {
        ModelThreeActivity activity = open(ModelThreeActivity.class, template("明细", CASCADE, row("张三", "详情")));
        View pull = activity.findViewById(R.id.iv_pullthree);
        View dates = activity.findViewById(R.id.ll_datethree);
        View filters = activity.findViewById(R.id.ll_chaxunthree);

        pull.performClick();
        Net.settle(() -> dates.getVisibility() == View.GONE && filters.getVisibility() == View.GONE);
        pull.performClick();
        Net.settle(() -> dates.getVisibility() == View.VISIBLE && filters.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
