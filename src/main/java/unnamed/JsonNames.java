package unnamed;

public final class JsonNames {
  /**
   * Option indices follow this order, e.g. "nm" is 0 and "hd" is 4.
   */
  public static final JsonReader2.LottieValue OPTIONS = JsonReader2.LottieValue.of("nm", "p", "s", "r", "hd");
}
