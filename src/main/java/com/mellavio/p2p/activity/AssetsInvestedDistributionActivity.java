/*
 * Shows how the logged-in user's invested total splits across Rzb, Zdy and Zdb, as yen-prefixed
 * text and as a round distribution bar. onCreate reads the application's cached assets once and
 * binds the views, then showInvested fills them.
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

public class AssetsInvestedDistributionActivity extends BaseActivity {
	private ImageView backButton = null;
	private TextView investedTotalText = null;
	private TextView investedRzbText = null;
	private TextView investedZdyText = null;
	private TextView investedZdbText = null;
	private RoundDistributionBar distributionBar = null;
	
	private UserAssets assets = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assets_invested_distribution);
		
		// Needs a user cached in the application, because getAssets() is called on
		// getLoginUser()'s result without a check.
		assets = ((ZimadaiApp)this.getApplicationContext()).getLoginUser().getAssets();
		backButton = (ImageView)findViewById(R.id.btn_img_back);
		// Closing goes through AssetsInvestedCloseListener, which receives this activity.
		backButton.setOnClickListener(new AssetsInvestedCloseListener(this));
		
		investedTotalText = (TextView)findViewById(R.id.tv_invested_total);
		investedRzbText = (TextView)findViewById(R.id.tv_invested_rzb);
		investedZdyText = (TextView)findViewById(R.id.tv_invested_zdy);
		investedZdbText = (TextView)findViewById(R.id.tv_invested_zdb);
		distributionBar = (RoundDistributionBar)findViewById(R.id.assets_distribution);
		
		showInvested();
	}

	private void showInvested() {
		// Null assets leave the layout's default texts and an empty bar.
		if (assets != null) {
			investedTotalText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedTotal(), 2, "#,##0.00"));
			investedRzbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedRzb(), 2, "#,##0.00"));
			investedZdyText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedZdy(), 2, "#,##0.00"));
			investedZdbText.setText("\u00a5" + CalculateUtil.formatNubmer(assets.getInvestedZdb(), 2, "#,##0.00"));
			
			// Slot order ties amounts to colours: Rzb is yellow, Zdy blue and Zdb red. Blue and
			// yellow here are in the opposite order to the assets info screen, so the same colour
			// stands for different figures on the two screens. The total comes from
			// getInvestedTotal() and is passed apart from the slots.
			double[] num = new double[3];
			int[] color = new int[3];
			
			num[0] = assets.getInvestedRzb();
			num[1] = assets.getInvestedZdy();
			num[2] = assets.getInvestedZdb();
			
			color[0] = getResources().getColor(R.color.distribution_yellow);
			color[1] = getResources().getColor(R.color.distribution_blue);
			color[2] = getResources().getColor(R.color.distribution_red);
			
			distributionBar.setTotal(assets.getInvestedTotal());
			distributionBar.setValues(num);
			distributionBar.setColors(color);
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
