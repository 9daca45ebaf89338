/*
 * Click handler for a log upload page. It stops early until the page's checkbox is ticked. After
 * that it either starts the upload at once on Wi-Fi or shows a network dialog that carries a
 * listener built from the page. All state it reads or sets lives on the LogUploadActivity passed
 * in.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.dorbebex.research.R;

public final class UploadClickListener
  extends SafeClickListener
{
  public final LogUploadActivity activity;

  public UploadClickListener(LogUploadActivity paramLogUploadActivity)
  {
    activity = paramLogUploadActivity;
  }
  
  @Override
  public final void onSafeClick(@Nullable View paramView)
  {
    LogUploadActivity localObject = activity;
    // An unticked checkbox hides the soft keyboard and shows a short toast, then stops. On this
    // path paramView must be non-null, because its window token is read.
    if (!localObject.checkBox.isChecked())
    {
      ((InputMethodManager)localObject.getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
      Toast.makeText(localObject.getApplicationContext(), localObject.getString(R.string.support_please_check_log), 0).show();
      return;
    }
    ConnectivityManager localConnectivityManager = (ConnectivityManager)localObject.getApplicationContext().getSystemService("connectivity");
    boolean bool1 = false;
    // A null result, meaning there is no active network, counts as not being on Wi-Fi.
    NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
    // Uploading starts right away only on Wi-Fi; otherwise a network dialog is shown
    boolean bool3;
    if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1)) {
      bool3 = true;
    } else {
      bool3 = false;
    }
    if (bool3)
    {
      bool1 = true;
    }
    else
    {
      Bundle localBundle = new Bundle();
      try
      {
        // A BadParcelableException is only logged, so the dialog is still created and shown.
        localBundle.putInt("type", 3);
      }
      catch (BadParcelableException localBadParcelableException)
      {
        Log.e("LogUploadActivityUpload", "showMagicDialog: bundle catch BadParcelableException!");
      }
      SupportDialogFragment localSupportDialogFragment = new SupportDialogFragment();
      localSupportDialogFragment.setArguments(localBundle);
      // The listener holds the page, so it is set on the dialog, not put in its arguments.
      localSupportDialogFragment.clickListener = localObject.new UploadConfirmListener();
      // The dialog is shown through the activity's fragment manager with the tag "Dialog-Network",
      // and on this path the method returns without uploading.
      localSupportDialogFragment.show(localObject.getFragmentManager(), "Dialog-Network");
    }
    // bool1 is set only on the Wi-Fi branch, so the upload below starts only there.
    if (!bool1) {
      return;
    }
    LogUploadActivity.startUpload(localObject);
  }
}
