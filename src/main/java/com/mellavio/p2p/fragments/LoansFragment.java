/*
 * Pages through the loan listings in a pull-to-refresh XListView, fetching each page on a pool
 * thread and reporting back through a handler message. onCreateView builds the views, service and
 * adapter and starts the first load. Pull gestures post delayed refreshers, while refresh and
 * loadMore queue a LoadTask for page 0 or for pageIndex. onPause shuts the executor down, and
 * every load entry point replaces a shut-down pool before queuing work. Tapping a row passes that
 * loan's fields to LoanInfoActivity and stores the loan on the application object.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.adapter.LoanListAdapter;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.service.LoanService;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

@SuppressLint("ValidFragment")
public class LoansFragment extends ListFragment implements XListView.LoadListener {

    private static final String TAG = "LoansFragment";
    XListView listView;
    TextView emptyView;
    LoanListAdapter adapter;
    private Handler handler;
    List<SimpleLoan> loans = null;
    /**
     * Starts at 1 because page 0 is the one requested by the initial load and by refresh.
     */
    int pageIndex = 1;
    private LoanService loanService = null;
    String lastRefreshTime = "";
    /**
     * The cached pool creates threads as needed, so overlapping loads run at the same time instead
     * of waiting in a queue.
     */
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loans, container, false);
        listView = (XListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(R.id.tv_nodatas);
        TextView titleTxt = (TextView) view.findViewById(R.id.title_txt);
        titleTxt.setText("我要投资");
        listView.setLoadListener(this);
        handler = new Handler();
        loans = new ArrayList<SimpleLoan>();
        adapter = new LoanListAdapter(getActivity(), loans);
        // Taken once when the view is created, as hours and minutes, and shown by finishLoading as
        // the refresh time.
        lastRefreshTime = DateTools.dateToString(new Date(), "HH:mm");
        loanService = new LoanServiceImpl();
        // A fragment whose view is rebuilt after onPause still holds a shut-down pool, and execute
        // on that pool would reject the task, so a new pool replaces it first.
        if (executor.isShutdown()) {
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        }
        // 0 loads the first page
        executor.execute(new LoadTask(0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
        StatService.onResume(this);
    }

    /**
     * 暂停Fragment
     */
    @Override
    public void onPause() {
        super.onPause();
        stopExecutor();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
        StatService.onPause(this);
    }


    final void refresh() {
        if (executor.isShutdown()) {
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        }
        executor.execute(new LoadTask(0));
    }


    final void loadMore() {
        if (executor.isShutdown()) {
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        }
        executor.execute(new LoadTask(pageIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loans != null) {
            adapter = new LoanListAdapter(getActivity(), loans);
            setListAdapter(adapter);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {


        // Position 0 does not map to a loan, so row positions are offset by one: tapping position
        // 3 opens loans.get(2).
        if (position > 0) {
            Intent intent = new Intent();
            intent.putExtra("Id", loans.get(position - 1).getLoanId());
            intent.putExtra("type", loans.get(position - 1).getLoanType());//标的类型
            intent.putExtra("Amount", loans.get(position - 1).getContactAmount());
            intent.putExtra("AvailabeAmount", loans.get(position - 1).getLeaveAmount());
            intent.putExtra("Interest", loans.get(position - 1).getInterest());
            intent.putExtra("Daynum", loans.get(position - 1).getDayNum());
            intent.putExtra("Months", loans.get(position - 1).getLoanMonths());
            intent.putExtra("TStatus", loans.get(position - 1).getStatus());
            intent.putExtra("Status", loans.get(position - 1).getLoanStatus());
            intent.setClass(getActivity(), LoanInfoActivity.class);
            ((ZimadaiApp) getActivity().getApplicationContext()).setPendingLoan(loans.get(position - 1));
            getActivity().startActivity(intent);
        }
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    class LoadTask implements Runnable {
        /**
         * These field initialisers run in the constructor on the thread that creates the task,
         * before run executes on a pool thread, so the handler and the adapter's item list are
         * captured at queue time.
         */
        final LoansFragment fragment = LoansFragment.this;
        public Handler handler = new LoansPageHandler(this);
        List<SimpleLoan> result = null;
        List<SimpleLoan> currentLoans = adapter.getItems();
        int page;

        LoadTask(final int page) {
            this.page = page;
        }


        @Override
        public void run() {
            try {
                // The page size and filter are passed as fixed arguments, and only the page number
                // changes between tasks.
                result = loanService.loadLoanList(8, this.page, "ALL");
                if (null != result) {
                    // The handler receives 1 when a list came back, 0 when the service returned
                    // null, and -1 when any exception was thrown.
                    handler.sendMessage(handler.obtainMessage(1));
                } else {
                    handler.sendMessage(handler.obtainMessage(0));


                }
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }


    /**
     * Ends both the refresh and the load-more indicators together, so it can be called after
     * either kind of load.
     */
    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(lastRefreshTime);
        ((LoanListAdapter) getListAdapter()).notifyDataSetChanged();
    }


    /**
     * Depends on handler, which is created in onCreateView, so a pull gesture must not arrive
     * before the view exists.
     */
    @Override
    public void onRefresh() {
        // The refresher runs on this handler 2000 ms after the pull, not straight away.
        handler.postDelayed(new LoansNotifyRefresher(this), 2000);
    }


    @Override
    public void onLoadMore() {
        handler.postDelayed(new LoansReloadRefresher(this), 2000);
    }

    /**
     * True only after shutdown, while tasks that were already queued are still running.
     */
    public boolean isExecutorTerminating() {
        return executor.isTerminating();
    }

    /**
     * The isShutdown check avoids a second shutdown call; tasks already queued still finish, but
     * new execute calls are rejected until a load entry point replaces the pool.
     */
    public void stopExecutor() {
        if (!executor.isShutdown()) {
            executor.shutdown();
        }
    }
}
