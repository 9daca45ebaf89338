/*
 * Converts one coordinate in two steps: a rotation and scale correction turns the input into an
 * intermediate point, then a position-dependent offset from transformLat and transformLon is
 * reflected away. The result comes back in the small mutable Gps holder. The class keeps no shared
 * state, so its static methods can be called in any order.
 */
package com.hihonor.membercard.location.util;

import androidx.annotation.Keep;

public final class McPositionUtil {

  @Keep
  public static class Gps {

    private double wgLat;
    private double wgLon;

    public Gps(double wgLat, double wgLon) {
      this.setWgLat(wgLat);
      this.setWgLon(wgLon);
    }

    public double getWgLat() {
      return wgLat;
    }

    public double getWgLon() {
      return wgLon;
    }

    public void setWgLat(double wgLat) {
      this.wgLat = wgLat;
    }

    public void setWgLon(double wgLon) {
      this.wgLon = wgLon;
    }


    @Override
    public String toString() {
      // Prints latitude first, so a point at latitude 30.5 and longitude 114.3 gives "30.5,114.3".
      return wgLat + "," + wgLon;
    }
  }

  /**
   * bd-09 -> gcj-02 -> wgs-84.
   */
  public static Gps gcj02ToWgs84(double lat, double lon) {

    double pi = 3.14159265358979324;
    double xPi = 52.35987755982988;
    double a = 6378245.0;
    double ee = 0.00669342162296594323;

    // bd-09 -> gcj-02
    double x = lon - 0.0065;
    double y = lat - 0.006;
    // The shifted input is treated as polar coordinates, with z as the distance and theta as the
    // angle, each nudged by a small sine or cosine term. The point is then rebuilt as latitude =
    // sin(theta)*z and longitude = cos(theta)*z.
    double z = Math.sqrt(y * y + x * x) - Math.sin(y * xPi) * 0.00002;
    double theta = Math.atan2(y, x) - Math.cos(x * xPi) * 0.000003;
    McPositionUtil.Gps newlatlon = new McPositionUtil.Gps(Math.sin(theta) * z, Math.cos(theta) * z);

    double resultLat;
    double resultLon;

    boolean isOutOfChina;
    double wgLat = newlatlon.getWgLat();
    double wgLon = newlatlon.getWgLon();
    // Outside this longitude and latitude box no offset is computed, so resultLat and resultLon
    // equal the intermediate point and the reflection below returns that point unchanged.
    if (wgLon < 72.004 || wgLon > 137.8347) {
      isOutOfChina = true;
    } else {
      if (wgLat < 0.8293 || wgLat > 55.8271) {
        isOutOfChina = true;
      } else {
        isOutOfChina = false;
      }
    }
    if (isOutOfChina) {
      resultLat = wgLat;
      resultLon = wgLon;
    } else {
      double radLat = wgLat / 180.0 * pi;
      double magic = Math.sin(radLat);
      double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
      double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
      magic = 1 - ee * magic * magic;
      double sqrtMagic = Math.sqrt(magic);
      // The raw transform values are divided by latitude-dependent radius terms to turn them into
      // degree offsets.
      dLat = (dLat * 180.0) / ((((a * (1 - ee)) / (magic * sqrtMagic)) * pi));
      dLon = (dLon * 180.0) / (((a / sqrtMagic) * Math.cos(radLat) * pi));
      resultLat = wgLat + dLat;
      resultLon = wgLon + dLon;
    }

    // gcj-02 -> wgs-84 by reflecting the offset
    lon = wgLon * 2 - resultLon;
    // Reflecting about the intermediate point gives g minus d. With g = 30.0 and an offset of
    // 0.002, resultLat is 30.002 and lat becomes 29.998.
    lat = wgLat * 2 - resultLat;

    return new McPositionUtil.Gps(lat, lon);
  }

  /**
   * Both transforms take offsets from longitude 105 and latitude 35 and add a polynomial to sine
   * terms. Only their scaling inside gcj02ToWgs84 turns the result into degrees.
   */
  private static double transformLat(double x, double y) {
    double pi = 3.14159265358979324;
    double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(
        Math.abs(x));
    ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
    ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
    ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
    return ret;
  }

  private static double transformLon(double x, double y) {
    double pi = 3.14159265358979324;
    double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
    ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
    ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
    ret += (150.0 * Math.sin(x / 12.0 * pi)
        + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
    return ret;
  }
}
