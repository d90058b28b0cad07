/*
 * Finishes the loan-loading task on the handler's thread. The progress dialog closes, success
 * redraws the loan info, and failure shows a message; error code 3004 also logs the user out
 * locally and opens login.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

class LoadLoanHandler extends Handler {

    final LoanInfoActivity.LoadLoanTask holder;

    LoadLoanHandler(LoanInfoActivity.LoadLoanTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        holder.activity.dismissCustomDialog();

        switch (msg.what) {
            case 1:
                holder.activity.showLoanInfo();
                break;
            // Shows a fixed exception text; nothing is reset.
            case -1:
                Toast.makeText(holder.activity, R.string.str_exception_login,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:
                // The service's message is used when present; a null or empty one falls back to
                // the generic fetch-failed text.
                String errorMsg = holder.activity.loanService.getErrorMessage();
                String defaultMsg = holder.activity
                        .getText(R.string.info_get_failed).toString();
                if (errorMsg == null || "".equals(errorMsg)) {
                    errorMsg = defaultMsg;
                }
                Toast.makeText(holder.activity, errorMsg, Toast.LENGTH_LONG)
                        .show();
                // On 3004 the in-memory session fields are cleared first, then the stored login
                // name, password and hand password are set to empty strings, so neither copy keeps
                // the session.
                if (holder.activity.loanService.getErrorCode() == 3004) {
                    holder.activity.app.setPageIndex(0);
                    holder.activity.app.setLoggedIn(false);
                    holder.activity.app.setUser((SimpleUser)null);
                    holder.activity.app.setToken(null);
                    holder.activity.app.setDeviceId(null);

                    DataUtil.saveLoginInfo(holder.activity, "", "");
                    DataUtil.saveHandPswd(holder.activity, "");

                    Intent intent = new Intent();
                    intent.setClass(holder.activity,
                            LoginActivity.class);
                    holder.activity.startActivity(intent);
                }
                break;
        }

    }

}
