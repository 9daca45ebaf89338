package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.module.mine.mainmodule.viewmodule.MineRequestResult

/** Holds a privacy screen's request results (uiState, read as liveState too); it starts with no value set. */
class ExpandBusinessStateHolder {
    val uiState = MutableLiveData<MineRequestResult>()
    val liveState get() = uiState
}
