/*
 * Sends every click to the static MsgCenterActivity.onAskItemClick handler, passing the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.dorbebex.research.module.mine.mainmodule.view.MsgCenterActivity;

public final class MsgCenterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MsgCenterActivity.onAskItemClick(view);
    }
}
