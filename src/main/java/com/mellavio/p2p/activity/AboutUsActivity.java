/*
 * Shows a static about page with three text sections that each expand and collapse in place, plus
 * a back arrow that closes the screen. initViews binds the views once in onCreate and makes this
 * activity the single click listener. onClick then dispatches on the clicked view's ID to toggle
 * each section's content, its collapse control and its opener. Analytics sessions open in onResume
 * and close in onPause.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * titleText is the header title. titleDetails opens the first section and is hidden while that
	 * section is open.
	 */
	private TextView titleDetails,titleText;//投资说明
	private ImageView backButton;
	private TextView titleDetailsContent;//投资说明内容
	private TextView communityDetailsContent;//社区说明内容
	/**
	 * In the second section the clickable opener is communityDetailsContent, and communityLookup
	 * is the text it reveals.
	 */
	private TextView communityLookup;//查询龙币数量说明内容
	private TextView treasureDetailsContent;//账户安全保障说明
	private TextView treasureDetails;//账户安全保障
	private TextView titlePackUp;//投资说明收起
	private TextView communityPackUp;//查询龙币收起
	private TextView treasurePackUp;//账户安全保障收起
	private ImageView helpView;
		
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// These Umeng and Baidu calls pair with the ones in onPause, so each library can time the
		// visit to this screen.
		MobclickAgent.onResume(this);//U-MENG统计
		StatService.onResume(this);//BAIDU-MENG统计
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//U-MENG统计
		StatService.onPause(this);//BAIDU-MENG统计
	}
	
	/** 界面初始化 */
	private void initViews(){
		titleDetails = (TextView) findViewById(R.id.tv_about_title_details);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		// The back arrow is forced visible, and the help icon is set GONE so it takes no room in
		// the title bar.
		backButton.setVisibility(ImageView.VISIBLE);
		backButton.setOnClickListener(this);
		
		helpView = (ImageView) findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		
		titleText = (TextView) findViewById(R.id.title_txt);
		titleText.setText("关于我们");
		
		titleDetailsContent = (TextView) findViewById(R.id.tv_about_title_details_content);
		titleDetails.setOnClickListener(this);
		
		titlePackUp = (TextView) findViewById(R.id.tv_about_pack_up);
		titlePackUp.setOnClickListener(this);
		
		communityDetailsContent = (TextView) findViewById(R.id.tv_abouot_community_details_content);
		communityLookup = (TextView) findViewById(R.id.tv_comm_lookup_details);
		communityDetailsContent.setOnClickListener(this);
		
		communityPackUp = (TextView) findViewById(R.id.tv_about_community_pack_up);
		communityPackUp.setOnClickListener(this);
		
		treasureDetails = (TextView) findViewById(R.id.tv_abouot_treasure_details);
		treasureDetailsContent = (TextView) findViewById(R.id.tv_abouot_treasure_details_content);
		treasureDetails.setOnClickListener(this);
		
		treasurePackUp = (TextView) findViewById(R.id.tv_about_treasure_pack_up);
		treasurePackUp.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// Opening a section makes its content and collapse control VISIBLE and hides the opener
		// with GONE. Collapsing reverses all three, so either the opener or the content shows,
		// never both. IDs without a case do nothing.
		switch(view.getId()){
		case R.id.tv_about_title_details:
			titleDetailsContent.setVisibility(View.VISIBLE);
			titlePackUp.setVisibility(View.VISIBLE);
			titleDetails.setVisibility(View.GONE);
			break;
		case R.id.tv_about_pack_up:
			titleDetailsContent.setVisibility(View.GONE);
			titlePackUp.setVisibility(View.GONE);
			titleDetails.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_abouot_community_details_content:
			communityLookup.setVisibility(View.VISIBLE);
			communityPackUp.setVisibility(View.VISIBLE);
			communityDetailsContent.setVisibility(View.GONE);
			break;
		case R.id.tv_about_community_pack_up:
			communityLookup.setVisibility(View.GONE);
			communityPackUp.setVisibility(View.GONE);
			communityDetailsContent.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_abouot_treasure_details:
			treasureDetailsContent.setVisibility(View.VISIBLE);
			treasurePackUp.setVisibility(View.VISIBLE);
			treasureDetails.setVisibility(View.GONE);
			break;
		case R.id.tv_about_treasure_pack_up:
			treasureDetailsContent.setVisibility(View.GONE);
			treasurePackUp.setVisibility(View.GONE);
			treasureDetails.setVisibility(View.VISIBLE);
			break;
		// Back closes this activity and returns to whatever started it.
		case R.id.btn_img_back:
			finish();
			break;
		}
	}
}
