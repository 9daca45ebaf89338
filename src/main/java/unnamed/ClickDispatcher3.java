/*
 * Routes a view click to one of two static handlers, chosen by the type fixed at construction, and
 * passes the stored owner cast to that handler's class.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;
import com.dorbebex.research.module.device.display.view.DeviceTabFragment;

public final class ClickDispatcher3 implements View.OnClickListener {
   public final int type;
   public final Object owner;

   public ClickDispatcher3(Object owner, int type) {
         this.type = type;
         this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // Type 0 goes to SearchView; every other value goes to DeviceTabFragment.
      switch (this.type) {
         case 0: {
            SearchView.b((SearchView) this.owner, v);
            break;
         }
         default: {
            DeviceTabFragment.onInitDataClick((DeviceTabFragment) this.owner, v);
            break;
         }
      }
   }
}
