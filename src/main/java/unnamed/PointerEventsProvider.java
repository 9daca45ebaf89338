/*
 * Lets an implementer report which PointerEvents mode applies to it.
 */
package unnamed;

import com.facebook.react.uimanager.PointerEvents;

/**
 * 提供视图的 PointerEvents
 */
public interface PointerEventsProvider {

    PointerEvents getPointerEvents();
}
