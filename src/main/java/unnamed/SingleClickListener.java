/*
 * Click listener that passes at most one click per 750 ms to RecyclerAdapter.a, with the adapter,
 * position and item of the implementing AdapterItem. Any other implementer throws
 * ClassCastException. The last accepted time is kept on the view under a tag id, so throttling is
 * per view. NetworkBench enter and exit calls wrap each click.
 */
package unnamed;

import android.view.View;

import com.hihonor.mh.arch.core.adapter.RecyclerAdapter;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public interface SingleClickListener extends View.OnClickListener {
    // Ignores clicks arriving within 750 ms of the previous accepted click
    @Override // android.view.View.OnClickListener
    public default void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A view with no tag yet is treated as last clicked at time 0.
        long longValue = v.getTag(R.id.arch_view_single_click) != null ? ((Long) v.getTag(R.id.arch_view_single_click)).longValue() : 0L;
        long nanoTime = System.nanoTime() / 1000000;
        // For example, with the last click at 1000 ms, a click at 1600 (600 ms later) is dropped
        // without updating the tag, while one at 1800 (800 ms later) is accepted and stored.
        if (nanoTime - longValue > 750) {
            v.setTag(R.id.arch_view_single_click, Long.valueOf(nanoTime));
            AdapterItem adapterItem = (AdapterItem) this;
            RecyclerAdapter.a(adapterItem.adapter, adapterItem.position, adapterItem.item, v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
