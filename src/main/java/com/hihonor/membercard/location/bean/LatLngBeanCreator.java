/*
 * Parcelable creator for LatLngBean: rebuilds one bean from a Parcel via the constructor that
 * takes a creator, and allocates typed arrays of the requested size.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBeanCreator implements Parcelable.Creator<LatLngBean> {

    @Override
    public final LatLngBean createFromParcel(Parcel parcel) {
        return new LatLngBean(parcel, null);
    }

    @Override
    public final LatLngBean[] newArray(int i) {
        return new LatLngBean[i];
    }
}
