/*
 * Parses the bank-search response and reports through activity.handler to SearchBankHandler. A
 * non-empty list stored in activity.banks becomes code 1. A null or empty list becomes code 0,
 * carrying the response's mes field.
 */
package com.mellavio.p2p.activity;

import android.os.Message;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.util.LogUtil;

import org.json.JSONObject;

class SearchBankResponseHandler implements BaseRunnable.OnNetReturnsListener {
    final SearchBankActivity activity;

    SearchBankResponseHandler(SearchBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public int parse(String json) {
        LogUtil.i("SearchBankActivity", "json = " + json);
        // A response containing this fixed marker string is reported as code 0 with a fixed
        // message, and the parsing below still runs.
        if (json.contains("不要瞎请求")) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = "暂不支持此银行";
            activity.handler.sendMessage(msg);
        }
        try {
            activity.banks = JsonParser.parseSearchBanks(json);

            if (activity.banks != null && activity.banks.size() > 0) {
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 0;
                JSONObject root = new JSONObject(json);
                String mes = root.getString("mes");
                LogUtil.i("SearchBankActivity", mes);
                msg.obj = mes;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any parse failure, including a missing mes field, is only printed; no message is
            // sent for it.
            e.printStackTrace();
        }
        // The result is 1 whatever the outcome.
        return 1;
    }
}
