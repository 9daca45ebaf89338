/*
 * Parcelable creator for PoiBean: hands decoding to the Parcel constructor and allocates arrays of
 * the requested length.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class PoiBeanCreator implements Parcelable.Creator<PoiBean> {

    @Override
    public final PoiBean createFromParcel(Parcel parcel) {
        return new PoiBean(parcel);
    }

    @Override
    public final PoiBean[] newArray(int i) {
        return new PoiBean[i];
    }
}
