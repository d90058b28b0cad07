/*
 * Shows the user's capital records as a paged, pull-to-refresh list, with a dropdown popup under
 * the title that filters them by record type. onCreate builds the views and the popup, requests
 * page 1 and starts FundsFlowTask on a background thread to fetch the list of record types into
 * funds. Once funds is set, loadRecords and applyFilter read the type key and title from it by
 * index; until then each falls back to a built-in table of five entries. Each request posts its
 * encrypted parameters through BaseRunnable, and FundsFlowResponseListener receives the reply. The
 * fields page, type, loading and the record lists are shared state between the list callbacks, the
 * response listener and the handler.
 */
package com.mellavio.p2p.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.CapitalRecordAdapter;
import com.mellavio.p2p.adapter.PopupListAdapter;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.model.CapitalRecord;
import com.mellavio.p2p.model.Fund;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.view.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 资金流水
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class FundsFlowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.LoadListener {

    private ImageView backImage, helpImage;
    private TextView titleText;

    // Custom list with pull-to-refresh and load-more; its LoadListener callbacks are onRefresh and
    // onLoadMore below.
    XListView listView;
    CapitalRecordAdapter adapter;
    private List<CapitalRecord> records;
    // Emptied before each load-more request so it holds only the page being fetched.
    List<CapitalRecord> newRecords;
    TextView emptyView;
    PopupWindow popupWindow;
    private View popupView;
    private ListView popupListView;
    private List<Map<String, Object>> popupData;
    private PopupListAdapter popupAdapter;
    private RelativeLayout topLayout;
    private LinearLayout titleLayout;
    List<CapitalRecord> displayedRecords;
    // Record types from the server, set by FundsFlowTask on a worker thread; null until that fetch
    // succeeds, and indexed by the same position as type.
    private List<Fund> funds;

    String TAG = "FundsFlowActivity";
    private ZimadaiApp app = null;
    // Checked by onRefresh and onLoadMore to avoid overlapping requests; it is not set anywhere in
    // the methods shown here.
    boolean loading = false;
    private String currentTime = "";
    // 1-based page number sent to the server; reset to 1 on every filter change and refresh.
    private int page = 1;
    // Selected filter position: an index into funds, or a key for the built-in switch when funds
    // is absent.
    private int type = 0;

    // Receives the what=2 and what=-1 messages from FundsFlowTask and runs the delayed retry
    // tasks, all on the main thread.
    Handler handler = new FundsFlowHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fundsflow_layout);
        displayedRecords = new LinkedList<>();
        initViews();
        initPopup();
        listView.setLoadMoreEnabled(true);
        listView.setLoadListener(this);

        records = new ArrayList<CapitalRecord>();
        newRecords = new ArrayList<CapitalRecord>();
        displayedRecords = new ArrayList<CapitalRecord>();
        app = (ZimadaiApp) getApplicationContext();
        // Stored so the list can show it as the last refresh time; stopLoading updates it after
        // each load.
        currentTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");

        loadRecords(page);

        // Creates a cached thread pool so the type-list fetch runs off the main thread while page
        // 1 loads.
        ThreadPoolExecutor mExecutor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        mExecutor.execute(new FundsFlowTask());

    }

    // Binds the title bar and list views; tapping the title layout opens the filter popup through
    // onClick.
    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        titleText = (TextView) findViewById(R.id.title_txt);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.btn_img_back);
        helpImage = (ImageView) findViewById(R.id.help_view);
        helpImage.setVisibility(View.GONE);

        emptyView = (TextView) findViewById(R.id.tv_nodatas);
        listView = (XListView) findViewById(R.id.fundsflow_list);
        adapter = new CapitalRecordAdapter(this, displayedRecords);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText.setText("全部");
    }

    @SuppressWarnings("deprecation")
    final void initPopup() {

        popupView = getLayoutInflater().inflate(R.layout.popwindow_layout, null);
        popupListView = (ListView) popupView.findViewById(R.id.popwindow_list);
        List<String> list = new ArrayList<String>();
        // This runs from onCreate before FundsFlowTask can finish, so on first build funds is
        // still null and the fixed labels are used.
        if (null != funds && funds.size() > 0) {
            for (Fund fund : funds) {
                list.add(fund.value);
            }
        } else {
            list.add("全部");
            list.add("充值");
            list.add("提现");
            list.add("回款");
            list.add("奖励");
        }
        popupAdapter = new PopupListAdapter(this, list);
        popupListView.setAdapter(popupAdapter);
        popupListView.setOnItemClickListener(new FundsFlowItemClickListener(this));
        LinearLayout topLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_top_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The inner layout is sized to 7/8 of the screen width and 2/3 of its height; on a
        // 1080x1920 screen that is 1080-135=945 by 1920-640=1280 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - width / 8, height
                - height / 3);
        topLayout.setLayoutParams(params);
        // The last argument makes the popup focusable, so it takes touch and key events while it
        // is shown.
        popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets the popup close when the user touches outside it or
        // presses back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    // Called with the position picked in the popup; it stores that position in type, updates the
    // title, and requests page 1 of the new filter.
    final void applyFilter(int pos) {
        type = pos;
        LogUtil.i(TAG, "json beans.size() = " + records.size());
        if (null != funds) {
            // Takes the title from the server-supplied type at the same index as the popup row.
            titleText.setText(funds.get(pos).value);
            page = 1;
        } else {
            switch (type) {
                case 1:
                    titleText.setText("充值");
                    page = 1;
                    break;
                case 2:
                    titleText.setText("提现");
                    page = 1;
                    break;
                case 3:
                    titleText.setText("回款");
                    page = 1;
                    break;
                case 4:
                    titleText.setText("奖励");
                    page = 1;
                    break;
                default:
                    titleText.setText("全部");
                    page = 1;
                    break;
            }
        }
        // Only page 1 is requested; the old rows are not cleared here.
        loadRecords(page);
    }

    /**
     * 加载交易记录
     *
     * @param page
     */
    private void loadRecords(int page) {
        // Builds the request body: login key, page as a string, the type key for the current
        // filter, and a page size of 20 rows.
        String url = ApiUrls.COM_ACTION_NEW.toString() + "getCapitalRecordNew";
        JsonObject jsonObject = CommonUtils.getJsonParams();
        jsonObject.addProperty("loginKey", app.getLoginKey());
        jsonObject.addProperty("page", "" + page);
        if (null != funds && funds.size() > 0) {
            // Uses the server's key for the type at index type, e.g. position 2 sends
            // funds.get(2).key.
            jsonObject.addProperty("type", funds.get(type).key);
        } else {
            // Fallback mapping by position: 1 RECHARGE, 2 WITHDRAW, 3 PAYMENT, 4 REWARD, and
            // anything else ALL, matching the order of the fixed popup labels.
            switch (type) {
                case 1:
                    jsonObject.addProperty("type", "RECHARGE");
                    break;
                case 2:
                    jsonObject.addProperty("type", "WITHDRAW");
                    break;
                case 3:
                    jsonObject.addProperty("type", "PAYMENT");
                    break;
                case 4:
                    jsonObject.addProperty("type", "REWARD");
                    break;
                default:
                    jsonObject.addProperty("type", "ALL");
                    break;
            }

        }

        jsonObject.addProperty("rows", "20");
        String strData = jsonObject.toString();
        // the request data carries the login key, so only the url is logged
        LogUtil.i(TAG, "json url=" + url);
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // The whole JSON string is DES-encrypted and sent as one form field named parameters.
            pairs.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "DES_KEY_PLACEHOLDER")));
            BaseRunnable request = new BaseRunnable(url, pairs);
            // The reply is delivered to FundsFlowResponseListener, which holds this activity.
            request.setListener(new FundsFlowResponseListener(this));
            request.execute2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Full refresh: resets to page 1 and clears both the page buffer and the shown rows before the
    // request.
    void loadData() {
        page = 1;
        newRecords.clear();
        displayedRecords.clear();
        loadRecords(1);
    }

    // Ends both the refresh and load-more indicators and stamps the current time as the last
    // refresh time.
    final void stopLoading() {
        currentTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(currentTime);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @SuppressWarnings("deprecation")
    private void createPopupWindow() {
        // Width is 5/8 of the display, multiplied before dividing: 1080*5/8 = 5400/8 = 675 pixels.
        int width = getWindowManager().getDefaultDisplay().getWidth() * 5 / 8;
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // A popup already built by initPopup is kept; the computed size is used only when none
        // exists.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, width, height);
        }
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_img_back:
                finish();
                break;

            case R.id.title_layout:
                if (popupWindow == null) {
                    createPopupWindow();
                }
                popupWindow.setFocusable(true);
                // Shows the popup below topLayout, shifted 5 pixels right.
                popupWindow.showAsDropDown(topLayout, 5, 0);

                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            loadData();
        } else {
            // Instead of starting a second request, it posts FundsFlowRefreshTask to run after 2
            // seconds.
            handler.postDelayed(new FundsFlowRefreshTask(this), 2000L);
        }

    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            // The page is advanced before the request, so the next load-more asks for the page
            // after it.
            page++;
            newRecords.clear();
            loadRecords(page);
        } else {
            // While a load is in progress, FundsFlowReloadTask is posted to run after 2 seconds
            // instead.
            handler.postDelayed(new FundsFlowReloadTask(this), 2000L);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics SDKs get resume and pause calls in pairs, in onResume and onPause.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    // Runs on the pool thread: it fetches the type list with DataUtil.getFundsFlows, parses it,
    // and signals the main thread through handler.
    class FundsFlowTask implements Runnable {

        @Override
        public void run() {
            try {
                String fundsFlows = DataUtil.getFundsFlows();
                LogUtil.i(TAG, "fundsFlows = " + fundsFlows);

                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(fundsFlows);
                int code = jsonObject.getInt("code");
                // Only code 1000 counts as success; any other code sends what=-1, while a parse
                // error or thrown exception is only printed and sends no message.
                if (code == 1000) {
                    String data = jsonObject.getJSONArray("data").toString();
                    // The data array is parsed by Gson into a List of Fund using the type from
                    // FundsFlowTypeToken.
                    funds = gson.fromJson(data, new FundsFlowTypeToken(this).getType());
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
