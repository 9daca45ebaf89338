/*
 * Carries the subscription type, data type and target value of a HealthMessage without its
 * payload. The three fields pass through a Parcel in the order the Parcel constructor reads them.
 * An instance can also be built directly from the three values.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthMessageOption implements Parcelable
{

	public Integer subscribeType;
	public Integer dataType;
	public Double targetValue;

	public HealthMessageOption(Parcel parcel) {
		subscribeType = Integer.valueOf(0);
		dataType = Integer.valueOf(0);
		targetValue = Double.valueOf(0.0D);
		subscribeType = Integer.valueOf(parcel.readInt());
		dataType = Integer.valueOf(parcel.readInt());
		targetValue = Double.valueOf(parcel.readDouble());
	}

	/**
	 * Arguments are stored as given, so a null argument replaces the zero default and later makes
	 * writeToParcel throw when unboxing.
	 */
	public HealthMessageOption(Integer subscribeType, Integer dataType, Double targetValue) {
		this.subscribeType = Integer.valueOf(0);
		this.dataType = Integer.valueOf(0);
		this.targetValue = Double.valueOf(0.0D);
		this.subscribeType = subscribeType;
		this.dataType = dataType;
		this.targetValue = targetValue;
	}

	public final int describeContents() {
		return 0;
	}

	public final String toString() {
		// The text starts with HealthMessage rather than HealthMessageOption, so log lines for
		// both types share that prefix.
		return (new StringBuilder("HealthMessage{subscribeType=")).append(subscribeType).append(", dataType=").append(dataType).append(", targetValue=").append(targetValue).append('}').toString();
	}

	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(subscribeType.intValue());
		parcel.writeInt(dataType.intValue());
		parcel.writeDouble(targetValue.doubleValue());
	}

	public static final Parcelable.Creator<HealthMessageOption> CREATOR = new HealthMessageOptionCreator();

}
