/*
 * Rebuilds Message objects from a Parcel. createFromParcel passes the Parcel through readMessage
 * to the Message(Parcel) constructor, and newArray returns a Message[] of the requested size with
 * every slot null.
 */
package com.mellavio.p2p.model;

import android.os.Parcel;
import android.os.Parcelable;

class MessageCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return readMessage(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createMessageArray(size);
    }

    public Message[] createMessageArray(int size) {
        return new Message[size];
    }

    public Message readMessage(Parcel in) {
        return new Message(in);
    }
}
