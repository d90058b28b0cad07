/*
 * Shows two kinds of account rows, chosen by the type passed to the constructor. Type 3 shows
 * transaction rows: a recharge type, a status and a signed amount. Other types show investment
 * rows with a clickable agreement link. Clicking that link sends AgreementClickListener to a pool
 * thread, where AgreementUrlTask fetches the agreement URL over HTTPS. The task posts the URL to
 * the shared AgreementHandler, which opens it in HTML5Activity.
 */
package com.mellavio.p2p.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.InvestmentRecoveryBean;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.HttpClientUtil;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class InvestmentRecoveryAdapter extends
		ListCacheAdapter<InvestmentRecoveryBean> {

	private static final String logTag = "InvestmentRecoveryAdapter";

	/**
	 * Chooses both the row layout and the icon. 3 selects the transaction layout, 0 and 1 pick
	 * different icons on the investment layout, and other values leave the icon as inflated.
	 */
	private int type;

	private ZimadaiApp app = null;

	public InvestmentRecoveryAdapter(Context context, int type) {
		super(context);
		this.type = type;
		// Uses the superclass's context field. The app object supplies the login token that
		// AgreementUrlTask sends.
		app = (ZimadaiApp) this.context.getApplicationContext();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestmentViewHolder viewHolder = null;
		if (type == 3) {

			// Both branches keep their views in an InvestmentViewHolder tag. A single adapter has
			// one fixed type, so a recycled view always carries the holder for that type's layout.
			if (convertView == null) {
				viewHolder = new InvestmentViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.investmentrecovery_layout, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.investmentrecoveryname);
				viewHolder.startDay = (TextView) convertView
						.findViewById(R.id.investmentrecoverytime);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_investmen_title);
				viewHolder.getMoney = (TextView) convertView
						.findViewById(R.id.investmentrecoverymoney);
				viewHolder.stateView = (TextView) convertView
						.findViewById(R.id.investmentrecoverystate);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (InvestmentViewHolder) convertView.getTag();
			}
			InvestmentRecoveryBean adapterData = (InvestmentRecoveryBean) getItem(position);
			viewHolder.getMoney.setVisibility(View.VISIBLE);
			viewHolder.titleView.setVisibility(View.GONE);
			viewHolder.name.setText("" + adapterData.rechargeType);
			// ProductType.valueOf throws IllegalArgumentException when productType is not a
			// constant name. For FAILURE and SUCCESS, the following blocks replace this text with
			// a label that depends on the recharge type.
			viewHolder.stateView.setText(ProductType.valueOf(
					adapterData.productType).getDescription());
			if (ProductType.FAILURE.toString().equals(adapterData.productType)) {
				if(adapterData.rechargeType.equals("充值")) {
					viewHolder.stateView.setText("充值失败");
				} else if(adapterData.rechargeType.equals("提现")){
					viewHolder.stateView.setText("提现失败");
				} else if(adapterData.rechargeType.equals("回款")){
					viewHolder.stateView.setText("回款失败");
				}
			}
			
			if (ProductType.SUCCESS.toString().equals(adapterData.productType)) {
				if(adapterData.rechargeType.equals("充值")) {
					viewHolder.stateView.setText("充值成功");
				} else if(adapterData.rechargeType.equals("提现")){
					viewHolder.stateView.setText("提现成功");
				} else if(adapterData.rechargeType.equals("回款")){
					viewHolder.stateView.setText("回款成功");
				}
			}
			
			viewHolder.startDay.setText(adapterData.lendTime);
			String rechargeType = adapterData.rechargeType ;
			// Incoming money (the repayment and recharge types) is shown in red with "+". Any
			// other non-empty type is shown in green with "-". For example, a lendAmount of 100
			// gives "+100" or "-100". When the type is empty, the amount text is left unchanged.
			if(!TextUtils.isEmpty(rechargeType)){
				String sum = "";
				if(rechargeType.equals("回款")||rechargeType.equals("充值")){
					viewHolder.getMoney.setTextColor(Color.RED);
					sum = "+"+adapterData.lendAmount;
				}else{
					viewHolder.getMoney.setTextColor(Color.GREEN);
					sum = "-"+adapterData.lendAmount;
				}
				viewHolder.getMoney.setText(sum);
			}
		
			
			
		} else {
			if (convertView == null) {
				viewHolder = new InvestmentViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.adapter_investmentrecovery_layout,
								null);

				viewHolder.name = (TextView) convertView
						.findViewById(R.id.investmenname);
				viewHolder.agreement = (TextView) convertView
						.findViewById(R.id.investmenagreement);
				viewHolder.money = (TextView) convertView
						.findViewById(R.id.investmenmoney);
				viewHolder.way = (TextView) convertView
						.findViewById(R.id.investmenway);
				viewHolder.startDay = (TextView) convertView
						.findViewById(R.id.investmenstartday);
				viewHolder.getMoney = (TextView) convertView
						.findViewById(R.id.investmengetmoney);
				viewHolder.repaymentView = (TextView) convertView
						.findViewById(R.id.investmengetrepayment);
				viewHolder.yieldView = (TextView) convertView
						.findViewById(R.id.investmengetyield);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.cuefoot);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (InvestmentViewHolder) convertView.getTag();
			}

			InvestmentRecoveryBean adapterData = (InvestmentRecoveryBean) getItem(position);

			final String lendTime = adapterData.lendTime;
			final Integer id = adapterData.Id;

			// A new listener is set on each bind, so a recycled row always opens the agreement for
			// its current item.
			viewHolder.agreement
					.setOnClickListener(new AgreementClickListener(this, lendTime, id));

			viewHolder.money.setText("投资金额:" + adapterData.investmenmoney);
			// The first 11 characters of the date strings are shown, so both dates must have at
			// least 11 characters, or subSequence throws.
			viewHolder.startDay.setText("计息日:"
					+ adapterData.investmenstartday.subSequence(0, 11));
			viewHolder.getMoney.setText("预计收益:" + adapterData.investmengetmoney);
			viewHolder.repaymentView.setText("还款日:"
					+ adapterData.investmengetrepayment.subSequence(0, 11));
			viewHolder.yieldView.setText("收益率:" + adapterData.investmengetyield
					+ "%");

			if (type == 0) {
				viewHolder.icon
						.setBackgroundResource(R.drawable.repayment_icon);

			} else if (type == 1) {
				viewHolder.icon.setBackgroundResource(R.drawable.paidoff_icon);
			}

			// The row name is the loan title followed directly by the product code, with no
			// separator.
			viewHolder.name.setText(new StringBuilder(
					String.valueOf(adapterData.loanTitle)).append(
					adapterData.productCode).toString());
		}
		return convertView;
	}

	private class InvestmentViewHolder {
		TextView name;
		TextView agreement;
		TextView money;
		TextView way;
		TextView startDay;
		TextView getMoney;
		TextView yieldView;
		TextView repaymentView;
		ImageView icon;
		TextView titleView;
		TextView stateView;
	}

	/**
	 * Created during construction, so it binds to the constructing thread's Looper.
	 * AgreementUrlTask instances from every row share this single handler.
	 */
	private Handler handler = new AgreementHandler(this);

	/**
	 * Inner class, so it reads the adapter's app token and handler. It runs on a pool thread
	 * started by AgreementClickListener, never on the UI thread.
	 */
	class AgreementUrlTask implements Runnable {
		private String lendTime;
		private int productId;

		public AgreementUrlTask(String lendTime, int productId) {
			this.lendTime = lendTime;
			this.productId = productId;
		}

		@Override
		public void run() {
			try {
				String url = new StringBuilder(
						String.valueOf(ApiUrls.COM_ACTION_NEW.toString()))
						.append("35/agreement/SERVICEAGREEMENT").toString();
				// The request parameters are the common JSON params plus login key, lend time and
				// product id. They are DES-encrypted and sent as the parameters query value.
				JsonObject jsObject = CommonUtils.getJsonParams();
				jsObject.addProperty("loginKey", app.getToken());
				jsObject.addProperty("lendTime", lendTime);
				jsObject.addProperty("productId", productId);
				String encoderString = DesUtils.encrypt(jsObject.toString(),
						"12345678");
				String uri = new StringBuilder(String.valueOf(url)).append(
						"?parameters=").append(encoderString).toString();
				String uriPro = HttpClientUtil.doHttpsGet(uri);
				JSONObject jsonObject = new JSONObject(uriPro);
				// getString throws when "url" is missing, so that case ends in the catch block and
				// no message is sent.
				String string = jsonObject.getString("url");
				LogUtil.i(logTag, "uriPro = " + string);
				if (string != null) {
					// Handing the URL to the handler moves the activity start back onto the
					// handler's thread.
					Message message = new Message();
					message.what = 1;
					message.obj = string;
					handler.sendMessage(message);
				}
			} catch (Exception e) {

			}
		}
	}
}
