package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.research.main.MainActivity;
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog;
import com.dorbebex.research.module.rn.container.plugin.view.RnContainerCheckActivity.OnCancelCallback;
import com.dorbebex.research.module.rn.container.plugin.view.RnContainerCheckActivity.OnSuccessCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Contract for the app upgrade tips flow: checking for updates, showing the tips dialog, and
 * exposing its state and events as flows.
 */
public interface UpgradeTipsController extends IInterface2 {
    void attachActivity(MainActivity activity);

    void checkUpgrade(Context context);

    void clear();

    SharedFlow<Pair<Integer, Pair<String, String>>> eventFlow();

    Dialog createDialog(ConcurrentHashMap<Integer, List<Integer>> state);

    AppUpgradeTipsDialog createTipsDialog(
            FragmentManager fragmentManager,
            Context context,
            boolean cancelable,
            Function0 onCancelCallback,
            Function0 onSuccessCallback
    );

    StateFlow<Integer> currentState();

    SharedFlow<ConcurrentHashMap<Integer, List<Integer>>> stateMapFlow();

    /**
     * Kotlin suspend signature: the answer arrives through the continuation. The same holds for
     * getVersionCode.
     */
    Object hasUpdate(Continuation<? super Boolean> continuation);

    SharedFlow<Boolean> dismissFlow();

    boolean isShowing();

    void init();

    SharedFlow<Boolean> loadingFlow();

    void release();

    void reset();

    void setup(Application application);

    void start();

    void stop();

    void track(String event, String eventCode);

    Object getVersionCode(Continuation<? super Integer> continuation);

    /**
     * Applies Kotlin-style default arguments, where each set bit in the mask replaces the passed
     * value with its default.
     */
    final class DefaultArgsHelper {

        /**
         * Bit 4 forces cancelable to false, bit 8 drops the cancel callback and bit 16 drops the
         * success callback. E.g. mask 12 gives a non-cancelable dialog with no cancel callback,
         * while mask 0 passes everything through.
         */
        public static DialogFragment createTipsDialog(
                UpgradeTipsController upgradeTipsController,
                FragmentManager fragmentManager,
                Context context,
                boolean cancelable,
                OnCancelCallback onCancelCallback,
                OnSuccessCallback onSuccessCallback,
                int mask
        ) {
            return upgradeTipsController.createTipsDialog(
                    fragmentManager,
                    context,
                    (mask & 4) != 0 ? false : cancelable ? true : false,
                    (mask & 8) != 0 ? null : onCancelCallback,
                    (mask & 16) != 0 ? null : onSuccessCallback
            );
        }

    }


}
