/*
 * Provider interface for privacy signing, upgrade checks and message counts. It exposes state as
 * Kotlin flows and suspend-style calls that take a Continuation and return Object.
 * checkNewVersionStatusChangeSignal is the only default method and returns getUpgradeStateFlow.
 * DefaultArgsHelper applies Kotlin-style default arguments to showAppUpgradeDialog through a bit
 * mask.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.research.main.MainActivity;
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface UpgradeTipsController extends IProvider {
    void checkPrivacySign(MainActivity activity);

    void initAfterLogin(Context context);

    void clearHomeState();

    /**
     * Each emission pairs an integer with a pair of two strings.
     */
    SharedFlow<Pair<Integer, Pair<String, String>>> getPrivacyResultFlow();

    /**
     * Takes the same map type that getPrivacyFlagFlow emits, keyed by integer with integer lists
     * as values.
     */
    Dialog showPrivacyUpdateDialog(ConcurrentHashMap<Integer, List<Integer>> state);

    AppUpgradeTipsDialog showAppUpgradeDialog(
            FragmentManager fragmentManager,
            Context context,
            boolean cancelable,
            Function0<Unit> onCancelCallback,
            Function0<Unit> onSuccessCallback
    );

    StateFlow<Integer> getNewMessageFlow();

    SharedFlow<ConcurrentHashMap<Integer, List<Integer>>> getPrivacyFlagFlow();

    /**
     * Kotlin suspend signature: the answer arrives through the continuation. The same holds for
     * fetchUnreadMessageCount.
     */
    Object hasUpgradeInfo(Continuation<? super Boolean> continuation);

    SharedFlow<Boolean> getUpgradeTipsFlow();

    boolean isDownloading2();

    void checkAppUpgrade();

    SharedFlow<Boolean> getUpgradeStateFlow();

    /** Whether a newer version is known: the red dot of the Mine tab's settings entry. */
    default SharedFlow<Boolean> checkNewVersionStatusChangeSignal() {
        return getUpgradeStateFlow();
    }

    void releaseResources();

    void cancelPrivacyJob();

    void onBasicWorkReady(Application application);

    void notifyPrivacySignStatus();

    void clearMessageNotification();

    void trackEvent(String event, String eventCode);

    Object fetchUnreadMessageCount(Continuation<? super Integer> continuation);

    final class DefaultArgsHelper {

        /**
         * Returns the dialog typed as DialogFragment rather than AppUpgradeTipsDialog.
         */
        public static DialogFragment showAppUpgradeDialog(
                UpgradeTipsController upgradeTipsController,
                FragmentManager fragmentManager,
                Context context,
                boolean cancelable,
                Function0<Unit> onCancelCallback,
                Function0<Unit> onSuccessCallback,
                int mask
        ) {
            // Bit 4 forces cancelable to false, bit 8 drops the cancel callback and bit 16 drops
            // the success callback. E.g. mask 12 (4 | 8) passes false and a null cancel callback
            // but keeps onSuccessCallback. No bit touches fragmentManager or context, which always
            // pass through unchanged.
            return upgradeTipsController.showAppUpgradeDialog(
                    fragmentManager,
                    context,
                    (mask & 4) != 0 ? false : cancelable ? true : false,
                    (mask & 8) != 0 ? null : onCancelCallback,
                    (mask & 16) != 0 ? null : onSuccessCallback
            );
        }

    }


}
