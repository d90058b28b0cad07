/*
 * Applies bank-search results on the search screen. Code 0 logs and toasts the string carried in
 * msg.obj. Code 1 builds a fresh adapter over activity.banks and binds it to the list; any other
 * code is ignored.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.adapter.SearchBankAdapter;
import com.mellavio.p2p.util.LogUtil;

class SearchBankHandler extends Handler {
    final SearchBankActivity activity;

    SearchBankHandler(SearchBankActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 搜索不到银行
                String msgStr = (String) msg.obj;
                LogUtil.i("SearchBankActivity", "mes = " + msgStr);
                Toast.makeText(activity.context, msgStr, Toast.LENGTH_SHORT).show();
                break;
            case 1: // 搜索到银行
                // Each code 1 replaces the adapter; creating it is also what lets
                // SearchBankTextWatcher start filtering.
                activity.adapter = new SearchBankAdapter(activity);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.setItems(activity.banks);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
