/*
 * Rebuilds HealthDataQueryRequest objects from a Parcel through its Parcel constructor, and
 * allocates typed arrays of the requested length.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthDataQueryRequestCreator implements Parcelable.Creator<HealthDataQueryRequest>

{
	public final HealthDataQueryRequest createFromParcel(Parcel parcel) {
		return new HealthDataQueryRequest(parcel);
	}

	public final HealthDataQueryRequest[] newArray(int i) {
		return new HealthDataQueryRequest[i];
	}

}
