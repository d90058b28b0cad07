/*
 * Returns the tapped bank to the caller: the SearchBank at the clicked position is copied into a
 * result intent as bank_id, brabank_name and prcptcd, and the activity finishes with result code
 * 200.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mellavio.p2p.model.SearchBank;
import com.mellavio.p2p.util.LogUtil;

class SearchBankItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBankActivity activity;

    SearchBankItemClickListener(SearchBankActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes the adapter's current items, so after filtering it picks from the filtered
        // list, not from activity.banks.
        SearchBank bank = (SearchBank) activity.adapter.getItem(arg2);
        Intent intentResult = new Intent();
        intentResult.putExtra("bank_id", bank.bank_id);
        LogUtil.i("SearchBankActivity", "reStr(braBankName) = " + bank.brabank_name);
        intentResult.putExtra("brabank_name", bank.brabank_name);
        intentResult.putExtra("prcptcd", bank.prcptcd);
        activity.setResult(200, intentResult);
        activity.finish();
    }
}
