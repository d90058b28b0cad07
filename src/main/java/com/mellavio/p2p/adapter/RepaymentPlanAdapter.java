/*
 * Shows repayment entries, one row per PaymentPlanBean. Each row has a title, a date, a type label
 * and an amount. The label and amount depend on whether the entry carries principal.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.PaymentPlanBean;

public class RepaymentPlanAdapter extends ListCacheAdapter<PaymentPlanBean>{

	public RepaymentPlanAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RepaymentPlanViewHolder holder = null;
		if(convertView == null){
			holder = new RepaymentPlanViewHolder();
			LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated with no parent and not attached, and the list adds it itself.
			convertView = flater.inflate(R.layout.repaymentplan_item, null,false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.text_payment_title);
			holder.tvTime = (TextView) convertView.findViewById(R.id.text_payment_time);
			holder.tvType = (TextView) convertView.findViewById(R.id.text_payment_type);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.text_payment_price);
			convertView.setTag(holder);
		}else{
			holder = (RepaymentPlanViewHolder) convertView.getTag();
		}
		
		PaymentPlanBean item = getItem(position);
		String proTitle = item.productName;
		String title = item.loanTitle;
		String proId = item.code;
		// The title is the loan title followed directly by the code.
		holder.tvTitle.setText(title + proId);
		holder.tvTime.setText(item.repayDate);
		double princ = item.repayPrincipal;
		// A positive principal shows as 本金 with that amount. Otherwise the row shows 收益 with the
		// interest, so principal 0 with interest 12.5 shows 收益 and 12.5.
		if(princ > 0) {
			holder.tvType.setText("本金");
			holder.tvPrice.setText(princ + "");
		} else {
			holder.tvType.setText("收益");
			holder.tvPrice.setText(item.repayInterest + "");
		}

		
		return convertView;
	}
	
	private static class RepaymentPlanViewHolder{
		TextView tvTitle;
		TextView tvTime;
		TextView tvType;
		TextView tvPrice;
	}
}
