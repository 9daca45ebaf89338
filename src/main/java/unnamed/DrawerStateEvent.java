/*
 * A React Native event named topDrawerStateChanged, aimed at a surface and view, that carries a
 * drawer state integer.
 */
package unnamed;

import com.facebook.react.uimanager.events.Event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class DrawerStateEvent extends Event<DrawerStateEvent> {
   public final int drawerState;

   public DrawerStateEvent(int surfaceId, int viewId, int drawerState) {
      super(surfaceId, viewId);
      this.drawerState = drawerState;
   }

   @Override
   public final String getEventName() {
      return "topDrawerStateChanged";
   }

   @Override
   public final WritableMap getEventData() {
      WritableMap map = Arguments.createMap();
      // WritableMap numbers are doubles, so the int is widened and reaches JavaScript as a plain
      // number.
      map.putDouble("drawerState", (double)this.drawerState);
      return map;
   }
}
