package unnamed;

import android.view.View;

import com.dorbebex.research.contract.activitty.BaseBVMActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final BaseBVMActivity activity;

    public ActivityClickListener(BaseBVMActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BaseBVMActivity activity = this.activity;
        switch (action) {
            // Its one caller, the message centre's no-network icon, passes 1: the screen asks for
            // its data again (the product and permission screens set their own listeners).
            default:
                activity.initData();
                return;
        }
    }
}
