/*
 * Reanimated package that looks up its ReactInstanceManager through an injected provider instead
 * of the superclass lookup, falling back to that lookup once the provider is gone.
 */
package com.dorbebex.react;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.swmansion.reanimated.ReanimatedPackage;

import java.lang.ref.WeakReference;

import unnamed.ReactInstanceManagerProvider;

public class ReanimatedPackageEx extends ReanimatedPackage {
  /**
   * Held weakly so this package does not keep the provider alive; get() can return null after
   * collection.
   */
  private final WeakReference<ReactInstanceManagerProvider> reactInstanceManagerProviderWeakReference;

  public ReanimatedPackageEx(ReactInstanceManagerProvider reactInstanceManagerProvider) {
    reactInstanceManagerProviderWeakReference = new WeakReference<>(reactInstanceManagerProvider);
  }

  @Override
  public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
    final ReactInstanceManagerProvider provider =
        reactInstanceManagerProviderWeakReference.get();
    if (provider != null) {
      // The provider's manager is returned as is, even if it is null.
      return provider.getReactInstanceManager();
    } else {
      // provider was null or has been garbage collected
      return super.getReactInstanceManager(reactContext);
    }
  }
}
