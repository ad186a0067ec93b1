/*
 * Loads a page description from the URL given in the "url" intent extra and builds the screen from
 * it: a title, a horizontal strip of year/month entries, a row of radio options for a search
 * filter, and a list of records, each with a head, a body and a foot. QueryPresenter sends the
 * requests and gets this activity as its QueryView. onCreate starts the first request through
 * loadData, and showLoginResult fills every part of the screen. Picking a radio option calls
 * queryMonth, whose answer arrives in showQueryResult and replaces only the record list.
 * DateAdapter draws the date strip and reads the activity's selectedPosition to mark one entry,
 * and a pull icon hides or shows the date and query panels.
 */
package com.almerel.weichat.ui.classmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 日期查询+搜索框查询+显示list，点击list
 */
public class ModelTwoActivity extends BaseLoginActivity implements SpinnerAdapter.OptionSelectListener,QueryPresenter.QueryView{

    private RecyclerView moduleRecycler;
    private TextView headerTitleOne;
    private ImageView pullIcon;
    private TextView smallLeftText;
    /**
     * Entries of the date strip, created afresh in showLoginResult; addYearMonth appends to this
     * list, so it must already be non-null.
     */
    List<YearBean.DataBean> dataBeans;
    YearBean yearData;
    /**
     * Index of the highlighted date entry, read by DateAdapter.getView; set to the last entry
     * after loading and to the tapped position on each click.
     */
    private int selectedPosition;
    private MyGridView dateGrid;
    private TextView headerTitleThree;
    private LinearLayout dateLayout;
    private LinearLayout queryLayout;
    private TextView headerTitleTwo;
    private TextView dataHint;
    private RadioGroup optionGroup;
    private ListView recordList;
    private TextView titleCenter;
    private TextView extraTitle;
    /**
     * Passed to every ModelAdapter built here, both on the first load and after each query.
     */
    private String modelType = "modeltwo";
    private String currentWorkId,requestUrl;
    private QueryPresenter datePresenter;
    private String[] sampleData = {"\u6d4b\u8bd5\u6570\u636e1", "\u6d4b\u8bd5\u6570\u636e2", "\u6d4b\u8bd5\u6570\u636e3",
            "\u6d4b\u8bd5\u6570\u636e4", "\u6d4b\u8bd5\u6570\u636e5"};
    /**
     * True while the date and query panels are shown, which matches their state when the screen
     * opens; the pull icon flips it.
     */
    private boolean expanded = true;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_two);
        // From API 21 the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().hide();

        // The stored work id defaults to an empty string when none is saved.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPref", MODE_PRIVATE);
        currentWorkId = pref.getString("workId", "");
        if (getIntent() != null) {
            // requestUrl stays null when the extra is absent, and loadData passes it on as it is.
            requestUrl = getIntent().getStringExtra("url");
        }

        datePresenter = new QueryPresenter(this, this);
        titleCenter = findViewById(R.id.tv_title_center);
        headerTitleOne = findViewById(R.id.tv_titleonetwo);
        headerTitleTwo = findViewById(R.id.tv_titletwotwo);
        headerTitleThree = findViewById(R.id.tv_titlethreetwo);
        pullIcon = findViewById(R.id.iv_pulltwo);
        smallLeftText = findViewById(R.id.tv_smalltwoleft);
        optionGroup = findViewById(R.id.rg);
        dataHint = findViewById(R.id.tv_shujutwo);
        ImageView backArrow = findViewById(R.id.iv_title_left);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The answer comes back through showLoginResult, which uses dateGrid, moduleRecycler,
        // dateLayout and the other views looked up below, so those must be assigned before that
        // callback runs.
        loadData();


         dateGrid = findViewById(R.id.grid_datetwo);

        moduleRecycler = findViewById(R.id.recycletwo);
        moduleRecycler.setLayoutManager(new LinearLayoutManager(this));

        recordList = findViewById(R.id.recycle_viewtwo);


        dateLayout = findViewById(R.id.ll_datetwo);
        queryLayout = findViewById(R.id.ll_chaxuntwo);


        // Each tap flips expanded: collapsing hides both panels and shows the pullup icon, and
        // expanding makes them visible again with the xiala icon.
        pullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * The first two arguments are empty strings, so only the page URL varies between screens.
     */
    private void loadData(){datePresenter.login("","",requestUrl);}

    /**
     * Appends one year/month pair and sets the same list on yearData again; yearData and dataBeans
     * must already exist, which showLoginResult ensures by creating both before its loop.
     */
    private void addYearMonth(String year,String month){
        YearBean.DataBean dataBean = new YearBean.DataBean();
        dataBean.setYear(year);
        dataBean.setMonth(month);
        dataBeans.add(dataBean);
        yearData.setData(dataBeans);

    }

    //获取当前年份：
    public static int getCurrentYear(){
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    //获取当前月份：
    public static int getCurrentMonth(){
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return cal.get(Calendar.MONTH)+1;
    }


    /**
     * Adapter for the date grid; it keeps the list it is given, so changes to that list appear
     * after notifyDataSetChanged.
     */
    public class DateAdapter extends BaseAdapter {

        List<YearBean.DataBean> dates;
        Context context;

        public DateAdapter(Context context,List<YearBean.DataBean> dates){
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
            // A new row is inflated on every call and convertView is not reused, so each redraw
            // after a selection change rebuilds the rows with fresh colours.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_date,null);
            TextView yue_tv = convertView.findViewById(R.id.ri_yue);
            LinearLayout itemlayout = convertView.findViewById(R.id.itemlayout);
            TextView nian_tv=convertView.findViewById(R.id.tv_nian);

            // Only the row at selectedPosition gets the department_item colour, and every other
            // row is reset to white, which clears the previous highlight.
            if(selectedPosition==position) {
                itemlayout.setBackgroundResource(R.color.department_item);
            } else {
                itemlayout.setBackgroundResource(R.color.app_white);
            }
            YearBean.DataBean dataBean = dates.get(position);

            // Appending an empty string turns each value into text before setText.
            yue_tv.setText(dataBean.getMonth()+"");
            nian_tv.setText(dataBean.getYear()+"");

            return convertView;
        }
    }

    @Override
    public void showLoginResult(JSONObject data) {
        // The payload's data field is parsed again as a JSON object that holds the title, date,
        // datalist and smalltitle sections.
        JSONObject mData = JSON.parseObject(data.getString("data"));

        JSONObject titleData = JSON.parseObject(mData.getString("title"));
        String titleCn = titleData.getString("name");
        titleCenter.setText(titleCn);

        JSONObject datedata = JSON.parseObject(mData.getString("date"));
        // A missing or empty calendar hides the date panel; the pull icon keeps whatever
        // visibility the layout gives it.
        if(datedata.getJSONArray("calendar")==null||datedata.getJSONArray("calendar").isEmpty()||datedata.getJSONArray("calendar").size()<1){
           dateLayout.setVisibility(View.GONE);
        }else{
            pullIcon.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.VISIBLE);
            String smallTitleName = datedata.getString("name");
            headerTitleTwo.setText(smallTitleName);

            JSONArray dateArray = JSONArray.parseArray(datedata.getJSONArray("calendar").toString());

            // New holders are made on each load, so a repeated load does not add to the old
            // entries.
            yearData = new YearBean();
            dataBeans = new ArrayList<>();

            for (int i = 0; i < dateArray.size(); i++) {
                JSONObject dateObject = (JSONObject) dateArray.get(i);
                String month = dateObject.getString("month");
                addYearMonth(dateObject.getString("year"),month);

            }

            int size = yearData.getData().size();

             // The last calendar entry starts highlighted; with three entries that is index 2.
             selectedPosition = yearData.getData().size() - 1;

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）


            // Each column gets a 74dp slot: the 70dp column plus room for the spacing. At density
            // 2.0 with 12 entries the grid is 12 * 74 * 2 = 1776 px wide, and each column is 140
            // px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * 74 * density), LinearLayout.LayoutParams.MATCH_PARENT);

            dateGrid.setLayoutParams(params);

            dateGrid.setColumnWidth((int) (70 * density));
            dateGrid.setHorizontalSpacing(5);
            dateGrid.setStretchMode(GridView.NO_STRETCH);
            dateGrid.setNumColumns(size);

            //设置数据
            DateAdapter dateAdapter = new DateAdapter(ModelTwoActivity.this, yearData.getData());
            dateGrid.setAdapter(dateAdapter);
            //就在这里加上点击事件
            dateGrid.setSelection(yearData.getData().size() - 1);
            dateGrid.smoothScrollToPosition(yearData.getData().size() - 1);

            dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long viewid) {

                    // A tap only moves the highlight and redraws the rows; no query is sent from
                    // here.
                    selectedPosition = position;
                    dateGrid.setSelection(position);
                    dateAdapter.notifyDataSetChanged();


                }
            });

        }


        // The record section supplies a caption and a list array, and each item in that array
        // carries head, body and foot as JSON strings.
        JSONObject listjsonObject = JSON.parseObject(mData.getString("datalist"));
        String actionCn = listjsonObject.getString("name");
        headerTitleThree.setText(actionCn);



        List<ModeBean.DataBean.DatalistBean> datalistBeans = new ArrayList<>();


        JSONArray datalistArray = JSONArray.parseArray(String.valueOf(listjsonObject.getJSONArray("list")));

        for (int i = 0; i < datalistArray.size(); i++) {

            JSONObject actionObject = (JSONObject) datalistArray.get(i);
            String headString=actionObject.getString("head");
            String bodyString=actionObject.getString("body");
            String footString=actionObject.getString("foot");


            ModeBean.DataBean.DatalistBean bean = new ModeBean.DataBean.DatalistBean();

            List<ModeBean.DataBean.DatalistBean.HeadBean> headBeans = new ArrayList<>();//最上面的头部

            // Parsing into a LinkedHashMap keeps the keys in JSON order, so head fields appear in
            // the order the server sent them. If the head string is absent, the map is null and
            // the keySet call throws inside the try, which leaves an empty list. A null value
            // stops the loop but keeps the fields already added.
            LinkedHashMap headerlists = JSON.parseObject(headString, LinkedHashMap.class);
            try {
                for (Object key : headerlists.keySet()) {
                    ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                    String value = headerlists.get(key).toString();

                    headBean.setKey(key + "");
                    headBean.setValue(value);
                    headBeans.add(headBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            List<ModeBean.DataBean.DatalistBean.BodyBean> bodyBeans = new ArrayList<>();//中间部分

            LinkedHashMap bodyMap = JSON.parseObject(bodyString, LinkedHashMap.class);
            try {
                for (Object key : bodyMap.keySet()) {
                    ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                    String value = bodyMap.get(key).toString();
                    bodyBean.setKey(key + "");
                    bodyBean.setValue(value);
                    bodyBeans.add(bodyBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            // Only the name and url keys of the foot object are read; any other key is skipped.
            ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();//底部部分

            LinkedHashMap footMap = JSON.parseObject(footString, LinkedHashMap.class);
            try {

                for (Object key : footMap.keySet()) {
                    if(key.equals("name")){
                        footBean.setName(footMap.get(key).toString());
                    }
                    if(key.equals("url")){
                        footBean.setUrl(footMap.get(key).toString());

                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }


            // Every record gets the same order value of 1.
            bean.setOrderby(1);

            bean.setHead(headBeans);

            bean.setBody(bodyBeans);
            bean.setFoot(footBean);

            datalistBeans.add(bean);


        }

        // The empty-data hint shows only when the list array has no items; the adapter is replaced
        // either way, so old rows are cleared.
        if (datalistArray.size()==0){
            dataHint.setVisibility(View.VISIBLE);
        }else dataHint.setVisibility(View.GONE);

        ModelAdapter modelAdapter = new ModelAdapter(ModelTwoActivity.this, datalistBeans, modelType);
        moduleRecycler.setAdapter(modelAdapter);

        //填充搜索栏：

        LinkedHashMap searchlists = JSON.parseObject(JSON.parseObject(mData.getString("smalltitle")).getString("name"), LinkedHashMap.class);
        // The smalltitle section's name field is read as a map from label to search entry. If that
        // field is missing, searchlists is null, keySet throws inside the try below, and
        // spinnerBeans stays empty.
        List<SpinnerBean.DataBean> spinnerBeans = new ArrayList<>();
        try {

            for (Object key : searchlists.keySet()) {
                String value = searchlists.get(key).toString();
                // Every entry writes its key to the same label, so with several entries the label
                // shows the last key.
                smallLeftText.setText(key + "");
                SpinnerBean.DataBean spinnerBean = new SpinnerBean.DataBean();
                List<SpinnerBean.DataBean.Option> options = new ArrayList<>();
                JSONObject smlObject = JSON.parseObject(value);//内层信息

                String name = smlObject.getString("name");
                String parameter = smlObject.getString("parameter");
                // getIntValue gives 0 when location is absent.
                int location = smlObject.getIntValue("location");
                String type = smlObject.getString("type");
                String url = smlObject.getString("url");


                LinkedHashMap optionMap = JSON.parseObject(smlObject.getString("option"), LinkedHashMap.class);

                try {
                    // Each option key becomes the id sent with a query and its value becomes the
                    // text on a radio button, in JSON order.
                    for (Object key1 : optionMap.keySet()) {
                        SpinnerBean.DataBean.Option option = new SpinnerBean.DataBean.Option();
                        String value1 = optionMap.get(key1).toString();
                        option.setId(key1 + "");
                        option.setContent(value1);
                        options.add(option);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                spinnerBean.setOptions(options);
                spinnerBean.setName(name);
                spinnerBean.setParameter(parameter);
                spinnerBean.setLocation(location);
                spinnerBean.setType(type);
                spinnerBean.setUrl(url);

                spinnerBeans.add(spinnerBean);

            }

             }catch (Exception e) {
            // An exception in any entry ends the outer loop, so only the entries finished before
            // it reach spinnerBeans.
            e.printStackTrace();
        }

            // Radio buttons are built only from the first search entry's options, and the first
            // option starts checked. With no search entry there are none.
            for (int i = 0; !spinnerBeans.isEmpty() && i < spinnerBeans.get(0).getOptions().size(); i++) {

                RadioButton radioButton = new RadioButton(ModelTwoActivity.this);

                radioButton.setBackgroundResource(R.drawable.radiobutton_background);
                radioButton.setPadding(30, 30, 30, 30);
                radioButton.setText(spinnerBeans.get(0).getOptions().get(i).getContent());
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

                optionGroup.addView(radioButton,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                if (i == 0) {
                    // check runs after addView, so the button already belongs to the group, and
                    // before the listener below is attached, so the first check sends no query.
                    optionGroup.check(radioButton.getId());
                }


            }
            // Fires only when the user picks a different button; it can only fire when buttons
            // exist, and buttons exist only when spinnerBeans is non-empty.
            optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    RadioButton checkedButton = group.findViewById(checkedId);
                    String name = checkedButton.getText().toString();
                    String optionId = null;
                    // The option id is found by matching the button text against option contents.
                    // If two options share a text, the later one wins; if none matches, optionId
                    // stays null.
                    for (int i = 0; i < spinnerBeans.get(0).getOptions().size(); i++) {
                        if (spinnerBeans.get(0).getOptions().get(i).getContent().equals(name)) {

                            optionId = spinnerBeans.get(0).getOptions().get(i).getId();
                        }

                    }


                    // The query uses the first search entry's parameter, url and location, with 0
                    // and an empty string as the remaining arguments; its answer arrives in
                    // showQueryResult.
                    datePresenter.queryMonth(spinnerBeans.get(0).getParameter(),optionId,spinnerBeans.get(0).getUrl(), 0,spinnerBeans.get(0).getLocation(),"");


                    Log.e("UHEUWIHFIA",checkedId+"=="+name);

                }


            });

        }


    @Override
    public void showLoginRaw(String raw) {

    }

    /**
     * A login error leaves the screen as built so far, because no view is changed here.
     */
    @Override
    public void showLoginError(String error) {

    }

//日期查询或者是搜索框查询（就是其中一个或者两个一起），是进入查询的方法
    @Override
    public void showQueryResult(JSONObject result, int position, int location) {
        // Rebuilds the record list from the top-level data array and parses each item's head, body
        // and foot the same way as showLoginResult; titles, dates and radio buttons stay as they
        // were.
        List<ModeBean.DataBean.DatalistBean> datalistBeans = new ArrayList<>();


        // The array is turned into text and parsed again into a separate JSONArray before the loop
        // reads it.
        JSONArray datalistArray = JSONArray.parseArray(String.valueOf(result.getJSONArray("data")));

        for (int i = 0; i < datalistArray.size(); i++) {

            JSONObject actionObject = (JSONObject) datalistArray.get(i);
            String headString=actionObject.getString("head");
            String bodyString=actionObject.getString("body");
            String footString=actionObject.getString("foot");


            ModeBean.DataBean.DatalistBean bean = new ModeBean.DataBean.DatalistBean();

            List<ModeBean.DataBean.DatalistBean.HeadBean> headBeans = new ArrayList<>();//最上面的头部

            // Uses the same ordered-map parsing and error handling as the first load: a missing
            // head or body leaves its list empty, and a failing value cuts that loop short.
            LinkedHashMap headerlists = JSON.parseObject(headString, LinkedHashMap.class);
            try {
                for (Object key : headerlists.keySet()) {
                    ModeBean.DataBean.DatalistBean.HeadBean headBean = new ModeBean.DataBean.DatalistBean.HeadBean();
                    String value = headerlists.get(key).toString();

                    headBean.setKey(key + "");
                    headBean.setValue(value);
                    headBeans.add(headBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            List<ModeBean.DataBean.DatalistBean.BodyBean> bodyBeans = new ArrayList<>();//中间部分

            LinkedHashMap bodyMap = JSON.parseObject(bodyString, LinkedHashMap.class);
            try {
                for (Object key : bodyMap.keySet()) {
                    ModeBean.DataBean.DatalistBean.BodyBean bodyBean = new ModeBean.DataBean.DatalistBean.BodyBean();
                    String value = bodyMap.get(key).toString();
                    bodyBean.setKey(key + "");
                    bodyBean.setValue(value);
                    bodyBeans.add(bodyBean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();//底部部分

            LinkedHashMap footMap = JSON.parseObject(footString, LinkedHashMap.class);
            try {

                for (Object key : footMap.keySet()) {
                    if(key.equals("name")){
                        footBean.setName(footMap.get(key).toString());
                    }
                    if(key.equals("url")){
                        footBean.setUrl(footMap.get(key).toString());

                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }


            bean.setOrderby(1);

            bean.setHead(headBeans);

            bean.setBody(bodyBeans);
            bean.setFoot(footBean);

            datalistBeans.add(bean);


        }

        // The hint and the adapter are updated together, so an empty result shows the hint over an
        // empty list.
        if (datalistArray.size()==0){
            dataHint.setVisibility(View.VISIBLE);
        }else dataHint.setVisibility(View.GONE);

        ModelAdapter modelAdapter = new ModelAdapter(ModelTwoActivity.this, datalistBeans, modelType);
        moduleRecycler.setAdapter(modelAdapter);



    }

    @Override
    public void showQueryRaw(String raw) {

    }

    @Override
    public void onOptionSelected(int position, int selectedPosition, String id) {

    }

    @Override
    public void showQueryError(String error) {

    }

    @Override
    public void showLoginEmpty() {

    }

    @Override
    public void showQueryEmpty() {

    }
}
