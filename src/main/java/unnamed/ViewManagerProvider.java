package unnamed;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Looks up view managers by name; both methods may return null, so callers must check before use.
 */
public interface ViewManagerProvider {

  /** Returns the view manager with the given name, or null if none could be created. */
  @Nullable ViewManager createViewManager(ReactApplicationContext reactContext, String viewManagerName);

  /** Returns the names of the view managers this provider can create, or null. */
  @Nullable List<String> getViewManagerNames(ReactApplicationContext reactContext);
}
