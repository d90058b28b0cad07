/*
 * Carries a user's money summary between Android components as a Parcelable: seventeen double
 * amounts and one int count. writeToParcel writes each field in a fixed sequence. CREATOR, a
 * UserAssetsCreator, rebuilds the object through the UserAssets(Parcel) constructor, which must
 * read back in exactly that sequence. Totals and per-product figures are stored as set, and
 * nothing here derives one from another.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资产实体
 */
public class UserAssets implements Parcelable {
    /**
     * Each amount is stored exactly as set. No getter computes assetsTotal from available, frozen
     * and receiving, so keeping totals consistent is up to whoever fills this object.
     */
    private double assetsTotal;//总资产
    private double assetsAvailable;//可用余额
    private double assetsFrozen;//冻结金额
    private double assetsReceiving;//待收收入

    private double investedTotal;//累计投资

    /**
     * The per-product figures investedRzb, investedZdy and investedZdb sit beside investedTotal,
     * and nothing here checks that they sum to it.
     */
    private double investedRzb;
    private double rzbAvailable;//定期理财可用余额

    private double investedZdy;
    private double investedZdb;



    private double profitTotal;//累计收益

    private double profitRzb;//日增宝收益
    private double profitZdy;//赚得赢收益
    private double profitZdb;//自动投标收益
    /**
     * 累计奖励
     */
    private double allreward;
    /**
     * 可用红包数量
     */
    private int usableRedPackageNum;
    /**
     * allreward is declared here but written to the Parcel after receivingZdb. Parcel order
     * follows writeToParcel, not the order of declaration.
     */
    public double getAllreward() {
		return allreward;
	}

	public void setAllreward(double allreward) {
		this.allreward = allreward;
	}

	private double receivingTotal;//累计收入

    private double receivingZdy;//赚得赢累计收入
    private double receivingZdb;//自动投标累计收入



    public double getAssetsTotal() {
        return assetsTotal;
    }

    public void setAssetsTotal(double assetsTotal) {
        this.assetsTotal = assetsTotal;
    }

    public double getAssetsAvailable() {
        return assetsAvailable;
    }

    public void setAssetsAvailable(double assetsAvailable) {
        this.assetsAvailable = assetsAvailable;
    }

    public double getAssetsFrozen() {
        return assetsFrozen;
    }

    public void setAssetsFrozen(double assetsFrozen) {
        this.assetsFrozen = assetsFrozen;
    }

    public double getAssetsReceiving() {
        return assetsReceiving;
    }

    public void setAssetsReceiving(double assetsReceiving) {
        this.assetsReceiving = assetsReceiving;
    }

    public double getInvestedTotal() {
        return investedTotal;
    }

    public void setInvestedTotal(double investedTotal) {
        this.investedTotal = investedTotal;
    }

    public double getInvestedRzb() {
        return investedRzb;
    }

    public void setInvestedRzb(double investedRzb) {
        this.investedRzb = investedRzb;
    }

    public double getInvestedZdy() {
        return investedZdy;
    }

    public void setInvestedZdy(double investedZdy) {
        this.investedZdy = investedZdy;
    }

    public double getInvestedZdb() {
        return investedZdb;
    }

    public void setInvestedZdb(double investedZdb) {
        this.investedZdb = investedZdb;
    }

    public double getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(double profitTotal) {
        this.profitTotal = profitTotal;
    }

    public double getReceivingTotal() {
        return receivingTotal;
    }

    public void setReceivingTotal(double receivingTotal) {
        this.receivingTotal = receivingTotal;
    }

    public double getProfitRzb() {
        return profitRzb;
    }

    public void setProfitRzb(double profitRzb) {
        this.profitRzb = profitRzb;
    }

    public double getProfitZdy() {
        return profitZdy;
    }

    public void setProfitZdy(double profitZdy) {
        this.profitZdy = profitZdy;
    }

    public double getProfitZdb() {
        return profitZdb;
    }

    public void setProfitZdb(double profitZdb) {
        this.profitZdb = profitZdb;
    }

    public double getReceivingZdy() {
        return receivingZdy;
    }

    public void setReceivingZdy(double receivingZdy) {
        this.receivingZdy = receivingZdy;
    }

    public double getReceivingZdb() {
        return receivingZdb;
    }

    public void setReceivingZdb(double receivingZdb) {
        this.receivingZdb = receivingZdb;
    }

    public double getRzbAvailable() {
        return rzbAvailable;
    }

    public void setRzbAvailable(double rzbAvailable) {
        this.rzbAvailable = rzbAvailable;
    }

	public int getUsableRedPackageNum() {
		return usableRedPackageNum;
	}

	public void setUsableRedPackageNum(int usableRedPackageNum) {
		this.usableRedPackageNum = usableRedPackageNum;
	}

	/**
	 * Returning 0 declares that the Parcel holds no special objects such as file descriptors,
	 * which fits writeToParcel writing only primitives.
	 */
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. Swapping two writeDouble calls silently swaps two
        // values on the reading side, and adding a field here without the matching read in
        // UserAssets(Parcel) shifts every later value.
        dest.writeDouble(assetsTotal);
        dest.writeDouble(assetsAvailable);
        dest.writeDouble(assetsFrozen);
        dest.writeDouble(assetsReceiving);

        dest.writeDouble(investedTotal);

        dest.writeDouble(investedRzb);
        dest.writeDouble(rzbAvailable);

        dest.writeDouble(investedZdy);
        dest.writeDouble(investedZdb);

        dest.writeDouble(profitTotal);

        dest.writeDouble(profitRzb);
        dest.writeDouble(profitZdy);
        dest.writeDouble(profitZdb);

        dest.writeDouble(receivingTotal);

        dest.writeDouble(receivingZdy);
        dest.writeDouble(receivingZdb);

        // The last two entries are allreward and then the only int, usableRedPackageNum. The
        // constructor must end with readDouble followed by readInt in the same order.
        dest.writeDouble(allreward);
        dest.writeInt(usableRedPackageNum);

    }


    /**
     * Android looks up this public static field by name when unparceling. Here it delegates to
     * UserAssets(Parcel) through UserAssetsCreator.
     */
    public static final Parcelable.Creator<UserAssets> CREATOR = new UserAssetsCreator();

    /**
     * Reads the seventeen doubles and the final int in the same order writeToParcel wrote them.
     * The flags argument of writeToParcel plays no part in the format.
     */
    public UserAssets(Parcel in) {
        assetsTotal = in.readDouble();
        assetsAvailable = in.readDouble();
        assetsFrozen = in.readDouble();
        assetsReceiving = in.readDouble();

        investedTotal = in.readDouble();

        investedRzb = in.readDouble();
        rzbAvailable = in.readDouble();

        investedZdy = in.readDouble();
        investedZdb = in.readDouble();

        profitTotal = in.readDouble();

        profitRzb = in.readDouble();
        profitZdy = in.readDouble();
        profitZdb = in.readDouble();

        receivingTotal = in.readDouble();

        receivingZdy = in.readDouble();
        receivingZdb = in.readDouble();

        allreward = in.readDouble();
        usableRedPackageNum = in.readInt();


    }

    /**
     * Leaves every amount at 0.0 and usableRedPackageNum at 0 so the object can be filled through
     * setters.
     */
    public UserAssets() {

    }

}
