/*
 * Shows a list of payment-plan entries. Each row's text views are found once, cached in a holder
 * on the view's tag, and filled from the PaymentPlanBean at that position with a Chinese label
 * before each value.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.PaymentPlanBean;

/**
 * 
 * @ClassName: PaymentPlanAdapter
 * @Description: 我的回款计划列表适配器
 */
public class PaymentPlanAdapter extends ListCacheAdapter<PaymentPlanBean>{
	
	/**
	 * 构造函数
	 * @param context 上下文实例
	 */
	public PaymentPlanAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PaymentPlanViewHolder holder = null;
		// Lookups happen only when a row is first inflated, and recycled rows reuse the holder
		// from their tag.
		if(convertView == null){
			holder = new PaymentPlanViewHolder();
			LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = flater.inflate(R.layout.paymentplan_item, null);
			holder.tvTime = (TextView) convertView.findViewById(R.id.paymentplan_time);
			holder.tvPrincipal = (TextView) convertView.findViewById(R.id.paymentplan_principal);
			holder.tvInterest = (TextView) convertView.findViewById(R.id.paymentplan_interest);
			holder.tvRealyRepayDate = (TextView) convertView.findViewById(R.id.paymentplan_realtime);
			// Uses the same id as tvRealyRepayDate, so both fields refer to one view.
			holder.tvRealyRepayDateCopy = (TextView) convertView.findViewById(R.id.paymentplan_realtime);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.paymentplan_title);

			holder.tvPhaseNumber = (TextView) convertView.findViewById(R.id.paymentplan_phaseNumber);
			
			convertView.setTag(holder);
		}else{
			holder = (PaymentPlanViewHolder) convertView.getTag();
		}
		
		// getItem from ListCacheAdapter returns the bean already typed, so no cast is needed.
		PaymentPlanBean item = getItem(position);
		// Each value is joined to a label with string concatenation, so numbers print in Java's
		// default double or int form.
		holder.tvTitle.setText(""+item.loanTitle);
		holder.tvTime.setText("预期日期:"+item.repayDate);
		holder.tvRealyRepayDate.setText("实际日期:"+item.realyRepayDate);
		holder.tvPhaseNumber.setText("期限:"+item.phaseNumber);
		holder.tvPrincipal.setText("回款本金:"+item.repayPrincipal);
		holder.tvInterest.setText("回款利息:"+item.repayInterest);

		return convertView;
	}
	
	private static class PaymentPlanViewHolder{
		TextView tvTitle;
		TextView tvTime;
		TextView tvRealyRepayDate;
		TextView tvPhaseNumber;
		TextView tvPrincipal;
		TextView tvInterest;
		TextView tvRealyRepayDateCopy;
	}

}
