/*
 * Acts as the hub for the user's asset figures. It shows totals for assets, investments, profit
 * and receiving amounts, and its three icon buttons open the assets info, invested distribution
 * and profit distribution screens. onCreate reads the assets object from the application once,
 * binds every view, registers this activity as click listener and fills the texts via showAssets.
 * showAssets runs only from onCreate, so returning from a detail screen does not refresh the
 * figures.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.UserAssets;
import com.mellavio.p2p.util.CalculateUtil;
import com.umeng.analytics.MobclickAgent;

public class AssetsManagementActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton = null;
	private ImageView assetsInfoButton = null;
	private ImageView investedButton = null;
	private ImageView profitButton = null;
	
	private TextView assetsTotalText = null;
	private TextView assetsAvailableText = null;
	private TextView assetsFrozenText = null;
	private TextView assetsReceivingText = null;
	
	private TextView investedTotalText = null;
	private TextView investedRzbText = null;
	private TextView investedZdyText = null;
	private TextView investedZdbText = null;
	private TextView profitTotalText = null;
	private TextView receivingTotalText = null;
	
	/**
	 * Read from the application's login user in onCreate. A null login user throws there, while a
	 * null assets object is tolerated by showAssets.
	 */
	private UserAssets assets = null;
	
	/** 
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_management);
		
		assets = ((ZimadaiApp)this.getApplicationContext()).getLoginUser().getAssets();
		backButton = (ImageView)findViewById(R.id.btn_img_back);
		// All four image buttons share this activity as their listener, and onClick tells them
		// apart by ID.
		backButton.setOnClickListener(this);
		
		assetsInfoButton = (ImageView)findViewById(R.id.btn_img_assets_info);
		assetsInfoButton.setOnClickListener(this);
		
		investedButton = (ImageView)findViewById(R.id.btn_img_invested_distribution);
		investedButton.setOnClickListener(this);
		
		profitButton = (ImageView)findViewById(R.id.btn_img_profit_distribution);
		profitButton.setOnClickListener(this);
		
		assetsTotalText = (TextView)findViewById(R.id.tv_assets_total);
		assetsAvailableText = (TextView)findViewById(R.id.tv_assets_available);
		assetsFrozenText = (TextView)findViewById(R.id.tv_assets_frozen);
		assetsReceivingText = (TextView)findViewById(R.id.tv_assets_receiving);
		
		investedTotalText = (TextView)findViewById(R.id.tv_invested_total);
		investedRzbText = (TextView)findViewById(R.id.tv_invested_rzb);
		investedZdyText = (TextView)findViewById(R.id.tv_invested_zdy);
		investedZdbText = (TextView)findViewById(R.id.tv_invested_zdb);
		profitTotalText = (TextView)findViewById(R.id.tv_profit_total);
		receivingTotalText = (TextView)findViewById(R.id.tv_receiving_total);
		
		showAssets();
	}

	private void showAssets() {
		if (assets != null) {
			assetsTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsTotal(), 2, "#,##0.00"));
			assetsAvailableText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsAvailable(), 2, "#,##0.00"));
			assetsFrozenText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsFrozen(), 2, "#,##0.00"));
			assetsReceivingText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsReceiving(), 2, "#,##0.00"));
			
			investedTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedTotal(), 2, "#,##0.00"));
			investedRzbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedRzb(), 2, "#,##0.00"));
			investedZdyText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedZdy(), 2, "#,##0.00"));
			investedZdbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedZdb(), 2, "#,##0.00"));
			
			// Only the profit and receiving totals appear here; their per-product parts are shown
			// on AssetsProfitDistributionActivity.
			profitTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getProfitTotal(), 2, "#,##0.00"));
			receivingTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getReceivingTotal(), 2, "#,##0.00"));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//U-MENG统计
		StatService.onResume(this);//BAIDU-MENG统计
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//U-MENG统计
		StatService.onPause(this);//BAIDU-MENG统计
	}

	@Override
	public void onClick(View view) {
		// The branches compare against the IDs of the bound buttons, not R.id constants, so they
		// follow whatever IDs the layout gives those views. An unmatched ID does nothing.
		if (view.getId() == backButton.getId()) {
			finish();
		} else if (view.getId() == assetsInfoButton.getId()) {
			// Each detail screen starts from an explicit intent with no extras, since the target
			// reads the same cached assets from the application itself.
			Intent intent = new Intent();
			intent.setClass(this, AssetsInfoActivity.class);
			startActivity(intent);
		} else if (view.getId() == investedButton.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, AssetsInvestedDistributionActivity.class);
			startActivity(intent);
		} else if (view.getId() == profitButton.getId()) {
			Intent intent = new Intent();
			intent.setClass(this, AssetsProfitDistributionActivity.class);
			startActivity(intent);
		}
	}
}
