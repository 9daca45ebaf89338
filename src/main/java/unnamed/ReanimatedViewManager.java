/*
 * Builds a ReactHierarchyBase whose BoundsRect receives a ReanimatedNativeHierarchyManager
 * wrapping the given manager and context, plus uiManType.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.swmansion.reanimated.layoutReanimation.ReanimatedNativeHierarchyManager;

public final class ReanimatedViewManager extends ReactHierarchyBase {

    public ReanimatedViewManager(ReactApplicationContext reactContext, ReactHierarchy manager, ViewConfig viewConfig, int uiManType) {
        // The same manager and reactContext go both into the wrapper and straight to the base
        // constructor.
        super(reactContext, manager, new BoundsRect(reactContext, new ReanimatedNativeHierarchyManager(manager, reactContext), uiManType), viewConfig);
    }

    /**
     * Forwards all six arguments unchanged to the base class, so any of the nullable arrays reach
     * it as null.
     */
    @Override
    public final void updateLayoutAnimation(int tag,
                                      final @Nullable ReadableArray enter,
                                      final @Nullable ReadableArray exit,
                                      final @Nullable ReadableArray layout,
                                      final @Nullable ReadableArray sharedTransitionTags,
                                      final @Nullable ReadableArray sharedTransitionCustomStyles) {
        super.updateLayoutAnimation(tag, enter, exit, layout, sharedTransitionTags, sharedTransitionCustomStyles);
    }

}
