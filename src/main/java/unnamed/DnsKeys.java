package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class DnsKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("a");
    public static final JsonReader.Options TRANSFORM_NAMES = JsonReader.Options.of("fc", "sc", "sw", "t");
}
