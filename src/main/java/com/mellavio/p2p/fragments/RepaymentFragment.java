/*
 * Shows one repayment-plan status, taken from the fragment arguments, as a paged pull-to-refresh
 * list of 20 rows per page. loadPage builds a JSON query, encrypts it with DesUtils and posts it
 * through BaseRunnable. RepaymentResponseListener receives the response. pendingList, loadedList,
 * adapter, loading and handler are package-visible state shared with RepaymentLoadHandler and
 * RepaymentRefresher. onRefresh restarts from page 1 and clears both lists; onLoadMore moves to
 * the next page.
 */
package com.mellavio.p2p.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.RepaymentPlanAdapter;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.model.PaymentPlanBean;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.LogUtil;
import com.mellavio.p2p.view.XListView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RepaymentFragment extends Fragment implements XListView.LoadListener {
    XListView listView;
    TextView emptyView;
    List<PaymentPlanBean> pendingList;
    List<PaymentPlanBean> loadedList;
    RepaymentPlanAdapter adapter;
    private ZimadaiApp app = null;
    private static final String TAG = "RepaymentFragment";
    private String state = "UNPAID";
    private int page = 1;
    boolean loading = false;
    Context context = null;
    private String lastUpdateTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container_repayment, container,false);
        emptyView = (TextView) view.findViewById(R.id.text_no_data);
        listView = (XListView) view.findViewById(R.id.list_payment);

        context   = getActivity();
        listView.setPullLoadEnable(false);
        listView.setLoadListener(this);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Any arguments Bundle replaces the UNPAID default, even one without a "state" key, in
            // which case getString yields null.
            state = bundle.getString("state");
            LogUtil.i(TAG, "state = " + state);
        }
        lastUpdateTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(lastUpdateTime);
        pendingList = new LinkedList<PaymentPlanBean>();
        loadedList  = new LinkedList<PaymentPlanBean>();
        adapter = new RepaymentPlanAdapter(context);
        listView.setAdapter(adapter);
        app = (ZimadaiApp)context.getApplicationContext();
        loadPage(page);


        return view;
    }
    // 加载特定页码的数据
    private void loadPage(int page) {
        String strUrl = ApiUrls.COM_ACTION_NEW.toString()+ "getLoanPharses.action";
        JsonObject params = CommonUtils.getJsonParams();
        // Requires a logged-in user; without one, getLoginUser() returns null and this line throws
        // before any request is made.
        params.addProperty("userId",app.getLoginUser().getId());
        params.addProperty("page",page+"");
        params.addProperty("loanPhaseStatus",state);
        params.addProperty("productType","other");
        params.addProperty("rows","20");
        String strJson = params.toString();
        LogUtil.i(TAG,"strData = "+strJson);
        try{
            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            // The whole JSON is sent as one encrypted form field named "parameters". An encryption
            // or request-setup exception is only printed, and no request goes out.
            postData.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strJson,"DES_KEY_PLACEHOLDER")));
            BaseRunnable baseRunnable = new BaseRunnable(strUrl,postData);
            baseRunnable.setListener(new RepaymentResponseListener(this));
            baseRunnable.execute2();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    Handler handler = new RepaymentLoadHandler(this);


    final void onRefreshDone() {
        lastUpdateTime = DateTools.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(lastUpdateTime);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // While a load is running, the refresh is retried through RepaymentRefresher 2000 ms later
        // instead of being dropped.
        if (loading == false){
            page = 1;
            pendingList.clear();
            loadedList.clear();
            loadPage(page);
        }else {
            handler.postDelayed(new RepaymentRefresher(this),2000);
        }
    }

    @Override
    public void onLoadMore() {
        if (loading == false){
            page ++ ;
            // Only the pending batch is cleared; loadedList keeps earlier pages so the next page
            // is added to them. Load-more requests made during a running load are ignored.
            pendingList.clear();
            loadPage(page);
        }
    }
}
