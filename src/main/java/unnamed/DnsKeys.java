package unnamed;

public final class DnsKeys {
    public static final JsonReader2.LottieValue NAMES = JsonReader2.LottieValue.of("a");
    public static final JsonReader2.LottieValue TRANSFORM_NAMES = JsonReader2.LottieValue.of("fc", "sc", "sw", "t");
}
