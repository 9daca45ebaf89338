/*
 * Supplies one shared runtime instance of the MethodMarker annotation, for use where an annotation
 * object is needed without reading one through reflection. It compares equal to any MethodMarker,
 * so its hash is a constant 0 to keep equal objects' hashes equal. toString prints the annotation
 * in source form with empty parentheses.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class DefaultMarkerAnnotation implements MethodMarker {
    public static final DefaultMarkerAnnotation INSTANCE = new DefaultMarkerAnnotation();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return MethodMarker.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof MethodMarker;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "@" + MethodMarker.class.getName() + "()";
    }
}
