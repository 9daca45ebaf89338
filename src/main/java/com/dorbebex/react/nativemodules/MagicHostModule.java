/*
 * React Native module that exports device facts to JavaScript as constants: a fixed debug flag,
 * orientation, tablet and unfolded-foldable checks, system language, platform name and SDK level.
 * The tablet check first rules out foldables by manufacturer-specific probes, then measures the
 * physical screen diagonal; both outcomes are cached in static flags on DeviceDisplayUtils so
 * later calls reuse them. The unfolded check is recomputed on every call from system properties
 * and the display's aspect ratio.
 */
package com.dorbebex.react.nativemodules;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceDisplayUtils;
import unnamed.SchemaMessages;
import unnamed.SystemPropertyReader;

/**
 * Registers under NAME, the same string getName returns, which is the name JavaScript uses to find
 * the module.
 */
@ReactModule(name = MagicHostModule.NAME)
public class MagicHostModule extends ReactContextBaseJavaModule {

  public static final String NAME = "MagicHostModule";

  private static final String VALUE_ANDROID = "Android";

  /**
   * Joins the first configured locale's language and country with a hyphen, e.g. "en" and "US"
   * give "en-US"; a locale with no country yields "en-".
   */
  public static String getSystemLanguage(Context context){
    Locale currentLocale = context.getResources().getConfiguration().getLocales().get(0);
    String langAndCountry = currentLocale.getLanguage();
    String countryLabel = currentLocale.getCountry();
    langAndCountry = langAndCountry + "-" + countryLabel;
    return langAndCountry;
  }

  public MagicHostModule(@Nullable ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nullable
  public Map<String, Object> getConstants() {
    // Each value reflects the device state at the moment this method runs; nothing here updates
    // them afterwards.
    final Map<String, Object> constants = new HashMap<>();

    constants.put("isDebug", Boolean.FALSE);
    // 横竖屏
    constants.put("isLandscape", getReactApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    // pad
    constants.put("isPad", isPad(getReactApplicationContext()));
    // 折叠态
    constants.put("isUnfoldedState", isUnfolded(getReactApplicationContext()));

    constants.put("language", getSystemLanguage(getReactApplicationContext()));

    //Platform
    constants.put("os", VALUE_ANDROID);
    // The SDK level is sent as a string, e.g. API 33 becomes "33".
    constants.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
    return constants;
  }

  private boolean isPad(Context mContext) {
    // On Honor devices only the system characteristic "tablet" decides, and neither cache below is
    // read or written.
    if (DeviceDisplayUtils.isHonorDevice) {
      return "tablet".equals(DeviceDisplayUtils.getSystemProperty("ro.build.characteristics"));
    }
    // foldable devices are never reported as pad
    boolean mateXMode;
    if (DeviceDisplayUtils.foldDisplayChecked) {
      Log.i("d63", "isMateXMode = " + DeviceDisplayUtils.foldDisplayCached);
      mateXMode = DeviceDisplayUtils.foldDisplayCached;
    } else {
      // Uppercasing with Locale.ENGLISH keeps the comparisons below independent of the device
      // locale, such as Turkish dotted and dotless i.
      String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
      if (TextUtils.equals(manufacturer, "HUAWEI")) {
        mateXMode = DeviceDisplayUtils.isFoldDisplay();
      } else if (TextUtils.equals(manufacturer, "HONOR")) {
        mateXMode = DeviceDisplayUtils.isFoldDisplay();
      } else if (TextUtils.equals(manufacturer, "XIAOMI")) {
        String foldDisplay = SystemPropertyReader.getProperty("persist.sys.muiltdisplay_type");
        Log.i("d63", "xiaomi foldDisplay = " + foldDisplay);
        // Only the exact property value "2" counts as foldable here.
        mateXMode = TextUtils.equals(foldDisplay, "2");
      } else if (TextUtils.equals(manufacturer, "VIVO")) {
        try {
          Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
          mateXMode = "foldable".equals(deviceInfoClass.getMethod("getDeviceType").invoke(deviceInfoClass));
        } catch (NullPointerException e) {
          Log.e("d63", "isVivoMateX error = " + e.getMessage());
          mateXMode = false;
        } catch (Exception e) {
          SchemaMessages.logError(e, new StringBuilder("isVivoMateX error = "), "d63");
          mateXMode = false;
        }
      } else if (TextUtils.equals(manufacturer, "OPPO")) {
        try {
          Class<?> featureConfigClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
          Object featureConfig = featureConfigClass.getMethod("getInstance").invoke(null);
          Object hasFeature = featureConfigClass.getDeclaredMethod("hasFeature", String.class)
              .invoke(featureConfig, "oplus.hardware.type.fold");
          // A null or non-Boolean result is treated as not foldable.
          if (hasFeature instanceof Boolean) {
            mateXMode = (Boolean) hasFeature;
          } else {
            mateXMode = false;
          }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
          Log.e("d63", "isOPPOFold error = " + e.getMessage());
          mateXMode = false;
        }
      } else {
        mateXMode = false;
      }
      Log.i("d63", "isMateX upperString = " + manufacturer + ",isMateXInchesMode = " + mateXMode);
      // The fold result is cached on every branch, including failed probes, so the probes run at
      // most once while the flag stays set.
      DeviceDisplayUtils.foldDisplayChecked = true;
      DeviceDisplayUtils.foldDisplayCached = mateXMode;
    }
    // Foldables are never reported as tablets, regardless of screen size.
    if (mateXMode) {
      return false;
    }

    boolean padMode;
    if (DeviceDisplayUtils.tabletChecked) {
      Log.d("d63", "isPadMode = " + DeviceDisplayUtils.tabletCached);
      padMode = DeviceDisplayUtils.tabletCached;
    } else if (mContext != null && mContext.getResources() != null
        && mContext.getResources().getDisplayMetrics() != null
        && mContext.getResources().getConfiguration() != null) {
      WindowManager windowManager = (WindowManager) mContext.getApplicationContext()
          .getSystemService("window");
      if (windowManager != null && windowManager.getDefaultDisplay() != null) {
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The smaller of the two densities converts both axes, so the inch sizes err toward
        // larger.
        float minDpi = Math.min(displayMetrics.xdpi, displayMetrics.ydpi);
        double widthInches = point.x / minDpi;
        double heightInches = point.y / minDpi;
        double widthSquare = Math.pow(widthInches, 2.0);
        // screen diagonal in inches
        padMode = Math.sqrt(Math.pow(heightInches, 2.0) + widthSquare) >= 8.449999809265137;
        // The low four bits of screenLayout are the size class; 3 or more means large or
        // extra-large.
        boolean largeScreen = (mContext.getResources().getConfiguration().screenLayout & 0xf) >= 3;
        Log.d("d63", "isPadInchesMode = " + padMode + ", isPadInchesMode = " + padMode);
        DeviceDisplayUtils.tabletChecked = true;
        // A device counts as a tablet only if both the diagonal and the size class agree; the
        // cached value matches what is returned.
        if (largeScreen) {
          DeviceDisplayUtils.tabletCached = padMode;
        } else {
          DeviceDisplayUtils.tabletCached = false;
          padMode = false;
        }
      } else {
        Log.w("d63", "windowManager or windowManager.getDefaultDisplay is null!");
        padMode = false;
      }
    } else {
      // Nothing is cached on this path or the window-manager failure path, so the next call tries
      // again.
      Log.w("d63", "context or context.getResources is null!");
      padMode = false;
    }
    return padMode;
  }

  private boolean isUnfolded(Context mContext) {
    boolean unfoldState = false;
    if (mContext != null) {
      String foldDisp = SystemPropertyReader.getProperty("ro.config.hw_fold_disp");
      String mscFold = SystemPropertyReader.getProperty("msc.config.fold_disp");
      // Only when both properties read "unknown" is the device treated as non-folding and the
      // aspect check skipped.
      boolean isFold = TextUtils.equals(foldDisp, "unknown") && TextUtils.equals(mscFold, "unknown");
      if (!isFold) {
        int width = DeviceDisplayUtils.getDisplayDimension(mContext, true);
        int height = DeviceDisplayUtils.getDisplayDimension(mContext, false);
        // A zero dimension leaves the result false instead of dividing by zero.
        if (width != 0 && height != 0) {
          float abFactor = (float) height / (float) width;
          // The ratio is rounded to two decimals, e.g. 2480/2200 is 1.127, rounded to 1.13, which
          // is inside the range, so the result is unfolded; 2400/1080 rounds to 2.22 and is not.
          float abRoundValue = (float) Math.round(abFactor * 100) / 100;
          if (abRoundValue > 0.75 && abRoundValue < 1.33) {
            unfoldState = true;
          }
        }
      }
    }
    return unfoldState;
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }
}
