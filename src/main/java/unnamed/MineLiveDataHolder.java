/*
 * Holds a single MutableLiveData, mineState, that carries MineDialogEvent values and starts empty.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineDialogEvent;

public final class MineLiveDataHolder {

    public final MutableLiveData<MineDialogEvent> mineState;

    public MineLiveDataHolder() {
        new MutableLiveData();
        this.mineState = new MutableLiveData<>();
    }
}
