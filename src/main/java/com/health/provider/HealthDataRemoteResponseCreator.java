/*
 * Rebuilds HealthDataRemoteResponse objects from a Parcel through its Parcel constructor, and
 * allocates typed arrays of the requested length.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthDataRemoteResponseCreator implements Parcelable.Creator<HealthDataRemoteResponse>

{
	public final HealthDataRemoteResponse createFromParcel(Parcel parcel) {
		return new HealthDataRemoteResponse(parcel);
	}

	public final HealthDataRemoteResponse[] newArray(int i) {
		return new HealthDataRemoteResponse[i];
	}

}
