/*
 * Shows profit split across Rzb, Zdy and Zdb, and the receiving amount split across Zdy and Zdb,
 * each as yen-prefixed text with its own round distribution bar. onCreate reads the cached assets
 * once from the application and binds both sets of views. showProfit then fills the texts and
 * feeds both bars.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.view.RoundDistributionBar;
import com.umeng.analytics.MobclickAgent;

public class AssetsProfitDistributionActivity extends BaseActivity {
	private ImageView backButton = null;
	
	private TextView profitTotalText = null;
	private TextView profitRzbText = null;
	private TextView profitZdyText = null;
	private TextView profitZdbText = null;
	private TextView receivingTotalText = null;
	private TextView receivingZdyText = null;
	private TextView receivingZdbText = null;
	
	private RoundDistributionBar profitDistributionBar = null;
	private RoundDistributionBar receivingDistributionBar = null;

	private UserAssets assets = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_profit_distribution);
		
		// getLoginUser() is dereferenced without a check, so this screen must only open while a
		// user is cached as logged in.
		assets = ((ZimadaiApp)this.getApplicationContext()).getLoginUser().getAssets();
		backButton = (ImageView)findViewById(R.id.btn_img_back);
		// Back is handled by AssetsProfitCloseListener, which is constructed with this activity.
		backButton.setOnClickListener(new AssetsProfitCloseListener(this));
		
		profitTotalText = (TextView)findViewById(R.id.tv_profit_total);
		profitRzbText = (TextView)findViewById(R.id.tv_profit_rzb);
		profitZdyText = (TextView)findViewById(R.id.tv_profit_zdy);
		profitZdbText = (TextView)findViewById(R.id.tv_profit_zdb);
		receivingTotalText = (TextView)findViewById(R.id.tv_receiving_total);
		receivingZdyText = (TextView)findViewById(R.id.tv_receiving_zdy);
		receivingZdbText = (TextView)findViewById(R.id.tv_receiving_zdb);
		profitDistributionBar = (RoundDistributionBar)findViewById(R.id.profit_distribution);
		receivingDistributionBar = (RoundDistributionBar)findViewById(R.id.receiving_distribution);
		
		showProfit();
	}
	
	private void showProfit() {
		// If assets is null, both bars get no data and every text keeps its layout default.
		if (assets != null) {
			profitTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getProfitTotal(), 2, "#,##0.00"));
			profitRzbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getProfitRzb(), 2, "#,##0.00"));
			profitZdyText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getProfitZdy(), 2, "#,##0.00"));
			profitZdbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getProfitZdb(), 2, "#,##0.00"));
			receivingTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getReceivingTotal(), 2, "#,##0.00"));
			receivingZdyText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getReceivingZdy(), 2, "#,##0.00"));
			receivingZdbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getReceivingZdb(), 2, "#,##0.00"));
			
			// The profit bar has three slots: Rzb yellow, Zdy blue and Zdb red, drawn against
			// getProfitTotal().
			double[] num = new double[3];
			int[] color = new int[3];
			
			num[0] = assets.getProfitRzb();
			num[1] = assets.getProfitZdy();
			num[2] = assets.getProfitZdb();
			
			color[0] = getResources().getColor(R.color.distribution_yellow);
			color[1] = getResources().getColor(R.color.distribution_blue);
			color[2] = getResources().getColor(R.color.distribution_red);
			
			profitDistributionBar.setTotal(assets.getProfitTotal());
			profitDistributionBar.setValues(num);
			profitDistributionBar.setColors(color);
			
			// The receiving bar has only two slots, Zdy blue and Zdb red, because the code reads
			// no Rzb receiving value. Zdy and Zdb keep the same colours as in the profit bar, so
			// the two bars read alike. Its total is getReceivingTotal().
			double[] num1 = new double[2];
			int[] color1 = new int[2];
			
			num1[0] = assets.getReceivingZdy();
			num1[1] = assets.getReceivingZdb();
			
			color1[0] = getResources().getColor(R.color.distribution_blue);
			color1[1] = getResources().getColor(R.color.distribution_red);
			
			receivingDistributionBar.setTotal(assets.getReceivingTotal());
			receivingDistributionBar.setValues(num1);
			receivingDistributionBar.setColors(color1);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// These analytics calls pair with the ones in onPause.
		MobclickAgent.onResume(this);//U-MENG统计
		StatService.onResume(this);//BAIDU-MENG统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//U-MENG统计
		StatService.onPause(this);//BAIDU-MENG统计
	}
}
