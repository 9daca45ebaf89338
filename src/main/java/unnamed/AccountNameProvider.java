package unnamed;

/**
 * The app's name for Retrofit's Converter, with its Factory, as the Gson converters use it.
 */
public interface AccountNameProvider<F, T> extends retrofit2.Converter<F, T> {
    abstract class Factory extends retrofit2.Converter.Factory {
    }
}
