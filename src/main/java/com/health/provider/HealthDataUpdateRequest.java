/*
 * Carries an integer data type and a string payload across a Parcel in the same layout as the
 * insert request: writeToParcel writes dataType then data, and the Parcel constructor reads them
 * back in that order.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthDataUpdateRequest implements Parcelable
{

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(dataType.intValue());
		parcel.writeString(data);
	}

	public Integer dataType;
	public String data;

	public HealthDataUpdateRequest() {
		dataType = Integer.valueOf(0);
		data = null;
	}

	public HealthDataUpdateRequest(Parcel parcel) {
		dataType = Integer.valueOf(0);
		data = null;
		dataType = Integer.valueOf(parcel.readInt());
		data = parcel.readString();
	}

	public static final Parcelable.Creator<HealthDataUpdateRequest> CREATOR = new HealthDataUpdateRequestCreator();

}
