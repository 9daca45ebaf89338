package unnamed;

/**
 * Prebuilt key sets, reused by readers instead of rebuilt per parse.
 */
public final class JsonKeys {
    public static final JsonReader2.LottieValue efKey = JsonReader2.LottieValue.of("ef");
    public static final JsonReader2.LottieValue tyKeys = JsonReader2.LottieValue.of("ty", "v");
}
