/*
 * Rebuilds HealthDataInsertRequest objects from a Parcel through its Parcel constructor, and
 * allocates typed arrays of the requested length.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthDataInsertRequestCreator implements Parcelable.Creator<HealthDataInsertRequest>
{
	public final HealthDataInsertRequest createFromParcel(Parcel parcel) {
		return new HealthDataInsertRequest(parcel);
	}

	public final HealthDataInsertRequest[] newArray(int i) {
		return new HealthDataInsertRequest[i];
	}
}
