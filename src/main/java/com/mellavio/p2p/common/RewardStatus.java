package com.mellavio.p2p.common;

/**
 * 抵用券状态（原样发给服务器并与 couponStatusName 比较）
 */
public enum RewardStatus {
	/**
	 * The names are sent as they are and compared exactly, so the mixed case of Used and UnUsed
	 * must stay.
	 */
	ALL, Used, UnUsed
}
