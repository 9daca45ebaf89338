/*
 * Creator behind DataBuffer.CREATOR: createFromParcel calls the Parcel constructor, and newArray
 * returns an array of nulls.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataBufferCreator implements Parcelable.Creator<DataBuffer> {

    @Override
    public DataBuffer createFromParcel(Parcel parcel) {
        return new DataBuffer(parcel);
    }

    @Override
    public DataBuffer[] newArray(int size) {
        return new DataBuffer[size];
    }
}
