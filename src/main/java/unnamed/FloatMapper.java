/*
 * Computes a Float result from an integer count and a Float value.
 */
package unnamed;

public interface FloatMapper<T> {

    Float computeFloat(int count, Float value);
}
