/*
 * Builds a configurable report screen from one server reply. onCreate reads the page URL from the
 * intent and the stored workId, binds the views and calls loadData, which hands the URL to
 * QueryPresenter. The presenter answers through showLoginResult. That method fills the title, a
 * one-row strip of year/month cells, a list of filter dropdowns, a list of head/body/foot data
 * rows and a small-title pair, hiding any section whose list is empty. The date strip's highlight
 * is the shared field selectedIndex: showLoginResult and the grid's click handler write it, and
 * DateAdapter reads it when drawing each cell.
 */
package com.almerel.weichat.ui.classmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.almerel.weichat.R;
import com.almerel.weichat.adapter.ModeAdapter.ModelAdapter;
import com.almerel.weichat.adapter.SpinnerAdapter;
import com.almerel.weichat.bean.ModeBean;
import com.almerel.weichat.bean.SpinnerBean;
import com.almerel.weichat.bean.YearBean;
import com.almerel.weichat.ui.base.BaseLoginActivity;
import com.almerel.weichat.ui.request.QueryPresenter;
import com.almerel.weichat.util.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Of the presenter and dropdown callbacks this class implements, only showLoginResult has a body,
 * so every other outcome leaves the screen as it was.
 */
public class ModelOneActivity extends BaseLoginActivity implements SpinnerAdapter.OptionSelectListener, QueryPresenter.QueryView {
    private QueryPresenter modelPresenter;
    private RecyclerView recyclerView;

    private TextView titleOneText;
    private TextView titleTwoText;
    private TextView titleThreeText;
    private ImageView pullIcon;
    private MyGridView dateGridView;
    private TextView emptyText;
    /**
     * Both are replaced with new objects each time a reply carries a calendar, so a second reply
     * does not add to the months of the first.
     */
    YearBean yearBean;
    List<YearBean.DataBean> dataList;
    private TextView titleCenterText;
    private ListView listView;
    private String workId;
    private String pageUrl;
    private TextView smallTitleLeftText;
    private TextView smallTitleRightText;
    /**
     * Passed unchanged to ModelAdapter together with the parsed rows.
     */
    private String pageKey = "modelone";
    private String[] sampleData = {"测试数据1", "测试数据2", "测试数据3", "测试数据4", "测试数据5"};
    private LinearLayout dateLayout;
    private LinearLayout queryLayout;
    /**
     * Starts true because the date and query sections begin visible; each tap on pullIcon flips
     * it.
     */
    private boolean expanded = true;//是否展开
    /**
     * Position in the date grid that DateAdapter paints with the highlight colour; it is set to
     * the last calendar entry on load and to the tapped cell on click.
     */
    private int selectedIndex;//选中的月份


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_one);
        // From Lollipop on, the layout draws under a transparent status bar instead of below a
        // coloured one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The layout's own title row (back arrow and centre title) takes the place of the action
        // bar.
        getSupportActionBar().hide();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPref", MODE_PRIVATE);
        // Falls back to an empty string when nothing was stored under workId.
        workId = pref.getString("workId", "");
        if (getIntent() != null) {
            // Stays null when the intent has no "url" extra, and that null is what loadData passes
            // on.
            pageUrl = getIntent().getStringExtra("url");
        }

        modelPresenter = new QueryPresenter(this, this);
        titleCenterText = findViewById(R.id.tv_title_center);
        titleOneText = findViewById(R.id.tv_titleoneone);
        titleTwoText = findViewById(R.id.tv_titletwoone);
        titleThreeText = findViewById(R.id.tv_titlethreeone);
        pullIcon = findViewById(R.id.iv_pullone);
        emptyText = findViewById(R.id.tv_shujuone);
        // The request starts before dateGridView, recyclerView, listView and the two section
        // layouts are looked up, and showLoginResult uses all of them, so the reply must be
        // delivered after onCreate returns.
        loadData();

        dateGridView = findViewById(R.id.grid_dateone);
        recyclerView = findViewById(R.id.recycleone);
        // A vertical LinearLayoutManager is required before the adapter set in showLoginResult can
        // lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listView = findViewById(R.id.recycle_viewone);
        dateLayout = findViewById(R.id.ll_dateone);
        queryLayout = findViewById(R.id.ll_chaxunone);
        smallTitleLeftText = findViewById(R.id.tv_smalltitleleft);
        smallTitleRightText = findViewById(R.id.tv_smalltitleright);

        ImageView iv_title_left = findViewById(R.id.iv_title_left);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 数据展开、收起
        pullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing hides only the date and query sections; the data list and the small
                // title stay in place.
                if (expanded) {
                    dateLayout.setVisibility(View.GONE);
                    queryLayout.setVisibility(View.GONE);
                    pullIcon.setImageResource(R.drawable.pullup);
                    expanded = false;
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    queryLayout.setVisibility(View.VISIBLE);
                    pullIcon.setImageResource(R.drawable.xiala);
                    expanded = true;
                }
            }
        });
    }


    /**
     * Sends empty credentials with the page URL; the reply arrives in showLoginResult or in one of
     * the empty error, empty or raw callbacks.
     */
    private void loadData() {
        modelPresenter.login("", "", pageUrl);
    }


    /**
     * Appends to the shared dataList held by the field yearBean. Both must be created first,
     * as showLoginResult does before its loop.
     */
    private void addDate(String year, String month) {
        YearBean.DataBean entry = new YearBean.DataBean();
        entry.setYear(year);
        entry.setMonth(month);
        dataList.add(entry);
        yearBean.setData(dataList);
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar.MONTH counts from zero, so adding one gives 1 to 12; March gives 2 + 1 = 3.
     */
    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }


    @Override
    public void showLoginResult(JSONObject data) {
        // The "data" field holds a JSON string, and each section under it (title, date, querylist,
        // datalist, smalltitle) is again a string that is parsed on its own.
        final JSONObject result = JSON.parseObject(data.getString("data"));

        JSONObject titleObj = JSON.parseObject(result.getString("title"));  //标题
        String title = titleObj.getString("name");
        titleCenterText.setText(title);

        JSONObject olistObj = JSON.parseObject(result.getString("date"));  //日期
        // A missing or empty calendar hides the date strip; the isEmpty test and the size test
        // catch the same case.
        if (olistObj.getJSONArray("calendar") == null || olistObj.getJSONArray("calendar").isEmpty() || olistObj.getJSONArray("calendar").size() < 1) {
            dateLayout.setVisibility(View.GONE);
        } else {
            pullIcon.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.VISIBLE);
            String datestitle = olistObj.getString("name");
            titleTwoText.setText(datestitle);
            // Turning the array into text and parsing it again gives a separate JSONArray to read
            // the entries from.
            JSONArray oListJSONArray = JSONArray.parseArray(String.valueOf(olistObj.getJSONArray("calendar")));
            yearBean = new YearBean();
            dataList = new ArrayList<>();
            for (int j = 0; j < oListJSONArray.size(); j++) {
                JSONObject olistList = (JSONObject) oListJSONArray.get(j);
                String month = olistList.getString("month");
                String year = olistList.getString("year");

                // The year and month strings go in as sent, so an entry without a month holds
                // null.
                addDate(year, month);
            }

            final int count = yearBean.getData().size();
            // This branch only runs when the calendar has at least one entry, so the index is
            // never below zero; it marks the last entry in the order the server sent.
            selectedIndex = yearBean.getData().size() - 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            // The grid is sized to hold every column in one row: count times 74 dp, turned into
            // pixels. Six months at density 2 give 6 × 74 × 2 = 888 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (count * (70 + 4) * density), LinearLayout.LayoutParams.FILL_PARENT);
            dateGridView.setLayoutParams(params); // 重点

            dateGridView.setColumnWidth((int) (70 * density)); // 重点
            // The spacing is given in raw pixels, while the column width is scaled by density.
            dateGridView.setHorizontalSpacing(5); // 间距
            dateGridView.setStretchMode(GridView.NO_STRETCH);
            // Setting the column count to the entry count keeps all months on a single row.
            dateGridView.setNumColumns(count); // 重点

            final DateAdapter dateAdapter = new DateAdapter(this, yearBean.getData());
            dateGridView.setAdapter(dateAdapter);
            // The selection and the scroll both go to the last entry, the same cell that
            // selectedIndex highlights.
            dateGridView.setSelection(yearBean.getData().size() - 1);
            dateGridView.smoothScrollToPosition(yearBean.getData().size() - 1);


            dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a cell only moves the highlight: the adapter is told to redraw so
                    // getView repaints backgrounds from the new selectedIndex. No request is sent.
                    selectedIndex = position;
                    dateGridView.setSelection(position);
                    dateAdapter.notifyDataSetChanged();
                }
            });
        }

        JSONObject folistObj = JSON.parseObject(result.getString("querylist"));  //查询
        // Uses the same rule as the calendar: a missing or empty list hides the query section.
        if (folistObj.getJSONArray("list") == null || folistObj.getJSONArray("list").isEmpty() || folistObj.getJSONArray("list").size() < 1) {
            queryLayout.setVisibility(View.GONE);
        } else {
            pullIcon.setVisibility(View.VISIBLE);
            queryLayout.setVisibility(View.VISIBLE);
            String queryList = folistObj.getString("name");
            titleOneText.setText(queryList);

            JSONArray folistArray = JSONArray.parseArray(String.valueOf(folistObj.getJSONArray("list")));

            SpinnerBean spinnerBean = new SpinnerBean();
            List<SpinnerBean.DataBean> datas = new ArrayList<>();
            for (int k = 0; k < folistArray.size(); k++) {
                SpinnerBean.DataBean filterBean = new SpinnerBean.DataBean();

                List<SpinnerBean.DataBean.Option> optionList = new ArrayList<>();
                JSONObject listObj = (JSONObject) folistArray.get(k);
                String name = listObj.getString("name");
                String parameter = listObj.getString("parameter");
                int location = listObj.getIntValue("location");
                String select = listObj.getString("select");
                String urlList = listObj.getString("url");

                // Parsing into a LinkedHashMap keeps the options in the order the server sent
                // them. Each key becomes an option id and its value the shown text. A missing
                // "option" field, or a null value, throws inside the try, so the dropdown keeps
                // only the options added before that point.
                LinkedHashMap optionMap = JSON.parseObject(listObj.getString("option"), LinkedHashMap.class);
                try {
                    for (Object key : optionMap.keySet()) {
                        SpinnerBean.DataBean.Option option = new SpinnerBean.DataBean.Option();

                        String value = optionMap.get(key).toString();
                        option.setId(key + "");
                        option.setContent(value);
                        optionList.add(option);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                filterBean.setOptions(optionList);
                filterBean.setName(name);
                filterBean.setParameter(parameter);
                filterBean.setLocation(location);
                // The "select" field is stored as the dropdown's type.
                filterBean.setType(select);
                filterBean.setUrl(urlList);
                datas.add(filterBean);
            }
            spinnerBean.setData(datas);

            // The activity is given as the selection listener, so choices come back to
            // onOptionSelected.
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, spinnerBean, this);
            listView.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();
        }


        // Unlike the date and query sections, datalist is read with no check for absence, so the
        // reply must always contain it.
        JSONObject datalistObj = JSON.parseObject(result.getString("datalist"));  // 数据
        String datalistTitle = datalistObj.getString("name");
        titleThreeText.setText(datalistTitle);
        JSONArray datalistArray = JSONArray.parseArray(String.valueOf(datalistObj.getJSONArray("list")));
        List<ModeBean.DataBean.DatalistBean> datalistBeans = new ArrayList<>();
        // The placeholder text appears only when the list has no rows, and the adapter below is
        // still set with an empty list.
        if (datalistArray.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        for (int j = 0; j < datalistArray.size(); j++) {
            JSONObject rowObject = (JSONObject) datalistArray.get(j);
            String head = rowObject.getString("head");
            String body = rowObject.getString("body");
            String foot = rowObject.getString("foot");
            ModeBean.DataBean.DatalistBean rowBean = new ModeBean.DataBean.DatalistBean();

            List<ModeBean.DataBean.DatalistBean.HeadBean> headBeanList = new ArrayList<>();
            // Head and body pairs are kept in the order sent. If either field is missing, its loop
            // throws at once and is caught, so that part of the row is left empty instead of
            // ending the parse.
            LinkedHashMap headMap = JSON.parseObject(head, LinkedHashMap.class);

            try {
                for (Object key : headMap.keySet()) {
                    ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                    String value = headMap.get(key).toString();
                    headBean.setKey(key + "");
                    headBean.setValue(value);
                    headBeanList.add(headBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            List<ModeBean.DataBean.DatalistBean.BodyBean> bodyBeanList = new ArrayList<>();
            LinkedHashMap bodyMap = JSON.parseObject(body, LinkedHashMap.class);
            try {
                for (Object key : bodyMap.keySet()) {
                    ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                    String value = bodyMap.get(key).toString();
                    bodyBean.setKey(key + "");
                    bodyBean.setValue(value);
                    bodyBeanList.add(bodyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
            LinkedHashMap footMap = JSON.parseObject(foot, LinkedHashMap.class);
            try {
                for (Object key : footMap.keySet()) {
                    // Only the "name" and "url" keys are copied into the footer; any other foot
                    // keys are dropped.
                    if (key.equals("name")) {
                        footBean.setName(footMap.get(key).toString());
                    }
                    if (key.equals("url")) {
                        footBean.setUrl(footMap.get(key).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every row gets the same orderby value of 1.
            rowBean.setOrderby(1);
            rowBean.setHead(headBeanList);
            rowBean.setBody(bodyBeanList);
            rowBean.setFoot(footBean);
            datalistBeans.add(rowBean);
        }
        // The adapter is rebuilt from scratch each time, so a later reply replaces all rows
        // instead of adding to them.
        ModelAdapter modelAdapter = new ModelAdapter(ModelOneActivity.this, datalistBeans, pageKey);
        recyclerView.setAdapter(modelAdapter);


        JSONObject smallTitleObj = JSON.parseObject(result.getString("smalltitle"));  // 小标题
        String smallTitleName = smallTitleObj.getString("name");
        // The small title's "name" is itself an object string. Each pair overwrites both texts, so
        // only the last pair shows: {"a":"1","b":"2"} leaves "b" on the left and "2" on the right.
        LinkedHashMap smallTitleMap = JSON.parseObject(smallTitleName, LinkedHashMap.class);
        try {
            for (Object key : smallTitleMap.keySet()) {
                String name = smallTitleMap.get(key).toString();
                smallTitleLeftText.setText(key + "");
                smallTitleRightText.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginError(String error) {

    }

    @Override
    public void showLoginEmpty() {

    }

    @Override
    public void showLoginRaw(String data) {

    }


    /**
     * Picking a dropdown option reaches this empty method, so it neither filters nor reloads
     * anything.
     */
    @Override
    public void onOptionSelected(int position, int selectedPosition, String id) {

    }

    /**
     * No shown code here issues a query, and the query callbacks have no body, so their results
     * are dropped.
     */
    @Override
    public void showQueryResult(JSONObject result, int position, int location) {

    }

    @Override
    public void showQueryError(String error) {

    }

    @Override
    public void showQueryEmpty() {

    }

    @Override
    public void showQueryRaw(String data) {

    }

    /**
     * DateAdapter is an inner class so that getView can read the activity's selectedIndex
     * directly; it keeps the list it was given, which is the same list showLoginResult built.
     */
    public class DateAdapter extends BaseAdapter {
        List<YearBean.DataBean> dates;
        Context context;

        public DateAdapter(Context context, List<YearBean.DataBean> dates) {
            this.dates = dates;
            this.context = context;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell and ignores convertView. Because the parent is null,
            // the item layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_date, null);
            TextView tv = convertView.findViewById(R.id.ri_yue);
            TextView tv_nian = convertView.findViewById(R.id.tv_nian);
            LinearLayout linearLayout = convertView.findViewById(R.id.itemlayout);
            // Only the cell at selectedIndex gets the department_item colour; every other cell is
            // reset to white.
            if (selectedIndex == position) {
                linearLayout.setBackgroundResource(R.color.department_item);
            } else {
                linearLayout.setBackgroundResource(R.color.app_white);
            }
            YearBean.DataBean dataBean = dates.get(position);
            String month = dataBean.getMonth();

            // Appending "" turns a null month or year into the text "null" instead of failing.
            tv.setText( month+ "");

            tv_nian.setText(dataBean.getYear() + "");

            return convertView;
        }
    }

}
