/*
 * Rebuilds HealthDataUpdateRequest objects from a Parcel through its Parcel constructor, and
 * allocates typed arrays of the requested length.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthDataUpdateRequestCreator implements Parcelable.Creator<HealthDataUpdateRequest>

{
	public final HealthDataUpdateRequest createFromParcel(Parcel parcel) {
		return new HealthDataUpdateRequest(parcel);
	}

	public final HealthDataUpdateRequest[] newArray(int i) {
		return new HealthDataUpdateRequest[i];
	}

}
