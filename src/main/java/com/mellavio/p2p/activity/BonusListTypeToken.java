/*
 * Gson type token for List<Bonus>. Subclassing it captures the full generic list type for parsing
 * bonus JSON.
 */
package com.mellavio.p2p.activity;

import com.mellavio.p2p.model.Bonus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BonusListTypeToken extends TypeToken<List<Bonus>> {

	final RewardActivity.LoadBonusTask holder;
	
	BonusListTypeToken(RewardActivity.LoadBonusTask holder) {
		this.holder = holder;
	}
	
}
