/*
 * Carries the full description of one loan product: identifiers, amounts, ratios, terms,
 * fundraising times, statuses and many text sections. It lets Android pass that data between
 * components as a Parcelable. Callers either fill a blank instance through setters or rebuild one
 * from a Parcel. writeToParcel and the Parcel constructor must list the same 41 fields in the same
 * order with matching read and write kinds, because a Parcel stores no field names. longTimes and
 * dayNum are nullable wrappers sent with writeValue, while every other numeric field is a
 * primitive and always travels as a concrete number.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 散标实体
 * 
 * 
 */
public class SimpleLoan implements Parcelable{
	/**
	 * Parceled first, ahead of id, which is a separate string parceled near the end; neither is
	 * derived from the other here.
	 */
	private String loanId;         // 产品编号

	private String loanTime;  //审核时间
    
	private String loanTypeName; //产品分类名称
	
	/**
	 * Written after businessStatus and status, among the last fields, so moving its write means
	 * moving its read in the constructor too.
	 */
	private String id;
	
	/**
	 * Integer rather than int so it may be null. It travels through writeValue and readValue,
	 * which keep null, and it is the final value in the parcel. numDay is an unrelated primitive
	 * int field.
	 */
	private Integer dayNum;

	/**
	 * Kept separate from loanStatus; both are plain strings and each is parceled on its own.
	 */
	private String status;

	private String proTitle;   				        // 产品标题

	/**
	 * A primitive int, so an instance that never had it set reports 0. It is written with writeInt
	 * and must be read with readInt.
	 */
	private int minMoney;   				        // 起投金额

	private double contactAmount;		                // 保险公司合同金额(金额)

	private double finishedAmount;                  // 已成交(金额)

	private double leaveAmount;				        // 剩余(金额)

	private double waittingPayAmount;				// 全部待收(金额)

	private double interest;				        // 利率

	private int loanMonths;				            // 保险公司合同期数
    
	private int numDay;				                // 保险公司合同期限天数
	
	/**
	 * Set directly by callers; no method here derives it from the amount fields.
	 */
	private double finishedRatio;  		            // 保险公司合同完成率

	private double waittingPayRatio;        	    // 待收完成率

	private String repaymentType;			        // 还款类型

	private String proDesc;				            // 项目描述语

	private String productInfo;				        // 业务详情

	private String factoringMechanism;        		// 协议机构

	private String openTime;			            // 开始募集时间

	private String closedTime;			            // 截至募集时间

	private String profitDay;                       // 起息时间

	/**
	 * A Long rather than long, so a missing remaining time can be null instead of 0. Code that
	 * unboxes getLongTimes() into a long must check for null first, or it throws
	 * NullPointerException.
	 */
	private Long longTimes;				            // 剩余时间（毫秒）

	private String loanStatus;				        // 项目状态

	private String loanType;				        // 产品类型(Common 平台资产 FundExchange 基金交易所 GoldSilver 贵金属 )

	/**
	 * An int like minMoney, so it holds only whole steps; it is written with writeInt.
	 */
	private int appendAmount;				        // 递增金额
	
	private String comPics;             //项目风控图
	
	private String returnSource;   //退出渠道
	
	private String businessField;   //业务领域
	
	private String guarantAttch;   //附加措施
	
	private String guaranty; //增信保证措施（增信保证、无权益转让、保险的说明）
	
	private String riskControl; //风控保证（说明风控措施）
	
	private String lawsuit;    //诉讼记录
	
	private String comment;  //评论
	
	private String borrowType;  //路演链接
	
	private String companyName; //机构名称
	
	private String loanPic;        //项目图标
	
	private String comInfo;              //基本信息
	
	private String businessStatus;           //业务现状


    public String getLoanTime() {
    	return loanTime;
    }

    public void setLoanTime(String loanTime) {
    	this.loanTime = loanTime;
    }

    public String getLoanTypeName() {
    	return loanTypeName;
    }

    public void setLoanTypeName(String loanTypeName) {
    	this.loanTypeName = loanTypeName;
    }

    public String getId() {
    	return id;
    }

    public void setId(String id) {
    	this.id = id;
    }

    /**
     * Returns the boxed value as stored, so it may be null.
     */
    public Integer getDayNum() {
    	return dayNum;
    }

    public void setDayNum(Integer dayNum) {
    	this.dayNum = dayNum;
    }

    public String getStatus() {
    	return status;
    }

    public void setStatus(String status) {
    	this.status = status;
    }

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getProTitle() {
		return proTitle;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public double getContactAmount() {
		return contactAmount;
	}

	public void setContactAmount(double contactAmount) {
		this.contactAmount = contactAmount;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public int getLoanMonths() {
		return loanMonths;
	}

	public int getNumDay() {
		return numDay;
	}

	public void setNumDay(int numDay) {
		this.numDay = numDay;
	}

	public void setLoanMonths(int loanMonths) {
		this.loanMonths = loanMonths;
	}

	public double getFinishedRatio() {
		return finishedRatio;
	}

	public void setFinishedRatio(double finishedRatio) {
		this.finishedRatio = finishedRatio;
	}

	public String getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}

	public String getProDesc() {
		return proDesc;
	}

	public void setProDesc(String proDesc) {
		this.proDesc = proDesc;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}

	public String getFactoringMechanism() {
		return factoringMechanism;
	}

	public void setFactoringMechanism(String factoringMechanism) {
		this.factoringMechanism = factoringMechanism;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getClosedTime() {
		return closedTime;
	}

	public void setClosedTime(String closedTime) {
		this.closedTime = closedTime;
	}

	public double getFinishedAmount() {
		return finishedAmount;
	}

	public void setFinishedAmount(double finishedAmount) {
		this.finishedAmount = finishedAmount;
	}

	public double getWaittingPayAmount() {
		return waittingPayAmount;
	}

	public void setWaittingPayAmount(double waittingPayAmount) {
		this.waittingPayAmount = waittingPayAmount;
	}

	public double getWaittingPayRatio() {
		return waittingPayRatio;
	}

	public void setWaittingPayRatio(double waittingPayRatio) {
		this.waittingPayRatio = waittingPayRatio;
	}

	/**
	 * May return null, matching the nullable field and the null-keeping parcel round trip.
	 */
	public Long getLongTimes() {
		return longTimes;
	}

	public void setLongTimes(Long longTimes) {
		this.longTimes = longTimes;
	}

	public String getProfitDay() {
		return profitDay;
	}

	public void setProfitDay(String profitDay) {
		this.profitDay = profitDay;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public void setLoanStatus(String loanStatus) {
		this.loanStatus = loanStatus;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public double getLeaveAmount() {
		return leaveAmount;
	}

	public void setLeaveAmount(double leaveAmount) {
		this.leaveAmount = leaveAmount;
	}

	public int getAppendAmount() {
		return appendAmount;
	}

	public void setAppendAmount(int appendAmount) {
		this.appendAmount = appendAmount;
	}

	public String getComPics() {
		return comPics;
	}

	public void setComPics(String comPics) {
		this.comPics = comPics;
	}

	public String getReturnSource() {
		return returnSource;
	}

	public void setReturnSource(String returnSource) {
		this.returnSource = returnSource;
	}

	public String getBusinessField() {
		return businessField;
	}

	public void setBusinessField(String businessField) {
		this.businessField = businessField;
	}

	public String getGuarantAttch() {
		return guarantAttch;
	}

	public void setGuarantAttch(String guarantAttch) {
		this.guarantAttch = guarantAttch;
	}

	public String getGuaranty() {
		return guaranty;
	}

	public void setGuaranty(String guaranty) {
		this.guaranty = guaranty;
	}

	public String getRiskControl() {
		return riskControl;
	}

	public void setRiskControl(String riskControl) {
		this.riskControl = riskControl;
	}

	public String getLawsuit() {
		return lawsuit;
	}

	public void setLawsuit(String lawsuit) {
		this.lawsuit = lawsuit;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getBorrowType() {
		return borrowType;
	}

	public void setBorrowType(String borrowType) {
		this.borrowType = borrowType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLoanPic() {
		return loanPic;
	}

	public void setLoanPic(String loanPic) {
		this.loanPic = loanPic;
	}

	public String getComInfo() {
		return comInfo;
	}

	public void setComInfo(String comInfo) {
		this.comInfo = comInfo;
	}

	public String getBusinessStatus() {
		return businessStatus;
	}

	public void setBusinessStatus(String businessStatus) {
		this.businessStatus = businessStatus;
	}

	@Override
	public int describeContents() {
		// 0 tells Android the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
    	// flags is not used and every field is written unconditionally. Strings go through
    	// writeString, which accepts null, and the two wrapper fields go through writeValue.
    	dest.writeString(loanId);
    	dest.writeString(proTitle);
    	// minMoney is an int between strings and doubles. A reader that used readDouble here would
    	// consume the wrong bytes and shift every later field, so proTitle's neighbours would all
    	// take wrong values.
    	dest.writeInt(minMoney);
    	dest.writeDouble(contactAmount);
    	dest.writeDouble(finishedAmount);
    	dest.writeDouble(leaveAmount);
    	dest.writeDouble(waittingPayAmount);
    	dest.writeDouble(interest);
    	dest.writeInt(loanMonths);
    	dest.writeInt(numDay);
    	dest.writeDouble(finishedRatio);
    	dest.writeDouble(waittingPayRatio);
    	dest.writeString(repaymentType);
    	dest.writeString(proDesc);
    	dest.writeString(productInfo);
    	dest.writeString(factoringMechanism);
    	dest.writeString(openTime);
    	dest.writeString(closedTime);
    	dest.writeString(profitDay);
    	// Written as a value, so a loan without a remaining time keeps null.
    	dest.writeValue(longTimes);
    	dest.writeString(loanStatus);
    	dest.writeString(loanType);
    	dest.writeInt(appendAmount);
    	dest.writeString(comPics);
    	dest.writeString(returnSource);
    	dest.writeString(businessField);
    	dest.writeString(guarantAttch);
    	dest.writeString(guaranty);
    	dest.writeString(riskControl);
    	dest.writeString(lawsuit);
    	dest.writeString(comment);
    	dest.writeString(borrowType);
    	dest.writeString(companyName);
    	dest.writeString(loanPic);
    	dest.writeString(comInfo);
    	dest.writeString(businessStatus);
    	// status and the fields after it must keep this order to match the constructor.
    	dest.writeString(status);
    	dest.writeString(id);
    	dest.writeString(loanTypeName);
    	dest.writeString(loanTime);
    	// The last value. writeValue records a type marker before the number, so readValue can
    	// hand back null for a missing day count.
    	dest.writeValue(dayNum);
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances from a
	 * Parcel.
	 */
	public static final Creator<SimpleLoan> CREATOR = new SimpleLoanCreator();

	/**
	 * Leaves reference fields null and primitives 0, for callers that fill the object through
	 * setters.
	 */
	public SimpleLoan() {

	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them. This is the only place that
	 * order is mirrored, so the two methods must change together.
	 */
	public SimpleLoan(Parcel source) {
		loanId = source.readString();
	    proTitle = source.readString();
	    minMoney = source.readInt();
	    contactAmount = source.readDouble();
	    finishedAmount = source.readDouble();
	    leaveAmount = source.readDouble();
	    waittingPayAmount = source.readDouble();
	    interest = source.readDouble();
	    loanMonths = source.readInt();
	    numDay = source.readInt();
	    finishedRatio = source.readDouble();
	    waittingPayRatio = source.readDouble();
	    repaymentType = source.readString();
	    proDesc = source.readString();
	    productInfo = source.readString();
	    factoringMechanism = source.readString();
	    openTime = source.readString();
	    closedTime = source.readString();
	    profitDay = source.readString();
	    // readValue returns Object, so the result is cast. A null written by writeValue comes back
	    // as null and passes through the cast unchanged.
	    longTimes = (Long) source.readValue(Long.class.getClassLoader());
	    loanStatus = source.readString();
	    loanType = source.readString();
	    appendAmount = source.readInt();
	    comPics = source.readString();
	    returnSource = source.readString();
	    businessField = source.readString();
	    guarantAttch = source.readString();
	    guaranty = source.readString();
	    riskControl = source.readString();
	    lawsuit = source.readString();
	    comment = source.readString();
	    borrowType = source.readString();
	    companyName = source.readString();
	    loanPic = source.readString();
	    comInfo = source.readString();
	    businessStatus = source.readString();
	    // From here the reads follow the tail written after businessStatus: status, id,
	    // loanTypeName, loanTime, then dayNum.
	    status = source.readString();
	    id = source.readString();
	    loanTypeName = source.readString();
	    loanTime = source.readString();
	    // The cast to Integer keeps a stored null as null, so getDayNum can return null after a
	    // round trip.
	    dayNum = (Integer) source.readValue(Integer.class.getClassLoader());
	}

}
