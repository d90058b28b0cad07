/*
 * Lists the logged-in user's loan repayment records in an XListView: type 0 asks for UNPAID
 * records and any other type asks for SUCCESS records. onCreateView builds the list and adapter
 * and requests page 1. loadRecords sends an encrypted JSON query for 20 rows per page. The reply
 * goes to InvestmentRecoveryResponseListener, which receives this fragment. Pull-to-refresh resets
 * to page 1 and load-more moves to the next page. Both are ignored, or in the refresh case retried
 * after two seconds, while isLoading is set.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.InvestmentRecoveryAdapter;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.model.InvestmentRecoveryBean;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.view.XListView;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 投资回收  已回收和收款中使用
 */
@SuppressLint("ValidFragment")
public class InvestmentRecoveryFragment extends Fragment implements AdapterView.OnItemClickListener,XListView.LoadListener{

    private View rootView;
    XListView listView;
    String tag = "InvestmentRecoveryFragment";
    private ZimadaiApp app = null;
    TextView noDataText;
    /**
     * records holds the page just requested, while allRecords accumulates across pages and is
     * emptied only by a refresh.
     */
    List<InvestmentRecoveryBean> records;
    List<InvestmentRecoveryBean> allRecords;
    InvestmentRecoveryAdapter adapter;
    /**
     * Pages are 1-based and are sent to the server as a string.
     */
    private int page = 1;
    private String refreshTime = "";
    boolean isLoading = false;
    /**
     * Used only to retry a pull-to-refresh two seconds later while a load is still running.
     */
    Handler handler = new InvestmentRecoveryHandler(this);
    /**
     * 0 selects payStatus UNPAID; every other value selects SUCCESS.
     */
    int recoveryType;
    public InvestmentRecoveryFragment(int type){
        this.recoveryType = type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_investmentrecovery_layout, null);
        initViews();
        initAdapter();
        // Load-more starts disabled; the listener still receives both refresh and load-more
        // callbacks.
        listView.setLoadMoreEnabled(false);
        listView.setLoadListener(this);
        refreshTime = DateTools.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
        // app must be set before loadRecords, which uses it for the login check and the user id.
        app = (ZimadaiApp) getActivity().getApplicationContext();
        records.clear();
        loadRecords(page);
        return rootView;
    }
    private void initViews(){
        listView = (XListView) rootView.findViewById(R.id.investmentrecovery_list);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodatas);
    }
    private void initAdapter(){
        records = new ArrayList<InvestmentRecoveryBean>();
        allRecords = new ArrayList<InvestmentRecoveryBean>();
        adapter = new InvestmentRecoveryAdapter(getActivity(),recoveryType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(getActivity());

        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(getActivity());
        StatService.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    private void loadRecords(int page){
        // When no user is logged in, a toast is shown and no request is made.
        if(!app.isLoggedIn()){

            Toast.makeText(getActivity(), "非法登录", Toast.LENGTH_LONG).show();
        }else{
            String recordsPath = ApiUrls.COM_ACTION_NEW.toString()
                    + "getLoanLenderRecords.action";
            JsonObject jsonObject = CommonUtils.getJsonParams();
            jsonObject.addProperty("userId", app.getLoginUser().getId());
            jsonObject.addProperty("page", "" + page);
            jsonObject.addProperty("productType", "ALL");
            // Asks for 20 rows of every product type with no loan status filter; only payStatus
            // varies with recoveryType.
            jsonObject.addProperty("rows", "20");
            jsonObject.addProperty("loanStatus", "");
            if(recoveryType ==0){
                jsonObject.addProperty("payStatus", "UNPAID");
            }else {
                jsonObject.addProperty("payStatus", "SUCCESS");
            }
            //获取json数据
            String json = jsonObject.toString();
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The whole JSON query is encrypted with DesUtils and posted as the single form
                // field "parameters".
                params.add(new BasicNameValuePair("parameters", DesUtils
                        .encrypt(json, "12345678")));
                BaseRunnable br = new BaseRunnable(recordsPath, params);
                br.setListener(new InvestmentRecoveryResponseListener(this));
                br.execute2();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Stamps the current time as the last refresh time and ends both the pull-to-refresh and the
     * load-more indicators.
     */
    final void finishLoading() {
        refreshTime = DateTools.dateToString(new Date(),"yyyy-MM-dd HH:mm:ss");
        listView.setRefreshTime(refreshTime);
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    @Override
    public void onRefresh() {
        // Starting over clears both buffers and resets page to 1. While a load is in flight,
        // InvestmentRecoveryRefresher is posted to run 2000 ms later.
        if(!isLoading){
            page = 1;
            records.clear();
            allRecords.clear();
            loadRecords(page);
        }else{
            
            handler.postDelayed(new InvestmentRecoveryRefresher(this), 2000);
        }
    }
    @Override
    public void onLoadMore() {
        // Advances page and clears only the per-page buffer, leaving allRecords to keep earlier
        // pages; calls made while loading are dropped.
        if(!isLoading){
            page++;
            records.clear();
            loadRecords(page);
        }
    }
}
