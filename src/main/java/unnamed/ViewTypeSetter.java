/*
 * Contract for setting a nullable type string on a view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public interface ViewTypeSetter<T extends View> {
   void setType(T view, @Nullable String type);
}
