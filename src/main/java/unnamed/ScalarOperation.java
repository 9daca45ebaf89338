package unnamed;

import java.io.IOException;

/**
 * Reads one value from a {@link ValueSource} and scales it. Implementers write it as parse or
 * as applyScale; each form hands on to the other.
 */
public interface ScalarOperation {
    default Object parse(ValueSource reader, float scale) throws IOException {
        return applyScale(reader, scale);
    }

    default Object applyScale(ValueSource resource, float factor) throws IOException {
        return parse(resource, factor);
    }
}
