/*
 * Filters the bank list as the user types. A non-empty query replaces the adapter's items with
 * activity.filterBanks(query), or shows a toast when nothing matches. An empty query restores the
 * full activity.banks list.
 */
package com.mellavio.p2p.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.mellavio.p2p.model.SearchBank;

import java.util.List;

class SearchBankTextWatcher implements TextWatcher {
    final SearchBankActivity activity;

    SearchBankTextWatcher(SearchBankActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged does any work; the before and after hooks are empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 获取输入框输入内容
        String str = activity.searchEdit.getText().toString();
        if (activity.adapter == null) {
            return;
        }
        // 查询
        if (!"".equals(str)) {
            // Input is read from searchEdit rather than from s. Nothing is filtered until
            // SearchBankHandler has created the adapter.
            List<SearchBank> search = activity.filterBanks(str);
            // When no bank matches, the adapter keeps its previous items and only a toast is
            // shown.
            if (search.size() != 0) {
                activity.adapter.setItems(search);
                activity.adapter.notifyDataSetChanged();
            } else
                Toast.makeText(activity, "没有搜索到", Toast.LENGTH_LONG).show();
        } else {
            // Clearing the box restores the full list that SearchBankResponseHandler stored in
            // activity.banks.
            activity.adapter.setItems(activity.banks);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
