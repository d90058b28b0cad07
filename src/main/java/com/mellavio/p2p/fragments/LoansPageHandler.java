/*
 * On message 1, applies one page of loan results from the load task to the loans fragment. Page 0
 * clears the collected list and resets pageIndex to 1; later pages append and increase pageIndex.
 * The handler then rebuilds the list adapter, switches the empty view, enables load-more only for
 * a full page of 8, scrolls to the new page's first row and records the refresh time. Codes -1 and
 * 0 both show the load-error toast.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.LoanListAdapter;
import com.mellavio.p2p.util.DateTools;
import com.mellavio.p2p.util.LogUtil;

import java.util.Date;

class LoansPageHandler extends Handler {
    final LoansFragment.LoadTask loansState;

    LoansPageHandler(LoansFragment.LoadTask loansState) {
        this.loansState = loansState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (loansState.page == 0) {
                    loansState.currentLoans.clear();
                    loansState.fragment.pageIndex = 1;
                } else {
                    loansState.fragment.pageIndex++;
                }
                if (loansState.result != null) {
                    // A null result still lets page 0 clear the list, so the empty view then
                    // appears.
                    loansState.currentLoans.addAll(loansState.result);
                }
                // fragment.loans and the new adapter share the same currentLoans list.
                loansState.fragment.loans = loansState.currentLoans;
                loansState.fragment.adapter = new LoanListAdapter(loansState.fragment.getActivity(),
                        loansState.currentLoans);
                if (loansState.fragment.loans == null || loansState.fragment.loans.size() <= 0) {
                    loansState.fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    loansState.fragment.emptyView.setVisibility(View.GONE);
                }
                loansState.fragment.setListAdapter(loansState.fragment.adapter);
                ((LoanListAdapter) loansState.fragment.getListAdapter()).notifyDataSetChanged();
                LogUtil.i("LoansFragment", "notifyDataSetChanged P153");
                // Fewer than 8 rows, or no result, marks the last page; for example, a result of 5
                // turns load-more off and shows the no-more toast.
                if (loansState.result == null || loansState.result.size() < 8) {
                    loansState.fragment.listView.setLoadMoreEnabled(false);
                    Toast.makeText(loansState.fragment.getActivity(),
                            R.string.xlistview_has_no_more, Toast.LENGTH_LONG).show();
                } else {
                    loansState.fragment.listView.setLoadMoreEnabled(true);
                }
                // For example, page 2 selects row 16, the first row of that page with 8 rows per
                // page.
                loansState.fragment.listView.setSelection(loansState.page * 8);
                Date currentDate = new Date();
                // Only hours and minutes are kept, for example 09:05.
                loansState.fragment.lastRefreshTime = DateTools.dateToString(currentDate,
                        "HH:mm");
                break;
            case -1:
                Toast.makeText(loansState.fragment.getActivity(), R.string.str_exception_load,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:
                Toast.makeText(loansState.fragment.getActivity(), R.string.str_exception_load,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
