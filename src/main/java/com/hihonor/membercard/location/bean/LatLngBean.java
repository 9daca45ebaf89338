/*
 * Carries a latitude/longitude pair, its scaled copies and a coordinate system tag, and moves them
 * across Android Parcels. The two-double constructor cleans up its input and fills both forms.
 * writeToParcel and the private Parcel constructor must agree on field order, and
 * LatLngBeanCreator reaches that private constructor through the public one that takes a creator.
 * Gson can also fill latitude and longitude directly, accepting "lat"/"y" and "lng"/"x" as
 * alternate JSON keys.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 经纬度实体类
 */
@Keep
public class LatLngBean implements Parcelable {
    /**
     * wgs84
     */
    public static final String WGS84_STR = "WGS84";

    /**
     * 百度坐标系
     */
    public static final String BD09LL_STR = "BD09LL";

    /**
     * 精确到百万分之一
     */
    private static final double e_expotent = 1000000;

    /**
     * Creator
     */
    public static final Creator<LatLngBean> CREATOR = new LatLngBeanCreator();

    /**
     * 纬度
     */
    @SerializedName(value = "latitude", alternate = {"lat", "y"})
    public double latitude;

    /**
     * 经度
     */
    @SerializedName(value = "longitude", alternate = {"lng", "x"})
    public double longitude;

    /**
     * 纬度
     */
    private double latitudeE6;

    /**
     * 经度
     */
    private double longitudeE6;

    /**
     * 坐标系类型
     */
    private CoordinateType coordinateType = CoordinateType.WGS84;

    /**
     * 供 Creator 使用的构造方法
     *
     * @param in      parcel
     * @param creator creator
     */
    public LatLngBean(Parcel in, LatLngBeanCreator creator) {
        // The creator argument is not read; this overload only exposes the private Parcel reader
        // to LatLngBeanCreator.
        this(in);
    }

    /**
     * 构造方法
     *
     * @param bean bean
     */
    public LatLngBean(LatLngBean bean) {
        this.latitude = bean.latitude;
        this.longitude = bean.longitude;
        this.latitudeE6 = bean.latitudeE6;
        this.longitudeE6 = bean.longitudeE6;
        this.coordinateType = bean.coordinateType;
    }

    public LatLngBean(double latitude, double longitude) {
        // NaN or infinite input yields the point (0, 0) instead of passing a non-finite value on.
        if (Double.isNaN(latitude) || Double.isNaN(longitude)
                || Double.isInfinite(latitude)
                || Double.isInfinite(longitude)) {
            this.latitudeE6 = 0;
            this.longitudeE6 = 0;
            this.latitude = 0;
            this.longitude = 0;
        } else {
            // The E6 values are the input times one million with no rounding, e.g. latitude 39.9
            // gives 3.99E7, and latitude is that value divided back.
            double latitudeE6 = e_expotent * latitude;
            double longitudeE6 = e_expotent * longitude;
            this.latitudeE6 = latitudeE6;
            this.longitudeE6 = longitudeE6;
            this.latitude = latitudeE6 / e_expotent;
            this.longitude = longitudeE6 / e_expotent;
        }
    }

    /**
     * 从parcel中读数据进来
     *
     * @param in :parcel
     */
    private LatLngBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        latitudeE6 = in.readDouble();
        longitudeE6 = in.readDouble();
        // The int read here is the ordinal that writeToParcel writes last, so reordering the
        // enum's constants would change how parcels written earlier decode.
        coordinateType = CoordinateType.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getCoordinateType
     *
     * @return CoordinateType，未设置时为 WGS84
     */
    public CoordinateType getCoordinateType() {
        // Null, which is possible after setCoordinateType(null) or after copying such a bean,
        // reads as WGS84.
        return coordinateType == null ? CoordinateType.WGS84 : coordinateType;
    }

    /**
     * setCoordinateType
     *
     * @param coordinateType coordinateType
     */
    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("CoordinateType : ")
                .append(coordinateType).append(", latitude: ").append(latitude);
        result.append(", longitude: ").append(longitude);
        return result.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(latitudeE6);
        out.writeDouble(longitudeE6);
        // Going through the getter keeps a null type from failing on ordinal(); such a type is
        // written as WGS84.
        out.writeInt(getCoordinateType().ordinal());
    }
}
