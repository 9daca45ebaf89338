/*
 * Bundles a recycler adapter, a list position and the item at that position into one immutable
 * listener object.
 */
package unnamed;

import com.hihonor.mh.arch.core.adapter.RecyclerAdapter;

public final class AdapterItem
  implements SingleClickListener
{
  public final RecyclerAdapter adapter;
  public final Object item;
  public final int position;
  
  /**
   * Arguments arrive as adapter, position, item, which is not the order the fields are declared
   * in.
   */
  public AdapterItem(RecyclerAdapter paramRecyclerAdapter, int paramInt, Object paramObject)
  {
    adapter = paramRecyclerAdapter;
    position = paramInt;
    item = paramObject;
  }
}
