/*
 * Attaches position-tracking swipe and layout listeners to the SwipeLayout inside an item view,
 * and retargets those same listeners when the view is reused for another position. bindSwipeLayout
 * must run on a view before updateSwipePosition, which reads the listener pair back from the
 * layout's tag.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

public final class SwipeBindingAdapter
  extends SwipeItemManager
{
  public final void bindSwipeLayout(int position, View target)
  {
    int layoutId = getSwipeLayoutId(position);
    SwipeItemManager.PositionLayoutListener positionListener = new SwipeItemManager.PositionLayoutListener(position);
    SwipeLayout swipeLayout = (SwipeLayout)target.findViewById(layoutId);
    if (swipeLayout == null) {
      throw new IllegalStateException("can not find SwipeLayout in target view");
    }
    SwipeItemManager.PositionSwipeListener swipeListener = new SwipeItemManager.PositionSwipeListener(position);
    swipeLayout.mSwipeListeners.add(swipeListener);
    if (swipeLayout.mOnLayoutListeners == null) {
      swipeLayout.mOnLayoutListeners = new ArrayList<>();
    }
    swipeLayout.mOnLayoutListeners.add(positionListener);
    // The tag, keyed by the layout id, keeps both listeners reachable for updateSwipePosition
    // without adding new ones.
    swipeLayout.setTag(layoutId, new SwipeItemManager.ListenerHolder(swipeListener, positionListener));
    swipeLayouts.add(swipeLayout);
  }
  
  public final void updateSwipePosition(int position, View container)
  {
    int layoutId = getSwipeLayoutId(position);
    SwipeLayout swipeLayout = (SwipeLayout)container.findViewById(layoutId);
    if (swipeLayout == null) {
      throw new IllegalStateException("can not find SwipeLayout in target view");
    }
    // getTag returns null on a view that was never bound, and the next line would then throw
    // NullPointerException.
    SwipeItemManager.ListenerHolder listenerHolder = (SwipeItemManager.ListenerHolder)swipeLayout.getTag(layoutId);
    listenerHolder.swipeListener.position = position;
    listenerHolder.layoutListener.position = position;
  }
  
  protected SwipeBindingAdapter()
  {
    super((BaseAdapter) null);
  }
}
