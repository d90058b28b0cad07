/*
 * Rebuilds SimpleLoan objects from a Parcel. createFromParcel delegates to readSimpleLoan and so
 * to SimpleLoan(Parcel), which fixes the read order. newArray returns a SimpleLoan[] of the given
 * size with every slot null.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

class SimpleLoanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readSimpleLoan(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createSimpleLoanArray(size);
    }

    public SimpleLoan[] createSimpleLoanArray(int size) {
        return new SimpleLoan[size];
    }

    public SimpleLoan readSimpleLoan(Parcel in) {
        return new SimpleLoan(in);
    }
}
