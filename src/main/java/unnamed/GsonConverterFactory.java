/*
 * Retrofit converter factory that converts request and response bodies to and from JSON with one
 * shared Gson instance. For each declared body type, both methods look up a TypeAdapter from Gson
 * and wrap it, together with the Gson, in a converter. The annotations and the Retrofit argument
 * are ignored, so the factory offers a converter for every type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] array, final Annotation[] array2, final retrofit2.Retrofit y) {
        TypeToken t = TypeToken.get(type);
        Gson gson = this.gson;
        // Gson caches adapters by TypeToken, so later lookups for the same type reuse the adapter
        // it already resolved.
        TypeAdapter x = gson.getAdapter(t);
        return new GsonRequestBodyConverter<>(gson, x);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] array, final retrofit2.Retrofit y) {
        TypeToken t = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter x = gson.getAdapter(t);
        return new GsonBodyConverter<>(gson, x);
    }
}
