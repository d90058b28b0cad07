/*
 * Rebuilds RecommendLoan objects from a Parcel. createFromParcel goes through readRecommendLoan to
 * RecommendLoan(Parcel), and newArray returns a null-filled RecommendLoan[]. Because the Creator
 * type is raw, both entry points return Object and callers must cast.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

class RecommendLoanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readRecommendLoan(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createRecommendLoanArray(size);
    }

    public RecommendLoan[] createRecommendLoanArray(int size) {
        return new RecommendLoan[size];
    }

    public RecommendLoan readRecommendLoan(Parcel in) {
        return new RecommendLoan(in);
    }
}
