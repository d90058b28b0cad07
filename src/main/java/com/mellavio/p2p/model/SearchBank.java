package com.mellavio.p2p.model;

// 搜索银行搜索银联bean类
public class SearchBank {
	/**
	 * bank_id is used when changing the union-pay bank binding.
	 */
	public int bank_id; // 修改银联用到银行id

	public String mes;// 提示信息

	public String prcptcd;// 交换中心

	public String brabank_name;// 银行名字

}
