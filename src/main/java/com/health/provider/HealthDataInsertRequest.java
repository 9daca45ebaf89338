/*
 * Carries an integer data type and a string payload across a Parcel: writeToParcel writes dataType
 * then data, and the Parcel constructor reads them back in that order, so the two must change
 * together.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthDataInsertRequest implements Parcelable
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

	public HealthDataInsertRequest(Parcel parcel) {
		dataType = Integer.valueOf(0);
		data = null;
		dataType = Integer.valueOf(parcel.readInt());
		data = parcel.readString();
	}

	public HealthDataInsertRequest() {
		dataType = Integer.valueOf(0);
		data = null;
	}

	public static final Parcelable.Creator<HealthDataInsertRequest> CREATOR = new HealthDataInsertRequestCreator();

}
