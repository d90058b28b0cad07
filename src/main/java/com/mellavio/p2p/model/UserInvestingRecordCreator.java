package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs UserInvestingRecord.CREATOR. Read order follows its writeToParcel.
 */
class UserInvestingRecordCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readUserInvestingRecord(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createUserInvestingRecordArray(size);
    }

    /**
     * Typed array, so a cast to UserInvestingRecord[] succeeds. Its slots start null.
     */
    public UserInvestingRecord[] createUserInvestingRecordArray(int size) {
        return new UserInvestingRecord[size];
    }

    public UserInvestingRecord readUserInvestingRecord(Parcel in) {
        return new UserInvestingRecord(in);
    }
}
