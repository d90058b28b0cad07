/*
 * Shows a loan's risk-control page in a JavaScript-enabled WebView. The page is the URL passed in
 * the "riskControl" argument, or a bundled asset page when that argument is null or empty. The
 * fragment also registers for the options menu and reports page start and end to the analytics
 * services.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class LoanCaseFragment extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers for onCreateOptionsMenu callbacks, which this class passes straight to the
		// base class.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("LoanCaseFragment");
	    MobclickAgent.onResume(getActivity());
	    StatService.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("LoanCaseFragment");
	    MobclickAgent.onPause(getActivity());
	    StatService.onPause(this);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View V = null;
	      V = inflater.inflate(R.layout.fragment_loan_case_ymy, container, false);
	      // getArguments() must be non-null here, so the fragment has to be created with an
	      // arguments bundle.
	      String riskControl = getArguments().getString("riskControl");
	      WebView webView =  (WebView) V.findViewById(R.id.web_view_baozhang);
	      webView.getSettings().setJavaScriptEnabled(true);
	      // Passing false clears the WebView's in-memory cache and keeps the disk cache files.
	      webView.clearCache(false);
	      if(riskControl!=null && riskControl.length()>0){
	    	  webView.loadUrl(riskControl);
	      }else{
	    	  webView.loadUrl("file:///android_asset/xm/baozhang-index.html");
	      }
		return V;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
}
