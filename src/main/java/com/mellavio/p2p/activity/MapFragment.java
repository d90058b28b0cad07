/*
 * Shows the map layout in a fragment and reports page start, page end, resume and pause to both
 * analytics libraries, following the fragment's own lifecycle.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.umeng.analytics.MobclickAgent;

public class MapFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.map, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MapFragment"); //统计页面
		MobclickAgent.onResume(this.getActivity());
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MapFragment"); 
		MobclickAgent.onPause(this.getActivity());
		StatService.onPause(this);
	}
}
