package unnamed;

import android.view.View;

import com.dorbebex.research.contract.activitty.BaseBVMActivity;
import com.dorbebex.research.module.device.display.view.DevProductDetailActivity;
import com.dorbebex.research.module.home.display.view.ResearchProjectPermissionActivity;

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
            case 0:
                DevProductDetailActivity.onBuyDeviceClick((DevProductDetailActivity) activity, view);
                return;
            default:
                ResearchProjectPermissionActivity.onCancelButtonClick((ResearchProjectPermissionActivity) activity, view);
                return;
        }
    }
}
