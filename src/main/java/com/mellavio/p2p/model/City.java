/*
 * City bean passed through Parcels. writeToParcel writes id, name, province and cityCode in that
 * order, and the Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市
 */
public class City implements Parcelable {

	private String id;
	private String name;
	private String province;
	private String cityCode;

	public static final Creator<City> CREATOR = new CityCreator();

	public City() {
	}

	/**
	 * Package-private, so other code builds a City from a Parcel through CREATOR; the read order
	 * mirrors writeToParcel.
	 */
	City(Parcel in) {
		id = in.readString();
		name = in.readString();
		province = in.readString();
		cityCode = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so this returns 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(province);
		dest.writeString(cityCode);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
