/*
 * Turns a Retrofit response body into a value by streaming its characters through a Gson reader
 * and the given type adapter, rejecting any trailing content.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonBodyConverter<T> implements Converter {
	public final Gson gson;
	public final TypeAdapter<T> adapter;

	public GsonBodyConverter(Gson gson, TypeAdapter<T> adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public final Object convert(Object target) throws IOException {
		final ResponseBody input = (ResponseBody)target;
		final Reader reader = input.charStream();
		final JsonReader jsonReader = gson.newJsonReader(reader);
		try {
			final T result = adapter.read(jsonReader);
			// Anything left after the first value, such as a second top-level object, fails the
			// conversion instead of being silently dropped.
			if(jsonReader.peek() != JsonToken.END_DOCUMENT) {
				throw new JsonIOException("JSON document was not fully consumed.");
			}
			return result;
		} finally {
			// The body is closed whether reading succeeds or throws.
			input.close();
		}
	}
}
