/*
 * Describes a geographic point of interest, with address text, administrative names and codes, and
 * channel and line fields, together with an optional LatLngBean, and serialises it through Gson
 * and Android Parcels. Gson maps several fields to "m"-prefixed JSON keys. The Parcel constructor
 * and writeToParcel must list fields in the same order. The coordinate getters fall back to
 * defaults when no LatLngBean is set, and setLatLng either adopts the given object or copies into
 * the one already held.
 */
package com.hihonor.membercard.location.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 地理位置信息类
 */
@Keep
public class PoiBean implements Parcelable {
    /**
     * Android uses this to rebuild instances; PoiBeanCreator forwards to the Parcel constructor.
     */
    public static final Creator<PoiBean> CREATOR = new PoiBeanCreator();

    /**
     * 地址
     */
    public String address;
    /**
     * 坐标点的名称
     */
    public String name;

    /**
     * 省的名称
     */
    @SerializedName("mProvinceName")
    public String province;
    /**
     * 城市的名称
     */
    @SerializedName("mCityName")
    public String city;
    /**
     * 区域的名称
     */
    @SerializedName("mDistrictName")
    public String district;

    /**
     * 点所在的经纬度
     */
    @SerializedName("mLatLng")
    private LatLngBean latLngBean;
    /**
     * 省的code
     */
    public String provinceCode;
    /**
     * 城市的code
     */
    public String cityCode;
    /**
     * 区域的code
     */
    public String districtCode;

    /**
     * 是否解析成功
     */
    public boolean checkSuccess;
    /**
     * 国家代码
     */
    @SerializedName("mCountryCode")
    public String countryCode;
    /**
     * 国家的名称
     */
    @SerializedName("mCountryName")
    public String country;
    /**
     * 定位渠道
     */
    public int geoPoiChannel = 4;


    /**
     * 来自哪里
     */
    public String fromWhere;

    /**
     * 线路的名字
     */
    public String lineName;

    /**
     * 线路的 Id
     */
    public String line;

    /**
     * 镇
     */
    public String districtTown;

    /**
     * 自定义无参构造函数
     */
    public PoiBean() {

    }

    /**
     * 从parcel中读取数据构造
     *
     * @param in Parcel
     */
    public PoiBean(Parcel in) {
        // Each read mirrors the write in the same position in writeToParcel; adding or moving a
        // field means changing both together.
        address = in.readString();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        // readValue pairs with writeValue, so a null latLngBean survives the round trip as null;
        // the class loader lets the nested LatLngBean be found.
        latLngBean = ((LatLngBean) in.readValue(getClass().getClassLoader()));
        provinceCode = in.readString();
        cityCode = in.readString();
        districtCode = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        checkSuccess = in.readByte() != 0;
        countryCode = in.readString();
        country = in.readString();
        geoPoiChannel = in.readInt();
        fromWhere = in.readString();
        lineName = in.readString();
        line = in.readString();
        districtTown = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * getAddressOrName
     *
     * @return address or name
     */
    public String getAddressOrName() {
        // Address wins over name; empty strings count as missing, and the result is never null.
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    /**
     * getCoordinateType
     *
     * @return CoordinateType，无经纬度时为 WGS84
     */
    public CoordinateType getCoordinateType() {
        return latLngBean == null ? CoordinateType.WGS84 : latLngBean.getCoordinateType();
    }

    /**
     * getLatLng
     *
     * @return LatLngBean
     */
    public LatLngBean getLatLng() {
        return latLngBean;
    }

    /**
     * getLatitude
     *
     * @return double
     */
    public double getLatitude() {
        // With no coordinates the result is -Double.MAX_VALUE, a value outside any real latitude
        // and distinct from 0.
        return latLngBean == null ? -Double.MAX_VALUE : latLngBean.latitude;
    }

    /**
     * getLongitude
     *
     * @return double
     */
    public double getLongitude() {
        // Same -Double.MAX_VALUE fallback as getLatitude.
        return latLngBean == null ? -Double.MAX_VALUE : latLngBean.longitude;
    }

    /**
     * getName
     *
     * @return String
     */
    public String getName() {
        // Works like getAddressOrName with name preferred; for example, name "" and address "X"
        // return "X".
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        return "";
    }

    public boolean isPoiBeanValid() {
        // Requires coordinates within ±91 latitude and ±181 longitude, a degree wider than the
        // geographic limits, plus a non-empty city; a point at latitude 91.5 or with city "" is
        // rejected.
        if (latLngBean != null && latLngBean.latitude >= -91 && latLngBean.latitude <= 91 &&
                latLngBean.longitude >= -181 && latLngBean.longitude <= 181
                && !TextUtils.isEmpty(city)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * setLatLng
     *
     * @param latLng latLng
     */
    public void setLatLng(final LatLngBean latLng) {
        // A null argument leaves the current point unchanged.
        if (latLng == null) {
            return;
        }
        if (latLngBean == null) {
            // The first point is stored by reference, so later setLatLng calls write into the
            // caller's object too.
            latLngBean = latLng;
            return;
        }
        // Only latitude, longitude and type are copied; the held bean's E6 values keep their
        // earlier numbers.
        latLngBean.latitude = latLng.latitude;
        latLngBean.longitude = latLng.longitude;
        latLngBean.setCoordinateType(latLng.getCoordinateType());
    }

    @Override
    public String toString() {
        return "PoiBean{" + "address='" + address + '\'' + ", name='" + name + '\'' +
                ", province='" + province + '\'' + ", city='" + city + '\'' + ", district='" +
                district + '\'' + ", countryCode='" + countryCode + '\'' + ", provinceCode='" +
                provinceCode + '\'' + ", cityCode='" + cityCode + '\'' + ", districtCode='" +
                districtCode + '\'' + ", checkSuccess=" + checkSuccess + ", country='" + country +
                '\'' + ", latLngBean=" + latLngBean + ", geoPoiChannel=" + geoPoiChannel +
                ", fromWhere='" + fromWhere + '\'' + ", lineName='" + lineName + '\'' +
                ", line='" + line + '\'' + ", districtTown='" + districtTown + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        // writeValue tags the entry with its type and accepts null, matching readValue in the
        // Parcel constructor.
        dest.writeValue(latLngBean);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(districtCode);
        dest.writeByte((byte) (checkSuccess ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeInt(geoPoiChannel);
        dest.writeString(fromWhere);
        dest.writeString(lineName);
        dest.writeString(line);
        dest.writeString(districtTown);
    }
}
