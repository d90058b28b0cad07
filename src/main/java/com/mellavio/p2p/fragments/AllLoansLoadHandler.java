/*
 * Reacts to the loan loading task's result codes. Code 1 installs a new pager adapter built from
 * the fragment's fragments, titles and page ids. Code -1 shows a login error toast. Code 0 shows
 * the loan service's message, or a default failure text.
 */
package com.mellavio.p2p.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;

class AllLoansLoadHandler extends Handler {
    final AllLoansFragment.LoanLoadTask loadState;

    AllLoansLoadHandler(AllLoansFragment.LoanLoadTask loadState) {
        this.loadState = loadState;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                for (int i = 0; i < AllLoansFragment.pageCount; i++) {
                }
                // The adapter is built from the fragment's lists as they stand now, so all three
                // must be filled before code 1 is sent.
                loadState.fragment.viewPager.setAdapter(loadState.fragment.new LoanPagerAdapter(loadState.fragment.getFragmentManager(),
                        loadState.fragment.fragments, loadState.fragment.titles, loadState.fragment.pageIds));
                break;
            case -1:
                Toast.makeText(loadState.fragment.getActivity(), R.string.str_exception_login,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:
                String message = loadState.fragment.loanService.getMessage();
                String defMsg = loadState.fragment.getText(R.string.info_get_loans_failed).toString();
                String message_out = "";
                // A null or empty service message falls back to the default; for example, an empty
                // message shows the get-loans-failed text.
                if (message == null || "".equals(message)) {
                    message_out = defMsg;
                } else {
                    message_out = message;
                }
                Toast.makeText(loadState.fragment.getActivity(), message_out, Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }
}
