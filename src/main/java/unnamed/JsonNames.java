/*
 * Lottie JSON key options; selectName returns indices in this order.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonNames {
  public static final JsonReader.Options OPTIONS = JsonReader.Options.of("nm", "p", "s", "r", "hd");
}
