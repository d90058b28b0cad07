/*
 * Shows the invest records once their task reports back. Success swaps a new record fragment into
 * the loan content frame, an error shows the service message, and -1 is ignored.
 */
package com.mellavio.p2p.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.fragments.LoanRecordFragment;

class LoanRecordHandler extends Handler {

    final LoanInfoActivity.InvestRecordsTask holder;

    LoanRecordHandler(LoanInfoActivity.InvestRecordsTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // No progress dialog is closed in any branch.
        switch (msg.what) {
            case 1:
                // Built from the activity's investRecords list; replace drops whatever fragment
                // the frame held before, so repeated results do not stack up.
                LoanRecordFragment fragment = new LoanRecordFragment(
                        holder.activity.investRecords);
                holder.activity.fragmentManager.beginTransaction()
                        .replace(R.id.loan_content_frame, fragment,"LoanRecordFragment")
                        .commit();
                break;
            case -1:
                break;
            case 0:
                String errorMsg = holder.activity.loanService.getErrorMessage();
                String defaultMsg = holder.activity
                        .getText(R.string.info_get_failed).toString();
                if (errorMsg == null || "".equals(errorMsg)) {
                    errorMsg = defaultMsg;
                }
                Toast.makeText(holder.activity, errorMsg, Toast.LENGTH_LONG)
                        .show();
                break;
        }

    }
}
