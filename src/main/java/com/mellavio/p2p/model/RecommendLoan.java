/*
 * Holds one recommended loan item with ids, statuses, term lengths, a rate, several amounts and a
 * completion ratio, through getters and setters. It implements Parcelable so Android can pass it
 * between components. writeToParcel sends all 13 fields in a fixed order that differs from the
 * declaration order, and the Parcel constructor reads them back in that same order. Any added
 * field has to go into both at the same position.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐项目实体
 * 
 * 
 */
public class RecommendLoan implements Parcelable{
	
	private String id;
	
	/**
	 * Distinct from status; the two strings sit at different places in the parcel, status third
	 * and productstatus eleventh.
	 */
	private String productstatus;
	
	/**
	 * Separate from numDay; both are primitive ints parceled with writeInt at different positions.
	 */
	private int dayNum;
	
	private String productType;
	
	private int months;
	
	private int numDay;
	
	private double interest;
	
	private double availabeAmount;
	
	private double minAmount;
	
	private double amount;
	
	private double appendAmount;
	
	private String status;
	
	/**
	 * A primitive double, so an unset ratio reads as 0.0; it is the last value in the parcel.
	 */
	private double finishedRatio;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductstatus() {
		return productstatus;
	}

	public void setProductstatus(String productstatus) {
		this.productstatus = productstatus;
	}

	public int getDayNum() {
		return dayNum;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public int getMonths() {
		return months;
	}

	public void setMonths(int months) {
		this.months = months;
	}

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public double getAvailabeAmount() {
		return availabeAmount;
	}

	public void setAvailabeAmount(double availabeAmount) {
		this.availabeAmount = availabeAmount;
	}

	public double getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAppendAmount() {
		return appendAmount;
	}

	public void setAppendAmount(double appendAmount) {
		this.appendAmount = appendAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setFinishedRatio(double finishedRatio) {
		this.finishedRatio = finishedRatio;
	}

	public double getFinishedRatio() {
		return finishedRatio;
	}

	@Override
	public int describeContents() {
		// 0 tells Android the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored. Numbers go through writeInt and writeDouble, and strings through
		// writeString, which also carries null. The reads in RecommendLoan(Parcel) must use the
		// same kinds, since reading a double where an int was written would shift every later
		// field.
		dest.writeString(id);
		dest.writeString(productType);
		dest.writeString(status);
		dest.writeInt(months);
		dest.writeInt(numDay);
		dest.writeDouble(interest);
		dest.writeDouble(availabeAmount);
		dest.writeDouble(minAmount);
		dest.writeDouble(amount);
		dest.writeDouble(appendAmount);
		dest.writeString(productstatus);
		dest.writeInt(dayNum);
		dest.writeDouble(finishedRatio);
		
	}
	
	/**
	 * Android finds this public static CREATOR field by name when it unparcels a RecommendLoan.
	 */
	public static final Creator<RecommendLoan> CREATOR = new RecommendLoanCreator();
	
	/**
	 * Leaves strings null and numbers 0 for callers that fill the object through setters.
	 */
	public RecommendLoan(){
		
	}
	
	/**
	 * Mirrors writeToParcel step for step; for example, the fourth read is readInt into months
	 * because the fourth write is writeInt(months).
	 */
	public RecommendLoan(Parcel source){
		this.id = source.readString();
		this.productType = source.readString();
		this.status = source.readString();
		this.months = source.readInt();
		this.numDay = source.readInt();
		this.interest = source.readDouble();
		this.availabeAmount = source.readDouble();
		this.minAmount = source.readDouble();
		this.amount = source.readDouble();
		this.appendAmount = source.readDouble();
		this.productstatus = source.readString();
		this.dayNum = source.readInt();
		this.finishedRatio = source.readDouble();
	}
}
