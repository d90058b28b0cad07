/*
 * Types matched by name() against the server's productType; each has a short title and a longer
 * description. getTitle and getDisplayName return the same field. SUCCESS and FAILURE share the
 * enum with the product kinds.
 */
package com.mellavio.p2p.common;

/**
 * 产品类型，name() 即服务器传来的 productType
 */
public enum ProductType {
	DANBAO("担保标", "担保借款"),
	BAOLI("保理标", "商业保理"),
	RONGZI("融资租赁标", "融资租赁"),
	QICHE("汽车标", "汽车抵押"),
	PEIZI("配资标", "股票配资"),
	GONGYLJR("供应链金融标", "供应链金融"),
	RIZIBAO("财行宝", "活期理财"),//日增宝
	MORE_DAY("财行加", "定期理财"),
	YUEMANYING("月满盈", "月度理财"),
	JIJIFENG("季季丰", "季度理财"),
	CAIXIANGYU("财相遇", "定期理财"),
	SUCCESS("成功", "成功"),
	FAILURE("失败", "失败");

	private final String title;
	private final String description;

	ProductType(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the same value as getTitle.
	 */
	public String getDisplayName() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
