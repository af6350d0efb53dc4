/*
 * Parcelable factory for CPushMessage: reading is left to CPushMessage's Parcel constructor, and
 * newArray gives a null-filled array of the requested size.
 */
package com.alibaba.sdk.android.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CPushMessage from the fields writeToParcel wrote.
 */
public final class CPushMessageCreator implements Parcelable.Creator<CPushMessage> {

    @Override
    public CPushMessage createFromParcel(Parcel source) {
        return new CPushMessage(source);
    }

    @Override
    public CPushMessage[] newArray(int size) {
        return new CPushMessage[size];
    }
}
