/*
 * Prebuilt Lottie JSON name sets, one for "ef" and one for "ty" and "v".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonKeys {
    public static final JsonReader.Options efKey = JsonReader.Options.of("ef");
    public static final JsonReader.Options tyKeys = JsonReader.Options.of("ty", "v");
}
