package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs UserAssets.CREATOR. Reading depends on the field order in UserAssets.
 */
class UserAssetsCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readUserAssets(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createUserAssetsArray(size);
    }

    /**
     * Typed array, so a cast to UserAssets[] does not fail.
     */
    public UserAssets[] createUserAssetsArray(int size) {
        return new UserAssets[size];
    }

    public UserAssets readUserAssets(Parcel in) {
        return new UserAssets(in);
    }

}
