/*
 * Shows the logged-in user's assets split into total, available, frozen and receiving amounts,
 * both as yen-prefixed text and as a round distribution bar. onCreate takes the assets object from
 * the application once, binds the views, and showAssets fills them. Nothing reloads the figures
 * later in the activity's life.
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

public class AssetsInfoActivity extends BaseActivity {
	private ImageView backButton = null;
	private TextView amountText = null;
	private TextView availableText = null;
	private TextView frozenText = null;
	private TextView receivingText = null;
	private RoundDistributionBar distributionBar = null;
	
	private UserAssets assets = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_info);
		
		// Assets come from the user cached in the application; if getLoginUser() returns null this
		// throws before any view is bound.
		assets = ((ZimadaiApp)this.getApplicationContext()).getLoginUser().getAssets();
		backButton = (ImageView)findViewById(R.id.btn_img_back);
		// Back is handled by a separate listener class that is handed this activity.
		backButton.setOnClickListener(new AssetsInfoBackListener(this));
		
		amountText = (TextView)findViewById(R.id.tv_assets_amount);
		availableText = (TextView)findViewById(R.id.tv_assets_available);
		frozenText = (TextView)findViewById(R.id.tv_assets_frozen);
		receivingText = (TextView)findViewById(R.id.tv_assets_receiving);
		distributionBar = (RoundDistributionBar)findViewById(R.id.assets_distribution);
		
		showAssets();
	}

	private void showAssets() {
		// With null assets every text keeps its layout default and the bar receives no data.
		if (assets != null) {
			amountText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsTotal(), 2, "#,##0.00"));
			availableText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsAvailable(), 2, "#,##0.00"));
			frozenText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsFrozen(), 2, "#,##0.00"));
			receivingText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getAssetsReceiving(), 2, "#,##0.00"));
			
			// Both arrays are filled index by index, so slot 0 pairs available with blue, slot 1
			// frozen with yellow and slot 2 receiving with red. The bar's total is passed
			// separately from getAssetsTotal() rather than summed from these slots.
			double[] num = new double[3];
			int[] color = new int[3];
			
			num[0] = assets.getAssetsAvailable();
			num[1] = assets.getAssetsFrozen();
			num[2] = assets.getAssetsReceiving();
			
			color[0] = getResources().getColor(R.color.distribution_blue);
			color[1] = getResources().getColor(R.color.distribution_yellow);
			color[2] = getResources().getColor(R.color.distribution_red);
			
			distributionBar.setTotal(assets.getAssetsTotal());
			distributionBar.setValues(num);
			distributionBar.setColors(color);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// These analytics session calls pair with those in onPause.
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
