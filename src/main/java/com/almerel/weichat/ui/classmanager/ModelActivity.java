/*
 * Shows a configurable report screen for the code passed in the launching intent, built from one
 * server reply with three sections: a horizontal grid of months, a list of filter dropdowns and a
 * list of data rows. onCreate reads workId from shared preferences and asks QueryPresenter to
 * load; showLoginResult parses the reply's nested JSON with fastjson into YearBean, SpinnerBean
 * and ModeBean lists and binds each to its adapter. Tapping a month or choosing a filter option
 * calls presenter.queryMonth with the shared fields selectedDate and selectedId. showQueryResult
 * then branches on the returned location: 0 and -1 replace the data rows, and any other value
 * refills the options of the next filter, which can chain into one more query for the last filter.
 */
package com.almerel.weichat.ui.classmanager;

import android.annotation.SuppressLint;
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
 * SpinnerAdapter reports filter choices through OptionSelectListener, and QueryPresenter delivers
 * replies through QueryView, so both callbacks land on this activity.
 */
public class ModelActivity extends BaseLoginActivity implements SpinnerAdapter.OptionSelectListener,QueryPresenter.QueryView {

    /**
     * Drives the expand/collapse of both foldable sections and the arrow rotation, always
     * together, from the arrow's click listener.
     */
    private AnimationHelper animator;
    private ImageView arrowView;
    private LinearLayout dateLayout;
    private LinearLayout queryLayout;
    private TextView titleCenter;
    private TextView titleOne;
    private TextView titleTwo;
    private TextView titleThree;
    private TextView emptyText;
    /**
     * Holds one DataBean per filter, in the order of optionArray; showQueryResult swaps the
     * options of one entry and hands the whole bean back to spinnerAdapter.
     */
    public SpinnerBean spinnerData;
    private SpinnerAdapter spinnerAdapter;
    private RecyclerView dataRecycler;
    private MyGridView dateGrid;
    /**
     * The same list instance is stored in yearData, so appending to it in addYear also changes
     * yearData's data.
     */
    private List<YearBean.DataBean> dateList;
    private YearBean yearData;
    /**
     * Position of the highlighted month; DateAdapter reads it on every getView, so it must change
     * before notifyDataSetChanged is called.
     */
    private int selectedIndex;
    /**
     * Raw filter JSON kept after parsing, indexed by the filter position that SpinnerAdapter
     * passes back; it is read again for each filter's parameter, url and location when a query is
     * made.
     */
    private JSONArray optionArray;
    /**
     * Read from the "myPref" preferences in onCreate; it is the empty string when nothing was
     * stored.
     */
    private String workId;
    private QueryPresenter presenter;
    private String modelCode;
    /**
     * Passed unchanged to every ModelAdapter this screen creates.
     */
    private String modelType = "model";
    /**
     * Code of the chosen location-0 filter option; the empty string means none, and month taps
     * only query while it is non-empty.
     */
    private String selectedId="";
    /**
     * Built as year + "-" + month from a calendar entry, for example year "Y" and month "M" give
     * "Y-M"; every queryMonth call sends it.
     */
    private String selectedDate="";
    private ListView filterListView;

    //获取当前的年份
    public static int getCurrentYear(){
        // Reads the calendar year at the moment of the call, in the default time zone.
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    //获取当前的月份
    public static int getCurrentMonth(){
        // Calendar.MONTH counts from zero, so adding one yields 1 to 12; January comes back as 0
        // and is returned as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
        //设置沉浸式顶部栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content lay out under the status bar and makes the bar transparent;
            // setStatusBarColor only exists from Lollipop, which is why the version check guards
            // it.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout supplies its own title bar with a back arrow, so the support action bar is
        // hidden.
        getSupportActionBar().hide();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("myPref",
                MODE_PRIVATE);
        workId = pref.getString("workId","");
        // modelCode stays null when the intent carries no "code" extra.
        if(getIntent() != null){
            modelCode = getIntent().getStringExtra("code");
        }
        //初始化P层
        presenter = new QueryPresenter(ModelActivity.this,this);
        //顶部栏标题
        titleCenter = findViewById(R.id.tv_title_center);
        //时间、筛选条件、数据 章节的标题
        titleOne = findViewById(R.id.tv_titleone);
        titleTwo = findViewById(R.id.tv_titletwo);
        titleThree = findViewById(R.id.tv_titlethree);
        emptyText = findViewById(R.id.tv_shuju);
        ImageView back = findViewById(R.id.iv_title_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //格子展开收起下拉框动画
        animator = new AnimationHelper(this);
        arrowView = findViewById(R.id.arrowhead);
        // Only dateLayout's visibility decides the direction, so queryLayout is assumed to be
        // folded and unfolded in step with it.
        arrowView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(dateLayout.getVisibility() == View.GONE){
                    animator.expand(dateLayout);
                    animator.expand(queryLayout);
                    animator.rotateOpen(arrowView);
                }else{
                    animator.collapse(dateLayout);
                    animator.collapse(queryLayout);
                    animator.rotateClose(arrowView);
                }
            }
        });
        // showLoginResult writes to dateGrid, filterListView and dataRecycler, which are only
        // assigned below this call, so the presenter's reply must not be delivered before onCreate
        // returns.
        loadData();
        //时间
        dateGrid = findViewById(R.id.grid_date);
        //数据详情
        dataRecycler = findViewById(R.id.recycle);
        // A vertical LinearLayoutManager lists the data rows one under another.
        dataRecycler.setLayoutManager(new LinearLayoutManager(this));
        //筛选条件
        filterListView = findViewById(R.id.recycle_view);
        //时间、筛选条件、可以被收起的布局控件
        dateLayout = findViewById(R.id.ll_date);
        queryLayout = findViewById(R.id.ll_chaxun);
    }

    /**
     * Sends workId and modelCode with an empty third argument; the reply comes back through
     * showLoginResult or one of the other QueryView callbacks.
     */
    private void loadData(){
        presenter.login(workId,modelCode,"");
    }

    // 添加时间
    private void addYear(String year,String month){
        // Each call appends one month entry; setData is handed the same list again, so yearData
        // and dateList stay in step.
        YearBean.DataBean mode = new YearBean.DataBean();
        mode.setYear(year);
        mode.setMonth(month);
        dateList.add(mode);
        yearData.setData(dateList);
    }

    @Override
    public void showLoginResult(JSONObject object) {
        // The reply's "data" field is itself a JSON text; its "title", "date", "querylist" and
        // "datalist" fields are JSON texts too, so each is parsed again before fields are read.
        JSONObject data = JSON.parseObject(object.getString("data"));
        String titleData = data.getString("title");
        JSONObject titleObj  = JSON.parseObject(titleData);
        String mainTitle = titleObj.getString("name");
        titleCenter.setText(mainTitle);
        String dateData = data.getString("date");
        JSONObject queryDate = JSON.parseObject(dateData);
        String dateName = queryDate.getString("name");
        // The date section's parameter and url are kept final so the month click listener below
        // can reuse them for every month query.
        final String dateParameter = queryDate.getString("connparameter");
        final String dateUrl = queryDate.getString("url");
        titleTwo.setText(dateName);
        // The calendar value is turned back into text and parsed as a JSONArray, so each element
        // can be cast to JSONObject.
        String list = String.valueOf(queryDate.get("calendar"));
        JSONArray calendar = JSONArray.parseArray(list);
        yearData = new YearBean();
        dateList = new ArrayList<>();
        yearData.setData(dateList);
        // selectedDate is overwritten on every pass, so it ends as the last calendar entry; with
        // an empty calendar it keeps its previous value, size is 0 and selectedIndex becomes -1,
        // so no month is highlighted.
        for(int i=0;i<calendar.size();i++){
            JSONObject mydata = (JSONObject) calendar.get(i);
            String month = mydata.getString("month");
            String year = mydata.getString("year");
            addYear(year,month);
            selectedDate = year+"-"+month;
        }
        final int size= yearData.getData().size();
        // The last month starts selected, scrolled into view and held as selectedDate for the
        // filter queries; DateAdapter highlights the row whose position equals selectedIndex.
        selectedIndex=yearData.getData().size()-1;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // The grid is one row of size columns, so its width is set explicitly: 74 dp per month,
        // the 70 dp column plus room for spacing. With 6 months at density 2 that gives 74 * 6 * 2
        // = 888 px, and each column is 70 * 2 = 140 px.
        int width = (int) (74*size * density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dateGrid.setLayoutParams(layoutParams);
        dateGrid.setColumnWidth((int) (70 * density));
        // This spacing is given in raw pixels, while the column width above is scaled by density.
        dateGrid.setHorizontalSpacing(5);
        dateGrid.setStretchMode(GridView.NO_STRETCH);
        dateGrid.setNumColumns(size);
        final DateAdapter monthAdapter =new DateAdapter(ModelActivity.this,yearData.getData());
        dateGrid.setAdapter(monthAdapter);
        // Both calls target the last entry, so the initially selected month is the one brought
        // into view.
        dateGrid.setSelection(yearData.getData().size()-1);
        dateGrid.smoothScrollToPosition(yearData.getData().size()-1);

        // The listener reads this final copy, which keeps pointing at this reply's YearBean even
        // if a later reply assigns a new one to yearData.
        final YearBean finalYearData = yearData;
        dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                selectedIndex = position;
                selectedDate = finalYearData.getData().get(position).getYear()+"-"+finalYearData.getData().get(position).getMonth();
                dateGrid.setSelection(position);
                monthAdapter.notifyDataSetChanged();
                if(!selectedId.equals("")){
                    presenter.queryMonth(dateParameter, selectedId, dateUrl, 0, 0, selectedDate);
                }
            }
        });

        // Each entry of querylist.list describes one filter: name, parameter, location, type, url
        // and an "option" object that maps option ids to labels.
        String query = data.getString("querylist");
        JSONObject queryList = JSON.parseObject(query);
        String queryName = queryList.getString("name");
        titleOne.setText(queryName);
        String datalist = String.valueOf(queryList.get("list"));
        optionArray = JSONArray.parseArray(datalist);
        spinnerData = new SpinnerBean();
        List<SpinnerBean.DataBean> dataList = new ArrayList<>();
        for (int i=0;i<optionArray.size();i++){
            SpinnerBean.DataBean spinnerData = new SpinnerBean.DataBean();
            List<SpinnerBean.DataBean.Option> optionList = new ArrayList<>();
            JSONObject optiondata = (JSONObject) optionArray.get(i);
            String name = optiondata.getString("name");
            String parameter = optiondata.getString("parameter");
            int location = optiondata.getIntValue("location");
            String type = optiondata.getString("type");
            String url = optiondata.getString("url");
            // Parsing into a LinkedHashMap keeps the options in the order of the JSON keys; if
            // parsing or reading fails, the exception is printed and the filter keeps only the
            // options added before the failure.
            LinkedHashMap optionHashmap = JSON.parseObject(optiondata.getString("option"),LinkedHashMap.class);
            try {
                for (Object mykey : optionHashmap.keySet()){
                    SpinnerBean.DataBean.Option op = new SpinnerBean.DataBean.Option();
                    String value = optionHashmap.get(mykey).toString();
                    op.setId(mykey+"");
                    op.setContent(value);
                    optionList.add(op);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            spinnerData.setOptions(optionList);
            spinnerData.setName(name);
            spinnerData.setParameter(parameter);
            spinnerData.setLocation(location);
            spinnerData.setType(type);
            spinnerData.setUrl(url);
            dataList.add(spinnerData);
            // A location-0 filter seeds selectedId with its first option's id, so month taps can
            // query at once; this needs at least one option, and with several location-0 filters
            // the last one wins.
            if(location == 0){
                selectedId = spinnerData.getOptions().get(0).getId();
            }
        }
        // Outside the loop, spinnerData again means the field rather than the loop's local
        // DataBean.
        spinnerData.setData(dataList);
        spinnerAdapter = new SpinnerAdapter(this, spinnerData,this);
        filterListView.setAdapter(spinnerAdapter);
        spinnerAdapter.setListView(filterListView);
        spinnerAdapter.notifyDataSetChanged();

        // Each entry of datalist.list holds "head", "body" and "foot" JSON objects that become one
        // row for ModelAdapter.
        List<ModeBean.DataBean.DatalistBean> rows = new ArrayList<>();
        String datalistText = data.getString("datalist");
        JSONObject modelDataList = JSON.parseObject(datalistText);
        String datalistName = modelDataList.getString("name");
        titleThree.setText(datalistName);
        String listText = String.valueOf(modelDataList.get("list"));
        JSONArray rowArray = JSONArray.parseArray(listText);
        // The empty-state text shows exactly when the reply carries no rows.
        if(rowArray.size()==0){
            emptyText.setVisibility(View.VISIBLE);
        }else{
            emptyText.setVisibility(View.GONE);
        }
        for(int i=0;i<rowArray.size();i++){
            JSONObject dataData = (JSONObject) rowArray.get(i);
            String head =dataData.getString("head");
            String body = dataData.getString("body");
            String foot = dataData.getString("foot");
            ModeBean.DataBean.DatalistBean data1 = new ModeBean.DataBean.DatalistBean();
            List<ModeBean.DataBean.DatalistBean.HeadBean> headList = new ArrayList<>();
            // Head and body become ordered key/value lists in JSON key order; a parse or read
            // failure is printed and leaves that list short or empty.
            LinkedHashMap hashHead = JSON.parseObject(head,LinkedHashMap.class);
            try {
                for (Object key : hashHead.keySet()){
                    ModeBean.DataBean.DatalistBean.HeadBean headData = new ModeBean.DataBean.DatalistBean.HeadBean();
                    String value = hashHead.get(key).toString();
                    headData.setKey(key+"");
                    headData.setValue(value);
                    headList.add(headData);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            List<ModeBean.DataBean.DatalistBean.BodyBean> bodyList = new ArrayList<>();
            LinkedHashMap hashBody = JSON.parseObject(body,LinkedHashMap.class);
            try {
                for (Object key1 : hashBody.keySet()){
                    ModeBean.DataBean.DatalistBean.BodyBean bodyData = new ModeBean.DataBean.DatalistBean.BodyBean();
                    String value1 = hashBody.get(key1).toString();
                    bodyData.setKey(key1+"");
                    bodyData.setValue(value1);
                    bodyList.add(bodyData);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
            LinkedHashMap footData = JSON.parseObject(foot,LinkedHashMap.class);
            try {
                // From the foot object only the "name" and "url" keys are read, and any other key
                // is ignored.
                for(Object key2 : footData.keySet()){
                    if(key2.equals("name")){
                        footBean.setName(footData.get(key2).toString());
                    }
                    if(key2.equals("url")){
                        footBean.setUrl(footData.get(key2).toString());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Every row gets the same orderby value of 1.
            data1.setOrderby(1);
            data1.setHead(headList);
            data1.setBody(bodyList);
            data1.setFoot(footBean);
            rows.add(data1);
        }
        // A new adapter is installed instead of updating an old one, so the rows of any earlier
        // reply are dropped.
        ModelAdapter dataAdapter = new ModelAdapter(this,rows,modelType);
        dataRecycler.setAdapter(dataAdapter);
    }

    /**
     * An inner class so getView can read the activity's selectedIndex; the grid is redrawn through
     * notifyDataSetChanged whenever the selection moves.
     */
    public class DateAdapter extends BaseAdapter {
        List<YearBean.DataBean> list;
        Context mContext;
        public DateAdapter(Context context, List<YearBean.DataBean> list) {
            this.list = list;
            this.mContext = context;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call and convertView is not reused, so each
            // view's background is always decided fresh from selectedIndex.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_date,null);
            // 月份
            TextView riyue = view.findViewById(R.id.ri_yue);
            LinearLayout itemLayout=view.findViewById(R.id.itemlayout);
            //年份
            TextView nianfen = view.findViewById(R.id.tv_nian);
            // Only the row at selectedIndex gets the highlight colour, and every other row is
            // reset to white.
            if(selectedIndex == position){
                itemLayout.setBackgroundResource(R.color.department_item);
            } else {
                itemLayout.setBackgroundResource(R.color.app_white);
            }
            YearBean.DataBean bean = list.get(position);

            riyue.setText(bean.getMonth()+"");
            nianfen.setText(bean.getYear()+"");
            return view;
        }
    }
    //    选择筛选条件后的查询
    @Override
    public void onOptionSelected(int position, int selectedPosition, String code) {
        // position is the filter's index in optionArray and spinnerData, and code is the id of the
        // option picked in that filter.
        JSONObject optionObject = (JSONObject) optionArray.get(position);


        // With optionArray.size() == position + 2, position is the second-to-last filter and
        // selectedId is left as it is. Otherwise a location-0 filter stores its code for later date
        // queries, and any other filter clears it, so date clicks stop querying until selectedId is
        // set again.
        if(optionArray.size() == position + 2) {
            String parameter = optionObject.getString("parameter");
            String url = optionObject.getString("url");
            int location = optionObject.getIntValue("location");
            // Position and location go with the query so that showQueryResult can tell which
            // filter replied; for instance, location 2 at position 0 refills filter 1 with the
            // returned options.
            presenter.queryMonth(parameter, code, url, position, location, selectedDate);
        }else {
            String parameter = optionObject.getString("parameter");
            String url = optionObject.getString("url");
            int location = optionObject.getIntValue("location");
            if(location==0) {
                selectedId = code;
            }else{
                selectedId = "";
            }
            presenter.queryMonth(parameter, code, url, position, location, selectedDate);
        }


    }

    //    查询之后刷新界面
    @Override
    public void showQueryResult(JSONObject result, int position, int location) {
        // The raw text is used only by the option-refill branch; the two row branches read the
        // "data" field again as an array.
        String resultData =result.getString("data");
//位置0表示选择时间后将当前页面中的数据替换成返回的数据
        if(location == 0){
            // The array elements have the same head/body/foot shape as datalist.list in the first
            // reply, and they are converted the same way.
            List<ModeBean.DataBean.DatalistBean> dataList = new ArrayList<>();
            String dataData = String.valueOf(result.get("data"));
            JSONArray dataArray = JSONArray.parseArray(dataData);
            if(dataArray.size()==0){
                emptyText.setVisibility(View.VISIBLE);
            }else {
                emptyText.setVisibility(View.GONE);
            }
            for(int i=0;i<dataArray.size();i++){
                JSONObject dataData1 = (JSONObject) dataArray.get(i);
                String head =dataData1.getString("head");
                String body = dataData1.getString("body");
                String foot = dataData1.getString("foot");
                ModeBean.DataBean.DatalistBean data1 = new ModeBean.DataBean.DatalistBean();
                List<ModeBean.DataBean.DatalistBean.HeadBean> headList = new ArrayList<>();
                LinkedHashMap hashHead = JSON.parseObject(head,LinkedHashMap.class);
                try {
                    for (Object key : hashHead.keySet()){
                        ModeBean.DataBean.DatalistBean.HeadBean headData = new ModeBean.DataBean.DatalistBean.HeadBean();
                        String value = hashHead.get(key).toString();
                        headData.setKey(key+"");
                        headData.setValue(value);
                        headList.add(headData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                List<ModeBean.DataBean.DatalistBean.BodyBean> bodyList = new ArrayList<>();
                LinkedHashMap hashBody = JSON.parseObject(body,LinkedHashMap.class);
                try {
                    for (Object key1 : hashBody.keySet()){
                        ModeBean.DataBean.DatalistBean.BodyBean bodyData = new ModeBean.DataBean.DatalistBean.BodyBean();
                        String value1 = hashBody.get(key1).toString();
                        bodyData.setKey(key1+"");
                        bodyData.setValue(value1);
                        bodyList.add(bodyData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
                LinkedHashMap footData = JSON.parseObject(foot,LinkedHashMap.class);
                try {
                    for(Object key2 : footData.keySet()){
                        if(key2.equals("name")){
                            footBean.setName(footData.get(key2).toString());
                        }
                        if(key2.equals("url")){
                            footBean.setUrl(footData.get(key2).toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                data1.setOrderby(1);
                data1.setHead(headList);
                data1.setBody(bodyList);
                data1.setFoot(footBean);
                dataList.add(data1);
            }
            ModelAdapter dataAdapter = new ModelAdapter(this,dataList,modelType);
            dataRecycler.setAdapter(dataAdapter);
        } else if(location==-1){
            List<ModeBean.DataBean.DatalistBean> dataList = new ArrayList<>();
            String dataData = String.valueOf(result.get("data"));
            JSONArray dataArray = JSONArray.parseArray(dataData);
            if(dataArray.size()==0){
                emptyText.setVisibility(View.VISIBLE);
            }else {
                emptyText.setVisibility(View.GONE);
            }
            for(int i=0;i<dataArray.size();i++){
                JSONObject dataData1 = (JSONObject) dataArray.get(i);
                String head =dataData1.getString("head");
                String body = dataData1.getString("body");
                String foot = dataData1.getString("foot");
                ModeBean.DataBean.DatalistBean data1 = new ModeBean.DataBean.DatalistBean();
                List<ModeBean.DataBean.DatalistBean.HeadBean> headList = new ArrayList<>();
                LinkedHashMap hashHead = JSON.parseObject(head,LinkedHashMap.class);
                try {
                    for (Object key : hashHead.keySet()){
                        ModeBean.DataBean.DatalistBean.HeadBean headData = new ModeBean.DataBean.DatalistBean.HeadBean();
                        String value = hashHead.get(key).toString();
                        headData.setKey(key+"");
                        headData.setValue(value);
                        headList.add(headData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                List<ModeBean.DataBean.DatalistBean.BodyBean> bodyList = new ArrayList<>();
                LinkedHashMap hashBody = JSON.parseObject(body,LinkedHashMap.class);
                try {
                    for (Object key1 : hashBody.keySet()){
                        ModeBean.DataBean.DatalistBean.BodyBean bodyData = new ModeBean.DataBean.DatalistBean.BodyBean();
                        String value1 = hashBody.get(key1).toString();
                        bodyData.setKey(key1+"");
                        bodyData.setValue(value1);
                        bodyList.add(bodyData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ModeBean.DataBean.DatalistBean.FootBean footBean = new ModeBean.DataBean.DatalistBean.FootBean();
                LinkedHashMap footData = JSON.parseObject(foot,LinkedHashMap.class);
                try {
                    for(Object key2 : footData.keySet()){
                        if(key2.equals("name")){
                            footBean.setName(footData.get(key2).toString());
                        }
                        if(key2.equals("url")){
                            footBean.setUrl(footData.get(key2).toString());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                data1.setOrderby(1);
                data1.setHead(headList);
                data1.setBody(bodyList);
                data1.setFoot(footBean);
                dataList.add(data1);
            }
            ModelAdapter dataAdapter = new ModelAdapter(this,dataList,modelType);
            dataRecycler.setAdapter(dataAdapter);
        }else {
            // Here "data" is an object that maps option ids to labels for the next filter, read in
            // key order; a parse failure is printed and leaves the list empty.
            List<SpinnerBean.DataBean.Option> optionList = new ArrayList<>();
            LinkedHashMap optionHashmap = JSON.parseObject(resultData,LinkedHashMap.class);
            try {
                for (Object mykey : optionHashmap.keySet()){
                    SpinnerBean.DataBean.Option op = new SpinnerBean.DataBean.Option();
                    String value = optionHashmap.get(mykey).toString();
                    op.setId(mykey+"");
                    op.setContent(value);
                    optionList.add(op);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            //spinnerData中每个筛选条件的数据，Option是下拉框的选项
            List<SpinnerBean.DataBean> dataList = spinnerData.getData();
            //位置+1的index的刷新
            dataList.get(position + 1).setOptions(optionList);
            // The whole spinnerData is passed so the adapter can redraw just the refreshed filter.
            spinnerAdapter.updateItem(position + 1, spinnerData);

            // When position + 1 is the last filter, its first option is queried at once with
            // location -1, so the data list follows the refreshed dropdown. With three filters, a
            // reply for position 1 refreshes filter 2 and triggers this query, while a reply for
            // position 0 only refreshes filter 1.
            if(optionArray.size() == position + 2){
                JSONObject optionObject = (JSONObject) optionArray.get(position+1);
                String parameter = optionObject.getString("parameter");
                String url = optionObject.getString("url");
                // The last filter's first option becomes selectedId and is queried at once, so its
                // refilled option list must not be empty.
                selectedId = spinnerData.getData().get(position + 1).getOptions().get(0).getId();
                presenter.queryMonth(parameter,spinnerData.getData().get(position + 1).getOptions().get(0).getId(),url,position+1,-1,selectedDate);

            }
        }
    }

    /**
     * The raw-text callbacks and the error and empty callbacks below have no body, so such replies
     * leave the screen exactly as it was.
     */
    @Override
    public void showLoginRaw(String object) {

    }

    /**
     * A failed login request shows no message and leaves the sections empty.
     */
    @Override
    public void showLoginError(String error) {

    }

    @Override
    public void showQueryRaw(String result) {

    }

    /**
     * A failed query keeps the rows and options from the previous reply on screen.
     */
    @Override
    public void showQueryError(String error) {

    }

    @Override
    public void showLoginEmpty() {

    }

    /**
     * An empty query reply changes neither the rows nor the empty-state text.
     */
    @Override
    public void showQueryEmpty() {

    }
}
