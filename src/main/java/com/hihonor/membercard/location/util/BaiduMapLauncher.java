package com.hihonor.membercard.location.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.LocalizedStrings;
import unnamed.MapStringUtils;
import unnamed.McCardLogger;

/**
 * 启动百度地图.
 */
public final class BaiduMapLauncher {

  /**
   * 启动百度地图.
   * @param postLat latitude
   * @param postLng longitude
   * @param context context
   * @param address address
   */
  public static void openBaiduMap(double postLat, double postLng, @NonNull Context context,
      @Nullable String address) {
    // Only a missing map handler is caught. Any other exception reaches the caller.
    try {
      Uri mapUri = null;

      // With coordinates, a marker URL is built. The address fills both title and content and is
      // URI-encoded so spaces, '&' or '=' cannot split the query.
      if (MapStringUtils.isValidCoordinate(postLat, postLng)) {
        // If there are latiude and longtiude, try show them
        if (!MapStringUtils.isEmpty(address)) {
          // Show by latitude, longitude and address string both
          mapUri = Uri.parse(String.format(
              LocalizedStrings.INSTANCE.lookup("BAI_DU_URL").concat("/marker?location=%1$f,%2$f&title=%3$s&content=%4$s&output=html"),
              postLat,
              postLng,
              Uri.encode(address),
              Uri.encode(address)));
        } else {
          // Show by latitude and longitude only
          mapUri = Uri.parse(String.format(
              LocalizedStrings.INSTANCE.lookup("BAI_DU_URL").concat("/marker?location=%1$f,%2$f&output=html"),
              postLat,
              postLng));
        }
      } else {
        // Without coordinates or an address, mapUri stays null and nothing is launched.
        if (!MapStringUtils.isEmpty(address)) {
          // Show by address string
          mapUri = Uri.parse(String.format(
              LocalizedStrings.INSTANCE.lookup("BAI_DU_URL").concat("/geocoder?address=%1$s&output=html"), Uri.encode(address)));
        }
      }
      if (mapUri != null) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, mapUri));
      }
    } catch (ActivityNotFoundException activityNotFoundException) {
      McCardLogger.logSerializableValue(activityNotFoundException);
    }
  }
}
