/*
 * Carries a subscription type, data type, double target value and string payload through a Parcel.
 * writeToParcel writes the four fields in the order the Parcel constructor reads them. The Parcel
 * constructor is the only one declared here, so instances come from unparcelling.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthMessage implements Parcelable
{

	public Integer subscribeType;
	public Integer dataType;
	public Double targetValue;
	public String data;

	public HealthMessage(Parcel parcel) {
		subscribeType = Integer.valueOf(0);
		dataType = Integer.valueOf(0);
		targetValue = Double.valueOf(0.0D);
		data = null;
		subscribeType = Integer.valueOf(parcel.readInt());
		dataType = Integer.valueOf(parcel.readInt());
		targetValue = Double.valueOf(parcel.readDouble());
		data = parcel.readString();
	}

	public final int describeContents() {
		return 0;
	}

	/**
	 * Produces, for example, HealthMessage{subscribeType=1, dataType=2, targetValue=3.0,
	 * data='x'}; a null data prints as 'null' inside the quotes.
	 */
	public final String toString() {
		return (new StringBuilder("HealthMessage{subscribeType=")).append(subscribeType).append(", dataType=").append(dataType).append(", targetValue=").append(targetValue).append(", data='").append(data).append('\'').append('}').toString();
	}

	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(subscribeType.intValue());
		parcel.writeInt(dataType.intValue());
		parcel.writeDouble(targetValue.doubleValue());
		parcel.writeString(data);
	}

    public static final Creator<HealthMessage> CREATOR = new HealthMessageCreator();

}
