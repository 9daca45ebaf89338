/*
 * Builds one AlertDialog chosen by the "type" argument. Type 1 shows the log upload interrupt
 * message with exit and cancel buttons, and type 2 shows a permission guide whose positive button
 * uses GoSettingClickListener. Type 3 shows the Wi-Fi tip, type 4 a message with one got-it
 * button, and 0 or any other value the caller's message with caller-given button texts. Every
 * dialog then gets a DialogShowListener and immersive window flags before it is returned; the
 * remaining overrides only forward lifecycle events to tracking.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.research.R;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

import unnamed.DialogShowListener;
import unnamed.GoSettingClickListener;

/**
 * 支持弹框，按类型创建
 */
public class SupportDialogFragment extends DialogFragment {
    /**
     * Also serves as the fallback: any type that no case matches builds the custom message dialog.
     */
    public static final int DEFAULT_TYPE = 0;

    public int dialogType;

    public String message;

    public String positiveText;

    public String negativeText;

    /**
     * One listener serves both buttons in types 1, 3 and the default; its which argument separates
     * BUTTON_POSITIVE from BUTTON_NEGATIVE.
     */
    public DialogInterface.OnClickListener clickListener;

    /**
     * A serialized "listener" argument is used only if it is a DialogInterface.OnClickListener.
     * Otherwise clickListener keeps the value set on the fragment, and with none the buttons just
     * dismiss. Without arguments dialogType keeps its current value.
     */
    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog selfDialog;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key reads as 0, which selects the custom dialog; missing strings
            // read as null.
            dialogType = bundle.getInt("type");
            message = bundle.getString("message");
            positiveText = bundle.getString("yes");
            negativeText = bundle.getString("no");
            Serializable listener = bundle.getSerializable("listener");
            if (listener instanceof DialogInterface.OnClickListener) {
                clickListener = (DialogInterface.OnClickListener) listener;
            }
        }
        switch (dialogType) {
            case 1:
                selfDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.support_log_upload_interrupt_message)
                        .setPositiveButton(R.string.support_exit, clickListener)
                        .setNegativeButton(R.string.support_search_cancel, clickListener)
                        .create();
                break;
            case 2:
                String title = getString(R.string.support_permission_granted_guide);
                // From API 33 (TIRAMISU) the title uses the _t variant of the guide string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    title = getString(R.string.support_permission_granted_guide_t);
                }
                selfDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(title)
                        .setMessage(R.string.support_permission_granted_guide_message)
                        .setPositiveButton(R.string.support_dialog_positive_go_setting, new GoSettingClickListener(this))
                        .setNegativeButton(R.string.support_search_cancel, null)
                        .create();
                break;
            case 3:
                selfDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.support_wifi_tips)
                        .setPositiveButton(R.string.support_dialog_positive_ensure, clickListener)
                        .setNegativeButton(R.string.support_search_cancel, clickListener)
                        .create();
                break;
            case 4:
                selfDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setNeutralButton(R.string.support_got_it, null)
                        .create();
                break;
            case DEFAULT_TYPE:
            default:
                selfDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(positiveText, clickListener)
                        .setNegativeButton(negativeText, clickListener)
                        .create();
                break;
        }
        try {
            // Every branch above creates an AlertDialog, so this check always passes. Any
            // exception while attaching the listener is logged, and the dialog is still returned.
            if (selfDialog instanceof AlertDialog) {
                ((AlertDialog) selfDialog).setOnShowListener(new DialogShowListener(selfDialog));
            }
        } catch (Exception e) {
            Log.e("onCreateDialog", "setAllCaps failed " + e);
        }
        // The flags lay the dialog out behind the status and navigation bars and hide both bars.
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly.
        selfDialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return selfDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    @NBSInstrumented
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Like the other three tracked hooks, this calls the framework method before reporting to
        // FragmentTrackHelper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @NBSInstrumented
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    @NBSInstrumented
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    @Override
    @NBSInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
