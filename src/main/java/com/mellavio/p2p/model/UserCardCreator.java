package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator; results are UserCard objects passed back as Object.
 */
class UserCardCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readUserCard(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createUserCardArray(size);
    }

    /**
     * Returns a UserCard[] sized as requested, with every slot null.
     */
    public UserCard[] createUserCardArray(int size) {
        return new UserCard[size];
    }

    public UserCard readUserCard(Parcel in) {
        return new UserCard(in);
    }
}
