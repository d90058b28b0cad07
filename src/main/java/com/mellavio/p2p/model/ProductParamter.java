/*
 * Holds one set of numeric parameters for a product. These are an annual rate range, fee rates, a
 * cash amount, profit, a term in months and an investment amount range, each in a nullable wrapper
 * field with plain getters and setters. Instances can be serialized and cloned. equals treats two
 * objects as equal when they share a runtime class and an id value.
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

public class ProductParamter implements Serializable,Cloneable{
	
	/**
	 *  标参数对象
	 */
	private static final long serialVersionUID = 3532006977248285923L;

	/**
	 * Key read by equals, which unboxes it on both objects, so it must be set on each before they
	 * are compared.
	 */
	private Integer id;
	
	private Double rateMin;		//各期限年利率下限
	
	private Double serviceFeeRate;		//生成借款服务费率
	
	private Double managerFeeRate;		//账户管理费率 
	
	private Double cashFund; 		//保障金额 
	
	private Double profit;		//收益
	
	private Integer months;			//期数
	
	private Integer productId;		//产品Id
	
	private Double rateMax;			//各期限年利率上限
	
	private Double moneyMax;			//投资上限金额
	
	private Double moneyMin;			//起投金额

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getRateMin() {
		return rateMin;
	}

	public void setRateMin(Double rateMin) {
		this.rateMin = rateMin;
	}

	public Double getServiceFeeRate() {
		return serviceFeeRate;
	}

	public void setServiceFeeRate(Double serviceFeeRate) {
		this.serviceFeeRate = serviceFeeRate;
	}

	public Double getManagerFeeRate() {
		return managerFeeRate;
	}

	public void setManagerFeeRate(Double managerFeeRate) {
		this.managerFeeRate = managerFeeRate;
	}

	public Double getCashFund() {
		return cashFund;
	}

	public void setCashFund(Double cashFund) {
		this.cashFund = cashFund;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Integer getMonths() {
		return months;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Double getRateMax() {
		return rateMax;
	}

	public void setRateMax(Double rateMax) {
		this.rateMax = rateMax;
	}

	public Double getMoneyMax() {
		return moneyMax;
	}

	public void setMoneyMax(Double moneyMax) {
		this.moneyMax = moneyMax;
	}

	public Double getMoneyMin() {
		return moneyMin;
	}

	public void setMoneyMin(Double moneyMin) {
		this.moneyMin = moneyMin;
	}
	
	@Override
	protected ProductParamter  clone() throws CloneNotSupportedException {
		return (ProductParamter) super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		// Returns false for null or any other runtime class, and a subclass instance counts as a
		// different class. Otherwise only the ids are compared by int value, so two objects with
		// id 7 are equal even when every rate differs.
		if(obj==null || getClass()!=obj.getClass())
			return result;
		ProductParamter c=(ProductParamter)obj;
		if(id.intValue()==c.id.intValue())
			result=true;
		return result;
	}


}
