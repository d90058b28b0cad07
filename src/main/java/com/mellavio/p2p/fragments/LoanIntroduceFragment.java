/*
 * Shows a static product introduction whose layout depends on the product type string passed in.
 * PEIZI and any unmatched or null type use the pzd layout, and GONGYLJR uses the gyljr layout. The
 * fragment reports page start and end to the analytics services.
 */
package com.mellavio.p2p.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ProductType;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class LoanIntroduceFragment extends Fragment{

	private String introType;
	public LoanIntroduceFragment(String introType) {
		this.introType = introType;
	}
	/**
	 * Leaves introType null, which selects the pzd layout.
	 */
	public LoanIntroduceFragment() {
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("LoanIntroduceFragment");
	    MobclickAgent.onResume(getActivity());
	    StatService.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("LoanIntroduceFragment");
	    MobclickAgent.onPause(getActivity());
	    StatService.onPause(this);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	      // equals is called on the constant, so a null introType selects the pzd layout instead
	      // of throwing.
	      return ProductType.PEIZI.toString().equals(introType)? inflater.inflate(R.layout.fragment_loan_introduce_pzd, container, false)
		    		: ProductType.GONGYLJR.toString().equals(introType)? inflater.inflate(R.layout.fragment_loan_introduce_gyljr, container, false)
		    		: inflater.inflate(R.layout.fragment_loan_introduce_pzd, container, false);

	}
}
