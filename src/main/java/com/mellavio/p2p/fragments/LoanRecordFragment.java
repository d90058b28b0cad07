/*
 * Shows a list of loan records that is handed in before the view exists, through the list
 * constructor or setLoanRecords, and renders it once in onCreateView with a LoanRecordAdapter
 * inside a ListView that ListUtil resizes to fit all rows. A hint view appears instead when there
 * are no records. Resume and pause only report page start and end to the two analytics libraries.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.LoanRecordAdapter;
import com.mellavio.p2p.model.LoanInfoRecord;
import com.mellavio.p2p.service.LoanService;
import com.mellavio.p2p.util.ListUtil;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款记录
 */
@SuppressLint("ValidFragment")
public class LoanRecordFragment extends Fragment {

    private static final String TAG = "LoanRecordFragment";
    private ListView listView;
    private LoanRecordAdapter adapter;
    private Handler handler;
    private TextView emptyView;
    private List<LoanInfoRecord> loanRecords = null;// 标的
    private LoanService loanService = null;
    private String extraTextI = null;
    private String extraTextJ = null;
    private String emptyText = "";

    public LoanRecordFragment() {
    }

    public LoanRecordFragment(ArrayList<LoanInfoRecord> list) {
        // The list must not be null here, because its size is read for the log line.
        LogUtil.i(TAG, "list.size() = " + list.size());
        loanRecords = list;
    }


    public List<LoanInfoRecord> getLoanRecords() {
        return loanRecords;
    }


    /**
     * This only takes effect at the next onCreateView, because an adapter that already exists is
     * not given the new list.
     */
    public void setLoanRecords(ArrayList<LoanInfoRecord> list) {
        this.loanRecords = list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_record, container, false);
        listView = (ListView) view.findViewById(R.id.list_fragment_loan_info);
        emptyView = (TextView) view.findViewById(R.id.tv_nodatas);
        // A null list and an empty list are treated the same and both show the hint view.
        if (null != loanRecords && loanRecords.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter = new LoanRecordAdapter(getActivity(), loanRecords);
        LogUtil.i(TAG, "setListViewHeightBasedOnChildren is beCalled on P99");
        listView.setAdapter(adapter);
        // The height is set from the rows once the adapter is attached, then set again after the
        // records are reapplied and the adapter is notified, so the final height matches the rows
        // actually bound.
        ListUtil.setListViewHeightBasedOnChildren(listView);
        adapter.setRecords(loanRecords);
        adapter.notifyDataSetChanged();
        ListUtil.setListViewHeightBasedOnChildren(listView);
        LogUtil.i(TAG, "setListViewHeightBasedOnChildren is beCalled on P104");
        return view;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 10 dp gives
     * 15.5 and becomes 15; at density 2.0, 1.3 dp gives 3.1 and becomes 3.
     */
    public int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
        StatService.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
