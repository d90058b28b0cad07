/*
 * Holds a commission total, two counts and a Bonus list in public fields, printable through
 * toString.
 */
package com.mellavio.p2p.model;

import java.util.List;

/**
 * 理财师佣金
 */
public class Rewards {
	
	public double totalAmount;//佣金
	
	public int totalNum;//数量
	
	public int bestNum;//转化率
	
	public List<Bonus> bonuses;
	
	@Override
	public String toString() {
		// Reads bonuses.size(), so bonuses must be set before printing.
		return "Rewards(" + "totalAmount:" + totalAmount + ", totalNum:" + totalNum + ",bestNum:" + bestNum + ",bonuses.size():"+bonuses.size()+ ")"; 
	}
}
