/*
 * Lottie JSON name options for the four font keys, selected by index.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class FontNames {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
