/*
 * Holds a UCropView so it can be passed around as a CropViewCallback.
 */
package unnamed;

import com.yalantis.ucrop.view.UCropView;

public final class CropViewWrapper implements CropViewCallback {
   public final UCropView cropView;

   public CropViewWrapper(UCropView view) {
      this.cropView = view;
   }
}
