/*
 * Payment order whose private field names become the JSON keys BaseHelper.toJSONString writes
 * through Gson. Gson reads the fields directly, so only setters are needed here. Fields left unset
 * stay null and are omitted from the output. Renaming a field changes its key, so the names must
 * stay in the plug-in's underscore form.
 */
package com.mellavio.p2p.pay.utils;

/**
 * 连连支付订单, 字段名即支付插件的参数名 (由 BaseHelper.toJSONString 转成 JSON)
 */
public class PayOrder {
	private String busi_partner;
	private String no_order;
	private String dt_order;
	private String name_goods;
	private String notify_url;
	private String sign_type;
	private String user_id;
	private String id_no;
	private String acct_name;
	private String money_order;
	private String card_no;
	private String risk_item;
	private String oid_partner;
	private String sign;

	public void setBusi_partner(String busi_partner) { this.busi_partner = busi_partner; }

	public void setNo_order(String no_order) { this.no_order = no_order; }

	public void setDt_order(String dt_order) { this.dt_order = dt_order; }

	public void setName_goods(String name_goods) { this.name_goods = name_goods; }

	public void setNotify_url(String notify_url) { this.notify_url = notify_url; }

	public void setSign_type(String sign_type) { this.sign_type = sign_type; }

	public void setUser_id(String user_id) { this.user_id = user_id; }

	public void setId_no(String id_no) { this.id_no = id_no; }

	public void setAcct_name(String acct_name) { this.acct_name = acct_name; }

	public void setMoney_order(String money_order) { this.money_order = money_order; }

	public void setCard_no(String card_no) { this.card_no = card_no; }

	public void setRisk_item(String risk_item) { this.risk_item = risk_item; }

	public void setOid_partner(String oid_partner) { this.oid_partner = oid_partner; }

	public void setSign(String sign) { this.sign = sign; }
}
