package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a time value read from the wall clock. */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ClockSource {
}
