/*
 * One click listener serving two screens: the type given at construction picks the handler, with 0
 * sending the click and a FriendBean target to HomeFriendListAdapter.onItemClick and any other
 * type calling CaptureFragment.b.
 */
package unnamed;

import android.view.View;

import com.dorbebex.research.module.home.display.adapter.HomeFriendListAdapter;
import com.dorbebex.research.module.home.display.model.FriendBean;
import com.king.zxing.CaptureFragment;

public final class ClickDispatcher4
implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher4(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default: {
                CaptureFragment.b((CaptureFragment)this.target, view);
                return;
            }
            // Case 0 falls out of the switch to the friend-list call below, so the target must
            // then be a FriendBean or the cast fails.
            case 0: 
        }
        HomeFriendListAdapter.onItemClick((FriendBean)this.target, view);
    }
}
