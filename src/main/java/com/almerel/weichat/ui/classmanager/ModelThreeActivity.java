/*
 * Builds a report screen from a JSON page description fetched from the intent's url. The screen
 * has a title, a single row of months, a chain of dropdown filters and a list of records; each
 * record has ordered head and body key-value pairs plus a footer name and url. onCreate sends the
 * page request through presenter.login, and showLoginResult builds all four parts from the answer.
 * A filter pick reaches onOptionSelected and a month tap reaches the grid's click listener; both
 * call presenter.queryMonth. showQueryResult then either rebuilds the record list or fills the
 * next filter's options, and it sends one more query by itself when that filter is the last.
 * selectedIndex, selectedDate and selectedId carry the highlighted month and the option id that
 * month taps send between these paths.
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
import com.almerel.weichat.util.AnimationHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 有表头（筛选多）
 */
public class ModelThreeActivity extends BaseLoginActivity implements SpinnerAdapter.OptionSelectListener, QueryPresenter.QueryView {

    /**
     * Holds every calendar entry from the latest page answer. showLoginResult replaces it on each
     * answer, and the month click listener reads it through a final copy.
     */
    YearBean yearBean;
    private MyGridView gridDate;//时间日历
    /**
     * Sends both the page request and every filter or month query. Its answers come back through
     * this activity's QueryView methods.
     */
    private QueryPresenter presenter;
    /**
     * Page address taken from the launching intent. It is passed unchanged to the page request and
     * stays null when no intent is present.
     */
    private String url;
    private String workId;
    private TextView titleCenter, titleOne, titleTwo, titleThree;
    private TextView dataText;
    private RecyclerView recycleView;
    private String modelType = "modelthree";//模板类型
    /**
     * The month list that addYear appends to and that yearBean is given.
     */
    List<YearBean.DataBean> dataList;
    /**
     * Position that DateAdapter draws highlighted. It is set to the last entry on load and to the
     * tapped entry on each tap, and it becomes -1 when the calendar is empty, so nothing is
     * highlighted.
     */
    private int selectedIndex;
    /**
     * Option id sent with month queries. While it is empty, a month tap only moves the highlight
     * and sends no request. It is set from location-0 filters on load and changed by
     * onOptionSelected.
     */
    private String selectedId = "";
    /**
     * The highlighted month as year-month, sent with the filter queries; empty until a calendar
     * arrives.
     */
    private String selectedDate = "";
    private ImageView pullIcon;
    private LinearLayout dateLayout, queryLayout;
    /**
     * Animates the date and filter panels and the pull icon. It is created in onCreate, so it
     * exists before any tap can reach the pull listener.
     */
    private AnimationHelper panelAnimator;
    private ListView queryListView;
    /**
     * Raw filter definitions from the page answer. The option handlers read each filter's
     * parameter, url and location from here by position.
     */
    JSONArray filters; // 多个筛选
    private SpinnerAdapter queryAdapter;
    /**
     * Filter model shown by queryAdapter. showQueryResult replaces one entry's options in place
     * and passes the model back to the adapter.
     */
    SpinnerBean spinnerData; // 筛选数据
    private boolean firstLoad = true;

    // 测试数据
    private String[] testData = {
            "测试数据1",
            "测试数据2",
            "测试数据3",
            "测试数据4",
            "测试数据5"

    };

    /**
     * Prepares the window, reads the page url, sends the page request and wires the views and tap
     * listeners. The screen content itself is built later, when showLoginResult runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_three);
        // From API 21 the layout extends under a transparent status bar while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The support action bar is hidden; the title text and the back arrow come from views in
        // the layout.
        getSupportActionBar().hide();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        workId = pref.getString("workId", "");

        //传过来的url
        if (getIntent() != null)
            url = getIntent().getStringExtra("url");

        presenter = new QueryPresenter(this, this);
        titleCenter = findViewById(R.id.tv_title_center);
        titleOne = findViewById(R.id.tv_titleonethree);
        titleTwo = findViewById(R.id.tv_titletwothree);//时间
        titleThree = findViewById(R.id.tv_titlethreethree);
        pullIcon = findViewById(R.id.iv_pullthree);//下拉按钮
        // Both panels open and close together, so dateLayout's visibility alone decides the
        // direction. GONE means both panels expand and the icon turns open; any other state
        // collapses both and turns the icon back.
        pullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateLayout.getVisibility() == View.GONE) {
                    panelAnimator.expand(dateLayout);
                    panelAnimator.expand(queryLayout);
                    panelAnimator.rotateOpen(pullIcon);
                } else {
                    panelAnimator.collapse(dateLayout);
                    panelAnimator.collapse(queryLayout);
                    panelAnimator.rotateClose(pullIcon);
                }
            }
        });
        dataText = findViewById(R.id.tv_shujuthree);
        requestData();
        gridDate = findViewById(R.id.grid_datethree);
        recycleView = findViewById(R.id.recyclethree);
        // Records are stacked in one vertical list.
        recycleView.setLayoutManager(new LinearLayoutManager(this));

        panelAnimator = new AnimationHelper(this);

        queryListView = findViewById(R.id.recycle_viewthree);

        dateLayout = findViewById(R.id.ll_datethree);
        queryLayout = findViewById(R.id.ll_chaxunthree);

        // The back arrow only closes this screen.
        ImageView titleLeft = findViewById(R.id.iv_title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 发送登录查询请求
     */
    private void requestData() {
        // Calls login with two empty strings and the page url. showLoginResult parses the JSON
        // answer.
        presenter.login("", "", url);
    }

    /**
     * 添加年月数据
     */
    private void addYear(String year, String month) {
        // This appends to the shared dataList and sets it on the single yearBean, which holds all
        // months so far. Both fields must be created before the first call.
        YearBean.DataBean entry = new YearBean.DataBean();
        entry.setYear(year);
        entry.setMonth(month);
        dataList.add(entry);
        yearBean.setData(dataList);
    }

    /**
     * 获取当前的年份
     */
    public static int currentYear() {
        // Year from the default time zone and locale at the moment of the call.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     */
    public static int currentMonth() {
        // Calendar.MONTH counts from 0, so one is added: March gives 2, which is returned as 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 处理登录请求返回的json
     */
    @Override
    public void showLoginResult(JSONObject result) {

        // The data field is itself JSON text holding the title, date, querylist and datalist
        // objects. Each of these is parsed in turn from its own text value.
        JSONObject jsonObject = JSON.parseObject(result.getString("data"));

        JSONObject jsonJ = JSON.parseObject(jsonObject.getString("title"));
        String title = jsonJ.getString("name");//标题（中）
        titleCenter.setText(title);

        //时间筛选
        JSONObject jsonDate = JSON.parseObject(jsonObject.getString("date"));
        // The date block's connparameter and url are the parameter name and the address used by
        // every month-tap query below.
        String dateName = jsonDate.getString("name");
        String dateParameter = jsonDate.getString("connparameter");
        String dateUrl = jsonDate.getString("url");
        titleTwo.setText(dateName);

        // The calendar value is turned into text and then parsed as an array, so both a real array
        // and an array written as a string are accepted.
        JSONArray calendar = JSONArray.parseArray(String.valueOf(jsonDate.get("calendar")));

        // A fresh bean and list are made on each page answer, so months from an earlier answer are
        // dropped.
        yearBean = new YearBean();
        dataList = new ArrayList<>();
        yearBean.setData(dataList);
        for (int i = 0; i < calendar.size(); i++) {
            JSONObject calendarObject = (JSONObject) calendar.get(i);
            String mMonth = calendarObject.getString("month");
            String mYear = calendarObject.getString("year");
            addYear(mYear, mMonth);
            // This is overwritten on every pass, so selectedDate ends as the last entry. Two
            // entries, month 11 and then month 12 of the same year Y, leave "Y-12". With an empty
            // calendar the loop never runs and the earlier value stays.
            selectedDate = mYear + "-" + mMonth;
        }

        /*****************日期适配器********************/
        final int size = yearBean.getData().size();
        // DateAdapter highlights selectedIndex, so the last calendar entry starts highlighted, and
        // it is the selectedDate that the filter queries send.
        selectedIndex = yearBean.getData().size() - 1;
        //显示最后一个
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;//屏幕密度（0.75 / 1.0 / 1.5）
        // The width is size × 74 dp converted to pixels. For example, six months at density 2.0
        // give a grid 888 px wide with 140 px columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) (size * 74 * density), LinearLayout.LayoutParams.MATCH_PARENT);//宽度根据条目的个数
        gridDate.setLayoutParams(layoutParams);
        gridDate.setColumnWidth((int) (70 * density));// 每列的宽
        // The spacing is 5 raw pixels and is not scaled by density.
        gridDate.setHorizontalSpacing(5);// 水平间距
        gridDate.setStretchMode(GridView.NO_STRETCH);
        // One column per month keeps every month in a single row.
        gridDate.setNumColumns(size);

        // 日期项的适配器
        final DateAdapter dateAdapter = new DateAdapter(this, yearBean.getData());
        gridDate.setAdapter(dateAdapter);
        // Selects and scrolls to the last, highlighted month so that it is in view when the screen
        // opens.
        gridDate.setSelection(yearBean.getData().size() - 1);
        gridDate.smoothScrollToPosition(yearBean.getData().size() - 1);


        // The listener reads this final copy, so it keeps using the calendar from this answer even
        // if a later page answer replaces the yearBean field.
        final YearBean yearBeanFinal = yearBean;
        gridDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped index and month before the redraw, so DateAdapter moves the
                // highlight to the tapped entry.
                selectedIndex = position;
                gridDate.setSelection(position);

                selectedDate = yearBeanFinal.getData().get(position).getYear() + "-" + yearBeanFinal.getData().get(position).getMonth();
                dateAdapter.notifyDataSetChanged();

                // Re-queries only when an option id is known. It passes 0 as location, the value
                // that showQueryResult answers by rebuilding the record list; that branch does not
                // read the position argument.
                if (!selectedId.equals("")) {
                    presenter.queryMonth(dateParameter, selectedId, dateUrl, 0, 0,selectedDate);
                }


            }
        });

        // querylist holds the heading for the filters and the list of filter definitions.
        final JSONObject jsonQ = JSON.parseObject(jsonObject.getString("querylist"));
        String queryTitle = jsonQ.getString("name");
        titleOne.setText(queryTitle);

        filters = JSONArray.parseArray(String.valueOf(jsonQ.get("list")));
        spinnerData = new SpinnerBean();
        List<SpinnerBean.DataBean> dataBeanList = new ArrayList<>();
        // There is one spinner entry per filter, in filters order. Index i in spinnerData
        // matches index i in filters, and onOptionSelected and showQueryResult index both
        // lists with the same position.
        for (int i = 0; i < filters.size(); i++) {
            SpinnerBean.DataBean dataBean = new SpinnerBean.DataBean();
            List<SpinnerBean.DataBean.Option> optionList = new ArrayList<>();
            JSONObject filter = (JSONObject) filters.get(i);
            String name = filter.getString("name");
            String parameter = filter.getString("parameter");
            // location is passed along with every query of this filter. showQueryResult rebuilds
            // records for 0 and -1 and fills the next filter's options for any other value.
            int location = filter.getIntValue("location");
            String type = filter.getString("select");
            String url = filter.getString("url");
            // Option keys become ids and option values become labels. They keep the order of the
            // JSON object because it is read into a LinkedHashMap.
            LinkedHashMap map = JSON.parseObject(filter.getString("option"), LinkedHashMap.class);//option键值
            // A failure while reading the options is printed and leaves this filter with the
            // options read so far, possibly none.
            try {
                for (Object key1 : map.keySet()) {
                    SpinnerBean.DataBean.Option option = new SpinnerBean.DataBean.Option();
                    String value = map.get(key1).toString();
                    option.setId(key1 + "");
                    // For a location-0 filter this runs for every key, but the assignment after
                    // the loop then replaces it.
                    if (location == 0) {
                        selectedId = key1 + "";
                    }
                    option.setContent(value);
                    optionList.add(option);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataBean.setOptions(optionList);
            dataBean.setName(name);
            dataBean.setParameter(parameter);
            dataBean.setLocation(location);
            dataBean.setType(type);
            dataBean.setUrl(url);
            dataBeanList.add(dataBean);


            if (location == 0) {

                // A location-0 filter's default id is its first option, so month taps query before
                // the user picks anything. With several such filters the last one wins, and get(0)
                // throws if the filter has no options.
                selectedId = dataBean.getOptions().get(0).getId();
            }
        }
        spinnerData.setData(dataBeanList);
        // The adapter reports picks back through onOptionSelected, because this activity is passed
        // as its listener.
        queryAdapter = new SpinnerAdapter(this, spinnerData, this);
        queryListView.setAdapter(queryAdapter);
        queryAdapter.setListView(queryListView);
        queryAdapter.notifyDataSetChanged();

        //数据显示
        List<ModeBean.DataBean.DatalistBean> headList = new ArrayList<>();
        // datalist holds the record heading and the first records. Each record has head and body
        // objects, shown as ordered key-value rows, and a foot object.
        final JSONObject jsonD = JSON.parseObject(jsonObject.getString("datalist"));
        final String datalistTitle = jsonD.getString("name");
        titleThree.setText(datalistTitle);

        JSONArray jsonArray = JSONArray.parseArray(String.valueOf(jsonD.get("list")));

        // The dataText view is shown only when there are no records.
        if (jsonArray.size() == 0) {
            dataText.setVisibility(View.VISIBLE);
        } else {
            dataText.setVisibility(View.GONE);
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonArrayObject = (JSONObject) jsonArray.get(i);
            String head = jsonArrayObject.getString("head");
            String body = jsonArrayObject.getString("body");
            String foot = jsonArrayObject.getString("foot");
            ModeBean.DataBean.DatalistBean headData = new ModeBean.DataBean.DatalistBean();//列表项
            List<ModeBean.DataBean.DatalistBean.HeadBean> headBeans = new ArrayList<>();
            // Head entries keep their JSON key order. A failure is printed and keeps the entries
            // read up to that point.
            LinkedHashMap map = JSON.parseObject(head, LinkedHashMap.class);//表头
            try {
                for (Object key : map.keySet()) {
                    ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                    String value = map.get(key).toString();
                    headBean.setKey(key + "");
                    headBean.setValue(value);
                    headBeans.add(headBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //表身
            List<ModeBean.DataBean.DatalistBean.BodyBean> bodyDataBean = new ArrayList<>();
            LinkedHashMap bodyMap = JSON.parseObject(body, LinkedHashMap.class);
            try {
                for (Object key : bodyMap.keySet()) {
                    ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                    String value = bodyMap.get(key).toString();
                    bodyBean.setKey(key + "");
                    bodyBean.setValue(value);
                    bodyDataBean.add(bodyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //表尾
            ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
            LinkedHashMap mapFoot = JSON.parseObject(foot, LinkedHashMap.class);
            try {
                for (Object key : mapFoot.keySet()) {
                    // Only the foot's name and url keys are copied; any other key is ignored, and
                    // a missing one leaves that footer field unset.
                    if (key.equals("name")) {
                        footBean.setName(mapFoot.get(key).toString());
                    }
                    if (key.equals("url")) {
                        footBean.setUrl(mapFoot.get(key).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every record gets an order value of 1.
            headData.setOrderby(1);
            headData.setHead(headBeans);
            headData.setBody(bodyDataBean);
            headData.setFoot(footBean);
            headList.add(headData);
        }
        // A new adapter replaces whatever the list showed before and is given this screen's model
        // type.
        ModelAdapter adapterList = new ModelAdapter(this, headList, modelType);
        recycleView.setAdapter(adapterList);
    }

    /**
     * 处理查询接口返回的json
     */
    @Override
    public void showQueryResult(JSONObject result, int position, int location) {
        // Kept as raw text for the option branch; the record branches read the same value again as
        // an array.
        String data = result.getString("data");
        // Locations 0 and -1 both rebuild the data list in the same way. Any other value treats
        // data as an option map for the filter after position.
        if (location == 0) {
            List<ModeBean.DataBean.DatalistBean> headList = new ArrayList<>();
            // Each record in the answer is parsed exactly like the first records in
            // showLoginResult.
            JSONArray jsonArray = JSONArray.parseArray(String.valueOf(result.get("data")));
            if (jsonArray.size() == 0) {
                dataText.setVisibility(View.VISIBLE);
            } else {
                dataText.setVisibility(View.GONE);
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonArrayObject = (JSONObject) jsonArray.get(i);
                String head = jsonArrayObject.getString("head");
                String body = jsonArrayObject.getString("body");
                String foot = jsonArrayObject.getString("foot");
                ModeBean.DataBean.DatalistBean headData = new ModeBean.DataBean.DatalistBean();//列表项
                List<ModeBean.DataBean.DatalistBean.HeadBean> headBeans = new ArrayList<>();
                LinkedHashMap map = JSON.parseObject(head, LinkedHashMap.class);//表头
                try {
                    for (Object key : map.keySet()) {
                        ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                        String value = map.get(key).toString();
                        headBean.setKey(key + "");
                        headBean.setValue(value);
                        headBeans.add(headBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //表身
                List<ModeBean.DataBean.DatalistBean.BodyBean> bodyDataBean = new ArrayList<>();
                LinkedHashMap bodyMap = JSON.parseObject(body, LinkedHashMap.class);
                try {
                    for (Object key : bodyMap.keySet()) {
                        ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                        String value = bodyMap.get(key).toString();
                        bodyBean.setKey(key + "");
                        bodyBean.setValue(value);
                        bodyDataBean.add(bodyBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //表尾
                ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
                LinkedHashMap mapFoot = JSON.parseObject(foot, LinkedHashMap.class);
                try {
                    for (Object key : mapFoot.keySet()) {
                        if (key.equals("name")) {
                            footBean.setName(mapFoot.get(key).toString());
                        }
                        if (key.equals("url")) {
                            footBean.setUrl(mapFoot.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                headData.setOrderby(1);
                headData.setHead(headBeans);
                headData.setBody(bodyDataBean);
                headData.setFoot(footBean);
                headList.add(headData);
            }
            ModelAdapter adapterList = new ModelAdapter(this, headList, modelType);
            recycleView.setAdapter(adapterList);
        } else if (location == -1) {
            List<ModeBean.DataBean.DatalistBean> headList = new ArrayList<>();
            // Same rebuild as the location-0 branch. Location -1 is what the automatic query below
            // sends once the last filter's options have arrived.
            JSONArray jsonArray = JSONArray.parseArray(String.valueOf(result.get("data")));
            if (jsonArray.size() == 0) {
                dataText.setVisibility(View.VISIBLE);
            } else {
                dataText.setVisibility(View.GONE);
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonArrayObject = (JSONObject) jsonArray.get(i);
                String head = jsonArrayObject.getString("head");
                String body = jsonArrayObject.getString("body");
                String foot = jsonArrayObject.getString("foot");
                ModeBean.DataBean.DatalistBean headData = new ModeBean.DataBean.DatalistBean();//列表项
                List<ModeBean.DataBean.DatalistBean.HeadBean> headBeans = new ArrayList<>();
                LinkedHashMap map = JSON.parseObject(head, LinkedHashMap.class);//表头
                try {
                    for (Object key : map.keySet()) {
                        ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                        String value = map.get(key).toString();
                        headBean.setKey(key + "");
                        headBean.setValue(value);
                        headBeans.add(headBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //表身
                List<ModeBean.DataBean.DatalistBean.BodyBean> bodyDataBean = new ArrayList<>();
                LinkedHashMap bodyMap = JSON.parseObject(body, LinkedHashMap.class);
                try {
                    for (Object key : bodyMap.keySet()) {
                        ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                        String value = bodyMap.get(key).toString();
                        bodyBean.setKey(key + "");
                        bodyBean.setValue(value);
                        bodyDataBean.add(bodyBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //表尾
                ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
                LinkedHashMap mapFoot = JSON.parseObject(foot, LinkedHashMap.class);
                try {
                    for (Object key : mapFoot.keySet()) {
                        if (key.equals("name")) {
                            footBean.setName(mapFoot.get(key).toString());
                        }
                        if (key.equals("url")) {
                            footBean.setUrl(mapFoot.get(key).toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                headData.setOrderby(1);
                headData.setHead(headBeans);
                headData.setBody(bodyDataBean);
                headData.setFoot(footBean);
                headList.add(headData);
            }
            ModelAdapter adapterList = new ModelAdapter(this, headList, modelType);
            recycleView.setAdapter(adapterList);
        } else {
            List<SpinnerBean.DataBean.Option> optionsList = new ArrayList<>();
            // In this branch, data is an object that maps option ids to labels, in key order.
            LinkedHashMap map = JSON.parseObject(data, LinkedHashMap.class);
            try {
                for (Object key : map.keySet()) {
                    SpinnerBean.DataBean.Option optionBean = new SpinnerBean.DataBean.Option();
                    String value = map.get(key).toString();
                    optionBean.setId(key + "");
                    optionBean.setContent(value);
                    optionsList.add(optionBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 更新数据
            List<SpinnerBean.DataBean> dataList = spinnerData.getData();
            // The options returned for filter position belong to the next filter, so position+1
            // must be a valid index in spinnerData's list.
            dataList.get(position + 1).setOptions(optionsList);

            // 刷新下一个筛选项
            queryAdapter.updateItem(position + 1, spinnerData);

            // 触发数据列表请求
            if (filters.size() == position + 2) {
                // This runs only when filter position+1 is the last one. Its first option is stored
                // as selectedId and queried at once with location -1, so the data list follows
                // without a user pick. That filter must have at least one option.
                JSONObject filter = (JSONObject) filters.get(position + 1);
                String parameter = filter.getString("parameter");
                String url = filter.getString("url");

                selectedId = spinnerData.getData().get(position + 1).getOptions().get(0).getId();
                // Sends selectedDate as well, so the records belong to the highlighted month. For
                // example, with three filters a pick in filter 1 returns options at position 1.
                // Filter 2 receives them, 3 equals 1 + 2, and filter 2's first option is queried
                // here.
                presenter.queryMonth(parameter, spinnerData.getData().get(position + 1).getOptions().get(0).getId(), url, position + 1, -1,selectedDate);
            }

        }
    }

    /**
     * Raw answers, errors and empty answers from both requests leave the screen as it last was.
     */
    @Override
    public void showLoginRaw(String str) {

    }

    @Override
    public void showLoginError(String msg) {

    }

    @Override
    public void showQueryRaw(String str) {

    }

    @Override
    public void showQueryError(String msg) {

    }

    @Override
    public void showLoginEmpty() {

    }

    @Override
    public void showQueryEmpty() {

    }

    /**
     * Every pick sends the picked id and the highlighted month, together with the parameter, url
     * and location of the filter at position.
     */
    @Override
    public void onOptionSelected(int position, int selectedPosition, String selectedId) {

        // position indexes both filters and spinnerData, so both must stay in the same order.
        JSONObject filter = (JSONObject) filters.get(position);

        // A pick in the second-to-last filter, position 1 when there are three filters, leaves the
        // stored selectedId unchanged. That pick's options then go to the last filter, which is
        // queried automatically.
        if (filters.size() == position + 2) {
            String parameter = filter.getString("parameter");
            String url = filter.getString("url");
            int location = filter.getIntValue("location");

            presenter.queryMonth(parameter, selectedId, url, position, location,selectedDate);

        } else {
            String parameter = filter.getString("parameter");
            String url = filter.getString("url");
            int location = filter.getIntValue("location");
            // The parameter hides the field, so this. is needed to store it. A location-0 pick
            // becomes the id that month taps send; any other location clears it, and month taps
            // send nothing until a location-0 option is picked again.
            if (location == 0) {
                this.selectedId = selectedId;
            } else {
                this.selectedId = "";
            }
            presenter.queryMonth(parameter, selectedId, url, position, location,selectedDate);
        }
    }

    /**
     * 日期列表适配器
     */
    public class DateAdapter extends BaseAdapter {
        /**
         * Months to draw, in the order given.
         */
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
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new item view is inflated on every call and convertView is never reused, so each
            // redraw builds fresh views.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_date, null);
            TextView monthText = convertView.findViewById(R.id.ri_yue);
            LinearLayout itemLayout = convertView.findViewById(R.id.itemlayout);
            TextView yearText = convertView.findViewById(R.id.tv_nian);

            // Reads the activity's selectedIndex, so this adapter depends on its enclosing
            // activity. The highlighted entry gets the department_item colour and every other
            // entry gets white.
            if (selectedIndex == position) {
                itemLayout.setBackgroundResource(R.color.department_item);
            } else {
                itemLayout.setBackgroundResource(R.color.app_white);

            }

            YearBean.DataBean yearBean = dates.get(position);
            // Adding "" turns the month and year values into text, whatever type the bean returns.
            monthText.setText(yearBean.getMonth() + "");
            yearText.setText(yearBean.getYear() + "");
            return convertView;
        }

    }
}
