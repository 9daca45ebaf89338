/*
 * Parcelable message with an int type, a string key and two Bundles, extras and payload.
 * writeToParcel writes type, key, extras, payload, and the Parcel constructor reads them back in
 * that same order. Type defaults to 1 and the other fields to null.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    public static final Parcelable.Creator<DataBuffer> CREATOR = new DataBufferCreator();
    public Bundle extras;
    public String key;
    public Bundle payload;
    public int type;

    public DataBuffer(Parcel parcel) {
        // These defaults are overwritten by the reads below; they apply only if a read throws.
        this.type = 1;
        this.extras = null;
        this.payload = null;
        this.type = parcel.readInt();
        this.key = parcel.readString();
        // Bundles are read with this class's loader so their Parcelable contents can be rebuilt.
        this.extras = parcel.readBundle(getClass().getClassLoader());
        this.payload = parcel.readBundle(getClass().getClassLoader());
    }

    public DataBuffer() {
        this.key = null;
        this.type = 1;
        this.extras = null;
        this.payload = null;
    }

    public DataBuffer(String key, int type) {
        this.key = null;
        this.type = 1;
        this.extras = null;
        this.payload = null;
        // key and type replace the defaults set just above; the Bundles stay null.
        this.key = key;
        this.type = type;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeString(this.key);
        parcel.writeBundle(this.extras);
        parcel.writeBundle(this.payload);
    }
}
