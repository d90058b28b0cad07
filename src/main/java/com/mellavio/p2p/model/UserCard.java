/*
 * Bank card record that Android can pass between components inside a Parcel. writeToParcel writes
 * the nine fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * The two lists must therefore change together, or values land in the wrong fields. The public
 * CREATOR field is what the platform looks up to rebuild instances.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户绑定的银行卡
 */
public class UserCard implements Parcelable {

	private String id;
	private String cardId;
	private String cardName;
	private String cardCode;
	/**
	 * Written and read as an int, fifth in the parcel order.
	 */
	private int cardStatus;
	private String branchName;
	private String cityId;
	private String cityName;
	private String imgPath;

	public static final Creator<UserCard> CREATOR = new UserCardCreator();

	public UserCard() {
	}

	/**
	 * Reads must mirror writeToParcel exactly: eight strings and one int, with the int in fifth
	 * place; any mismatch shifts every later field.
	 */
	UserCard(Parcel in) {
		id = in.readString();
		cardId = in.readString();
		cardName = in.readString();
		cardCode = in.readString();
		cardStatus = in.readInt();
		branchName = in.readString();
		cityId = in.readString();
		cityName = in.readString();
		imgPath = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 says the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cardId);
		dest.writeString(cardName);
		dest.writeString(cardCode);
		dest.writeInt(cardStatus);
		dest.writeString(branchName);
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeString(imgPath);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardCode() {
		return cardCode;
	}

	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
