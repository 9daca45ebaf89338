/*
 * Rebuilds HealthMessageOption objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays of the requested length of the right type.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthMessageOptionCreator

    implements Parcelable.Creator<HealthMessageOption>

{

    public final HealthMessageOption createFromParcel(Parcel parcel)
    {
        return new HealthMessageOption(parcel);
    }

    public final HealthMessageOption[] newArray(int i)
    {
        return new HealthMessageOption[i];
    }

}
