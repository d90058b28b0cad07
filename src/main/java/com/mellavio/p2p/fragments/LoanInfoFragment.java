/*
 * Describes a loan's product in a WebView. When the fragment was built with a SimpleLoan, it loads
 * the loan's proDesc URL, or else a bundled page chosen by the loan type. Without a loan, it
 * inflates a static common layout instead. JavaScript is enabled, and page start and end are
 * reported to the analytics services.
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
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class LoanInfoFragment extends Fragment{
	private SimpleLoan loan;
	private String tag = "LoanInfoFragment";
	public LoanInfoFragment(SimpleLoan sLoan) {
		this.loan = sLoan;
	}
	/**
	 * A fragment built this way has no loan and shows the common layout.
	 */
	public LoanInfoFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart(tag);
	    MobclickAgent.onResume(getActivity());
	    StatService.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd(tag);
	    MobclickAgent.onPause(getActivity());
	    StatService.onPause(this);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View V = null;
    	if(loan!= null){
    		V= inflater.inflate(R.layout.fragment_loan_info_rzb, container, false);
    		WebView webView = (WebView) V.findViewById(R.id.web_view_rzb);
    		// Passing false clears only the in-memory cache; the disk cache files are kept.
    		webView.clearCache(false);
    		webView.getSettings().setJavaScriptEnabled(true);
    		String proDesc = loan.getProDesc();
    		LogUtil.i(tag, "proDesc = "+proDesc);
    		// A non-empty proDesc URL takes precedence over the bundled pages.
    		if(proDesc != null&& proDesc.length()>0){
    			LogUtil.i(tag, "webView is load proDesc Url");
    			webView.loadUrl(proDesc);
    		}else{
    			String type = loan.getLoanType();
    			LogUtil.w(tag, "type="+type);
    			// MORE_DAY loads chj/index.html, RIZIBAO loads xm/xm-index.html and YUEMANYING
    			// loads cyy/index.html. Any other type, or a null type, loads nothing and leaves
    			// the WebView empty.
    			if (ProductType.MORE_DAY.toString().equals(loan.getLoanType())) {
    				LogUtil.i(tag, "productType="+ProductType.RIZIBAO.toString());
    				webView.loadUrl("file:///android_asset/chj/index.html");
    			} else if (ProductType.RIZIBAO.toString().equals(
    					loan.getLoanType())) {
    				webView.loadUrl("file:///android_asset/xm/xm-index.html");
    			} else if (ProductType.YUEMANYING.toString().equals(
    					loan.getLoanType())) {
    				webView.loadUrl("file:///android_asset/cyy/index.html");
    			}
    		}
    	}else{
    		LogUtil.i(tag, "sLoan is null");
    		V =inflater.inflate(R.layout.fragment_loan_info_common, container, false);
    	}
	      
		return V;
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
}
