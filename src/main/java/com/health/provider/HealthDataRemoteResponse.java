/*
 * Carries a remote call's error code, error message, optional integer result, protocol version and
 * status through a Parcel, written and read in the same order.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthDataRemoteResponse implements Parcelable
{
	 public final int describeContents() {
		return 0;
	}

	 public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(errorCode.intValue());
		parcel.writeString(errorMessage);
		// writeValue tags the value's type, so a null result survives the round trip and readValue
		// below returns it as null rather than 0.
		parcel.writeValue(result);
		parcel.writeInt(protocolVersion.intValue());
		parcel.writeInt(status.intValue());
	}

	 public Integer errorCode;
	 public String errorMessage;
	 public Integer result;
	 public Integer protocolVersion;
	 public Integer status;

	public HealthDataRemoteResponse(Parcel parcel) {
		errorCode = Integer.valueOf(0);
		errorMessage = null;
		result = Integer.valueOf(0);
		protocolVersion = Integer.valueOf(1);
		status = Integer.valueOf(0);
		errorCode = Integer.valueOf(parcel.readInt());
		errorMessage = parcel.readString();
		result = (Integer)parcel.readValue(Integer.class.getClassLoader());
		protocolVersion = Integer.valueOf(parcel.readInt());
		status = Integer.valueOf(parcel.readInt());
	}

	public static final Parcelable.Creator<HealthDataRemoteResponse> CREATOR = new HealthDataRemoteResponseCreator();
}
