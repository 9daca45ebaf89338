/*
 * Turns a Retrofit call into a service method's return object; Factory picks an adapter from the
 * return type and annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {

    Object adapt(retrofit2.Call call);


    Type responseType();

    abstract class Factory {
        public abstract CallAdapter<?,?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit);
    }
}
