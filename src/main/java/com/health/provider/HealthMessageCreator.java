/*
 * Rebuilds HealthMessage objects from a Parcel through its Parcel constructor, and allocates typed
 * arrays of the requested length.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthMessageCreator

    implements Parcelable.Creator<HealthMessage>

{

    public final HealthMessage createFromParcel(Parcel parcel)
    {
        return new HealthMessage(parcel);
    }

    public final HealthMessage[] newArray(int i)
    {
        return new HealthMessage[i];
    }

}
