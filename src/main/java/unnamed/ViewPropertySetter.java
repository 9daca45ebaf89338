/*
 * Contract for applying a named property to a view, either from a nullable single value or from a
 * ReadableArray.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;

public interface ViewPropertySetter<T extends View> {
  public abstract void setProperty(T view, String propName, @Nullable Object value);

  public abstract void setPropertyArray(
      T view, String propName, ReadableArray value);
}
