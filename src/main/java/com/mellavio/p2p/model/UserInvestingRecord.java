/*
 * Describes one investment record for display and for passing between Android components:
 * identifiers, loan type codes, title and interest, invested and received amounts, progress
 * ratios, status and description text, open and close times, and a long value. writeToParcel
 * writes all twenty fields in one fixed sequence. The UserInvestingRecord(Parcel) constructor,
 * reached through CREATOR, reads them back in the same sequence. Every other member is a direct
 * accessor.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户投资记录类.
 */
public class UserInvestingRecord implements Parcelable {
    /**
     * The identifiers are kept as Strings. Parcel.writeString and readString carry a null through
     * the round trip as null.
     */
    private String id;
    private String userId;
    private String loanId;
    /**
     * These int codes have no meaning defined in this class, and both read 0 until set.
     */
    private int recordType;

    private int loanType;
    private String proTitle;
    private double interest;

    /**
     * The three amounts are independent values. For example, investedAmount 1000 and
     * receivedAmount 400 are both stored as given; the outstanding 600 is computed nowhere here.
     */
    private double investedAmount;//投资金额
    private double receivedAmount;//已收本金
    private double receivedProfit;//已收收益

    private int loanMonths;
    /**
     * The ratios are stored without range checks, so their scale is whatever the data source
     * supplied.
     */
    private double finishedRatio;
    private double waittingPayRatio;
    private String loanStatus;

    private String repaymentType;//还款方式
    private String proDesc;
    private String factoringMechanism;//风险保障

    /**
     * The times are kept as Strings exactly as set. Nothing here parses them or relates them to
     * longTimes.
     */
    private String openTime;
    private String closedTime;
    private long longTimes;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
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


    public long getLongTimes() {
        return longTimes;
    }

    public void setLongTimes(long longTimes) {
        this.longTimes = longTimes;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getInvestedAmount() {
        return investedAmount;
    }

    public void setInvestedAmount(double investedAmount) {
        this.investedAmount = investedAmount;
    }

    public double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public double getReceivedProfit() {
        return receivedProfit;
    }

    public void setReceivedProfit(double receivedProfit) {
        this.receivedProfit = receivedProfit;
    }


    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }


    public double getWaittingPayRatio() {
        return waittingPayRatio;
    }

    public void setWaittingPayRatio(double waittingPayRatio) {
        this.waittingPayRatio = waittingPayRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Strings, ints, doubles and the final long are
        // interleaved, so the constructor must call the matching read method at each exact
        // position. A single misplaced readInt would misread every following value.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(loanId);
        dest.writeInt(recordType);
        dest.writeInt(loanType);
        dest.writeString(proTitle);
        // The amounts follow interest, so four doubles in a row are read back in this order.
        dest.writeDouble(interest);

        dest.writeDouble(investedAmount);
        dest.writeDouble(receivedAmount);
        dest.writeDouble(receivedProfit);

        dest.writeInt(loanMonths);
        dest.writeDouble(finishedRatio);
        dest.writeDouble(waittingPayRatio);
        dest.writeString(loanStatus);
        dest.writeString(repaymentType);
        dest.writeString(proDesc);
        // factoringMechanism, openTime and closedTime follow the other strings. These seven
        // strings in a row are easy to misorder because their types match.
        dest.writeString(factoringMechanism);
        dest.writeString(openTime);
        dest.writeString(closedTime);

        // longTimes is the only long and comes last, so readLong must also be the final read.
        dest.writeLong(longTimes);

    }


    /**
     * The field Android looks up by name when unparceling. It delegates to the Parcel constructor
     * below through UserInvestingRecordCreator.
     */
    public static final Parcelable.Creator<UserInvestingRecord> CREATOR = new UserInvestingRecordCreator();

    /**
     * Mirrors writeToParcel call for call. Any field added to one side must be added to the other
     * at the same position.
     */
    public UserInvestingRecord(Parcel in) {
        id = in.readString() ;
        userId = in.readString();
        loanId = in.readString();
        recordType = in.readInt();
        loanType = in.readInt();
        proTitle = in.readString();
        interest = in.readDouble();

        investedAmount = in.readDouble();
        receivedAmount = in.readDouble();
        receivedProfit = in.readDouble();

        loanMonths = in.readInt();
        finishedRatio = in.readDouble();
        waittingPayRatio = in.readDouble();
        loanStatus = in.readString();

        repaymentType = in.readString();
        proDesc = in.readString();
        factoringMechanism = in.readString();

        openTime = in.readString();
        closedTime = in.readString();
        longTimes = in.readLong();


    }

    /**
     * Leaves the Strings null and the numbers 0 for filling through setters.
     */
    public UserInvestingRecord() {
    }


}
