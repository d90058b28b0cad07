/*
 * Rebuilds City objects from a Parcel. createFromParcel hands the Parcel to readCity, which leaves
 * the read order to City(Parcel), and newArray returns a City[] whose slots are all null.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

class CityCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readCity(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createCityArray(size);
    }

    public City[] createCityArray(int size) {
        return new City[size];
    }

    public City readCity(Parcel in) {
        return new City(in);
    }

}
