/*
 * Applies the result of an investment to the loan screen on the handler's thread. On success it
 * lowers the loan's remaining amount, redraws and shares the loan, drops used coupons, then opens
 * the success screen and closes this one. On failure it shows a message, and error code 3004 also
 * clears the login state and opens login. The progress dialog is closed before any branch runs.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.model.Reward;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;

class InvestResultHandler extends Handler {

    final LoanInfoActivity.InvestTask holder;

    InvestResultHandler(LoanInfoActivity.InvestTask holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        holder.activity.dismissCustomDialog();

        switch (msg.what) {
            case 1:
                // 更新剩余可投资金额
                holder.activity.loan
                        .setLeaveAmount(CalculateUtil.doubleSubtract(holder.activity.loan
                                .getLeaveAmount(), holder.activity.investAmount, 2));
                // Redrawn after the subtraction above so the new remaining amount shows: for
                // example, 1000 remaining and 250 invested shows 750, and that same loan object is
                // then stored in the app.
                holder.activity.showLoanInfo();
                // 保存loan到应用共享数据中
                holder.activity.app.setLoan(holder.activity.loan);

                // 移除已使用的红包
                holder.activity.couponIds.clear();
                if(holder.activity.rewards!=null){
                    // Walks backwards so removing an item does not shift the indexes still to be
                    // visited; only rewards marked Used are removed, matching the couponIds just
                    // cleared.
                    for (int index = holder.activity.rewards.size() - 1; index >= 0; index--) {
                        Reward item = holder.activity.rewards.get(index);
                        if(RewardStatus.Used.toString().equals(item.getStatus())){
                            holder.activity.rewards.remove(index);
                        }
                    }
                }
                // The success screen receives the invested amount, the loan type and the loan info
                // data; finish() then closes this screen once the new one is started.
                Intent intent = new Intent();
                intent.putExtra("InvestValue", holder.activity.investAmount);
                intent.putExtra("sLoanType",holder.activity.loan.getLoanType());
                intent.putExtra("data", holder.activity.loanInfoData);
                intent.setClass(holder.activity, InvestSuccessedAcitivity.class);
                holder.activity.startActivity(intent);
                holder.activity.finish();
                break;
            case -1:
                Toast.makeText(holder.activity, R.string.str_exception_login,
                        Toast.LENGTH_LONG).show();
                break;
            case 0:

                String errorMsg = holder.activity.loanService.getErrorMessage();
                String defaultMsg = holder.activity
                        .getText(R.string.info_invested_failed).toString();
                if (errorMsg == null || "".equals(errorMsg)) {
                    errorMsg = defaultMsg;
                }
                Toast.makeText(holder.activity, errorMsg, Toast.LENGTH_LONG)
                        .show();

                // Error code 3004 resets the page index, login flag, user, token and device id,
                // and blanks the stored login pair and hand password before opening login.
                if (holder.activity.loanService.getErrorCode() == 3004) {
                    holder.activity.app.setPageIndex(0);
                    holder.activity.app.setLoggedIn(false);
                    holder.activity.app.setUser((SimpleUser)null);
                    holder.activity.app.setToken(null);
                    holder.activity.app.setDeviceId(null);

                    DataUtil.saveLoginInfo(holder.activity, "", "");
                    DataUtil.saveHandPswd(holder.activity, "");

                    Intent loginIntent = new Intent();
                    loginIntent.setClass(holder.activity,
                            LoginActivity.class);
                    holder.activity.startActivity(loginIntent);
                }
                break;
        }

    }
}
