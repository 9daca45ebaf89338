/*
 * Carries query parameters through a Parcel: one data type, an optional type list, a time range, a
 * single and a list package filter, a sort type, a limit and an offset. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. Both constructors start from the
 * same defaults, with limit and offset at -1.
 */
package com.health.provider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HealthDataQueryRequest implements Parcelable
{

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(dataType.intValue());
		// A null or empty type list is written as a null array, so after a round trip an empty
		// list comes back as null, not empty.
		if (dataTypes != null && !dataTypes.isEmpty()) {
			int size = dataTypes.size();
			int index[] = new int[size];
			for (int j = 0; j < size; j++)
				index[j] = ((Integer)dataTypes.get(j)).intValue();

			parcel.writeIntArray(index);
		} else {
			parcel.writeIntArray(null);
		}
		// Unboxing requires startTime, endTime, sortType, limit and offset to be non-null here, or
		// a NullPointerException is thrown.
		parcel.writeLong(startTime.longValue());
		parcel.writeLong(endTime.longValue());
		parcel.writeString(packageName);
		parcel.writeStringList(packageNames);
		parcel.writeInt(sortType.intValue());
		parcel.writeInt(limit.intValue());
		parcel.writeInt(offset.intValue());
	}

	public Integer dataType;
	public List<Integer> dataTypes;
	public Long startTime;
	public Long endTime;
	public String packageName;
	public List<String> packageNames;
	public Integer sortType;
	public Integer limit;
	public Integer offset;

	public HealthDataQueryRequest(Parcel parcel) {
		dataType = Integer.valueOf(0);
		dataTypes = null;
		startTime = Long.valueOf(0L);
		endTime = Long.valueOf(0L);
		packageName = null;
		packageNames = null;
		sortType = Integer.valueOf(0);
		limit = Integer.valueOf(-1);
		offset = Integer.valueOf(-1);
		dataType = Integer.valueOf(parcel.readInt());
		// createIntArray returns null for the null array written above, which leaves dataTypes
		// null; an array {3, 5} becomes the list [3, 5].
		int index[] = parcel.createIntArray();
		if (index != null) {
			dataTypes = new ArrayList();
			for (int j = 0; j < index.length; j++)
				dataTypes.add(Integer.valueOf(index[j]));

		}
		startTime = Long.valueOf(parcel.readLong());
		endTime = Long.valueOf(parcel.readLong());
		packageName = parcel.readString();
		packageNames = parcel.createStringArrayList();
		sortType = Integer.valueOf(parcel.readInt());
		limit = Integer.valueOf(parcel.readInt());
		offset = Integer.valueOf(parcel.readInt());
	}

	public HealthDataQueryRequest() {
		dataType = Integer.valueOf(0);
		dataTypes = null;
		startTime = Long.valueOf(0L);
		endTime = Long.valueOf(0L);
		packageName = null;
		packageNames = null;
		sortType = Integer.valueOf(0);
		limit = Integer.valueOf(-1);
		offset = Integer.valueOf(-1);
	}

	public static final Parcelable.Creator<HealthDataQueryRequest> CREATOR = new HealthDataQueryRequestCreator();

}
