/*
 * Static slot for one shared SharedPreferences, null until some caller assigns it.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesHolder {
  public static SharedPreferences preferences;
}
