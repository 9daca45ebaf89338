package com.hihonor.membercard.location.bean;

/**
 * The coordinate system of a location: GPS (WGS84), the national survey offset (GCJ02) and the
 * map SDK's offset (BD09). Written to a parcel by its ordinal.
 */
public enum CoordinateType {
    WGS84,
    GCJ02,
    BD09
}
