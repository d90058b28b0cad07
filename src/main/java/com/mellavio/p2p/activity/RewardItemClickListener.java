/*
 * Toggles a coupon in the invest screen's popup. A used coupon is released; an unused one is added
 * unless the chosen coupons already cover the loan's remaining amount. The summary is then
 * refreshed and the popup closed.
 */
package com.mellavio.p2p.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mellavio.p2p.common.RewardStatus;
import com.mellavio.p2p.model.Reward;

class RewardItemClickListener implements AdapterView.OnItemClickListener {

    final LoanInfoActivity activity;

    RewardItemClickListener(LoanInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Reward reward = activity.rewards.get(position);
        // 已选中，就取消选中
        if (RewardStatus.Used.toString().equals(reward.getStatus())) {
            // Deselecting also blanks the reward money text before the summary is recomputed.
            activity.couponIds.remove(reward.getId());
            reward.setStatus(RewardStatus.UnUsed.toString());
            activity.rewardMoneyView.setText("");
        } else {
            // 判断选中的红包是否超过借款标剩余金额
            if (activity.getUsedRewardAmount() >= activity.loan.getLeaveAmount()) {
                Toast.makeText(activity, "不能只用红包进行投资", Toast.LENGTH_LONG).show();
                activity.couponsPopup.dismiss();
                activity.couponsPopup = null;
                return;
            }
            activity.couponIds.add(reward.getId());
            reward.setStatus(RewardStatus.Used.toString());
        }
        activity.updateInvestSummary();

        activity.couponsPopup.dismiss();
        activity.couponsPopup = null;
    }

}
