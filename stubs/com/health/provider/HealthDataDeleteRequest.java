/*
 * STAND-IN for the health app's HealthDataDeleteRequest parcel (absent from the first commit, beside
 * its insert, update and query requests): the data type and time window of a delete, written
 * in the order the Parcel constructor reads them.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthDataDeleteRequest implements Parcelable {
    public Integer dataType;
    public Long startTime;
    public Long endTime;

    public HealthDataDeleteRequest(int dataType, long startTime, long endTime) {
        this.dataType = dataType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public HealthDataDeleteRequest(Parcel parcel) {
        this(parcel.readInt(), parcel.readLong(), parcel.readLong());
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(dataType);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
    }

    public static final Parcelable.Creator<HealthDataDeleteRequest> CREATOR = new Parcelable.Creator<HealthDataDeleteRequest>() {
        public HealthDataDeleteRequest createFromParcel(Parcel parcel) {
            return new HealthDataDeleteRequest(parcel);
        }

        public HealthDataDeleteRequest[] newArray(int size) {
            return new HealthDataDeleteRequest[size];
        }
    };
}
