/*
 * Gson type token for List<Fund> that keeps the generic type at runtime. The task it holds is only
 * stored.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.model.Fund;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FundsFlowTypeToken extends TypeToken<List<Fund>> {
	final FundsFlowActivity.FundsFlowTask holder;

	FundsFlowTypeToken(FundsFlowActivity.FundsFlowTask holder) {
		this.holder = holder;
	}
}
