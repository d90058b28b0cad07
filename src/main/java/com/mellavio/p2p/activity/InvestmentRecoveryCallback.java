/*
 * Network callback for the investment recovery list: it logs the raw JSON, parses it for the
 * fragment's recordType into fragment.records, and posts message 1 so InvestmentRecoveryHandler
 * merges that batch on the handler's thread.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.http.JsonParser;
import com.mellavio.p2p.util.LogUtil;

class InvestmentRecoveryCallback implements BaseRunnable.OnNetReturnsListener {

	private final InvestmentRecoveryFragment fragment;

	InvestmentRecoveryCallback(InvestmentRecoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int parse(String result) {
		LogUtil.i(fragment.tag, "json = " + result + ",status = "
				+ fragment.recordType);
		fragment.records = JsonParser.parseInvestmentRecovery(result,
				fragment.recordType);
		LogUtil.i(fragment.tag, "otherLists.size()=" + fragment.records.size());
		fragment.handler.sendEmptyMessage(1);

		return 1;
	}
}
