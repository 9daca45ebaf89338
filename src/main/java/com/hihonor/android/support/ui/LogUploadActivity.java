/*
 * Collects a problem report (event time, description, picked attachments, optional device) and
 * submits it with the app log directory through a LogUploadTask. onCreate builds the form, the
 * device grid (capped at six entries) and a bottom-sheet dialog holding the full device list.
 * Picked files come back through onActivityResult, which filters them by content-provider prefix
 * and a 100 MiB size limit before handing them to FileListAdapter. startUpload maps each
 * attachment URI to a File, and onRoutesChanged shows the outcome. uploadState coordinates the
 * back-press exit dialog with a result that may arrive while that dialog is open.
 */
package com.hihonor.android.support.ui;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.android.support.adapter.FileListAdapter;
import com.hihonor.android.support.adapter.LogUploadDeviceAdapter;
import com.hihonor.android.support.ui.fragment.SupportDialogFragment;
import com.hihonor.android.support.view.GridLayoutItemDecoration;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.MainDeviceClickListener;
import unnamed.MainThreadExecutor;
import unnamed.ToolbarNavigationListener;
import unnamed.LogUploadCallback;
import unnamed.BottomSheetHideCallback;
import unnamed.MoreDevicesClickListener;
import unnamed.UploadClickListener;
import unnamed.LogUploadTextWatcher;
import unnamed.NetworkUtils;
import unnamed.SupportDeviceInfo;
import unnamed.LogUploadTask;
import unnamed.SupportToaster;
import unnamed.SafeClickListener;
import unnamed.ServiceStopTask;
import unnamed.SupportStringUtils;
import unnamed.CacheDirProvider;
import unnamed.LayoutUtils;
import unnamed.CommonExtensions;

/**
 * 日志上传页面
 */
@NBSInstrumented
public class LogUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of uploadState: IDLE before any submit, UPLOADING while the task runs, NEW_START
     * while the exit dialog is open during an upload, FINISHED once a result has arrived, CANCELED
     * after the user confirms leaving mid-upload.
     */
    public static final int STATE_IDLE = 0;
    private static final String TAG = "LogUploadActivityUpload";
    private static final int STATE_UPLOADING = 1;
    private static final int STATE_FINISHED = 2;
    private static final int STATE_NEW_START = 3;
    private static final int STATE_CANCELED = 4;
    private static final String IMG_DATA = "imgList";
    private static final String DEVICE_POSITION = "devicePos";
    private static final String DEVICE_DIALOG_POSITION = "deviceDialogPos";
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes; the literal 100 passed to the size-limit and
     * picture-tip strings must stay in step with this value.
     */
    private static final long MAX_FILE_SIZE = 100L * 1024 * 1024;
    private static final String COM_GOOGLE_ANDROID = "content://com.google.android.apps.photos.contentprovider";
    private static final String COM_MIUI = "content://com.miui.gallery";
    private static final String COM_HUAWEI_FILEMANAGER = "content://com.android.fileexplorer.myprovider";
    private static final String COM_XIAOMI_FILEMANAGER =
            "content://com.mi.android.globalFileexplorer.myprovider";
    /**
     * Mode string for openFileDescriptor; "r" opens read-only, which is enough to read the file
     * size.
     */
    private static final String TYPE_URI = "r";
    /**
     * Written by startUpload, onBackPressed, onRoutesChanged and ExitDialogListener; read by
     * onClick to block opening the history page during an upload.
     */
    public int uploadState = STATE_IDLE;
    public HwEditText eventTimeEdit;
    public HwEditText questionEdit;
    public ImageView historyIcon;
    public FileListAdapter fileListAdapter;
    public TextView logSubTitle;
    public HwTextView counterText;
    public RecyclerView devicesRecycler;
    public LogUploadDeviceAdapter deviceAdapter;
    public LogUploadDeviceAdapter dialogDeviceAdapter;
    public LinearLayout deviceMoreLayout;
    public HwTextView moreDevicesText;
    public HwCheckBox checkBox;
    public LogUploadTask uploadTask;
    /**
     * Set once in onCreate; the same millisecond value is shown in the event-time field and sent
     * as the event time in the upload parameters.
     */
    public long createTime;
    public HwButton submitButton;
    public ConstraintLayout deviceInfoLayout;
    public BottomSheetDialog deviceDialog; // 底部浮层
    public View uploadingProgress;
    /**
     * Last result list given to onRoutesChanged, kept so that ExitDialogListener can replay it
     * after the dialog closes.
     */
    public List pendingResult;
    /**
     * Number of files rejected by the size limit in the current pick result; onActivityResult
     * resets it to zero before counting.
     */
    public int oversizedCount;
    public TextView dialogOkButton;

    // 弹窗内的确定和关闭事件
    public final SafeClickListener deviceDialogListener = new SafeClickListener() {
        @Override
        public void onSafeClick(@Nullable View view) {
            // The OK button is a TextView and the close icon an ImageView, so this test separates
            // committing the selection from simply closing.
            if (view instanceof TextView) {
                if (deviceAdapter != null) {
                    // Copies the dialog's position into the main adapter, so the main adapter can
                    // hold a position of 6 or more even though it shows only six items;
                    // getSelectedDevice depends on this.
                    deviceAdapter.setSelectPosition(dialogDeviceAdapter.getSelectPosition());
                }
                deviceAdapter.notifyDataSetChanged();
                // No selection restores the grey "more devices" hint; otherwise the chosen device
                // name is shown in the accent colour.
                if (getSelectedDevice() == null) {
                    showMoreDevicesHint();
                } else {
                    showSelectedDevice(getSelectedDevice());
                }
            }
            if (deviceDialog != null) {
                deviceDialog.dismiss();
            }
        }
    };

    /**
     * 启动上传
     *
     * @param logUploadActivity LogUploadActivity
     */
    public static void startUpload(LogUploadActivity logUploadActivity) {
        // Locks the form before any work, so the user cannot edit attachments or submit again
        // while the URIs are being resolved and the task is starting.
        logUploadActivity.setUploadingState(false);
        HashMap<Uri, File> uriFiles = new HashMap<>();
        for (Uri uri : logUploadActivity.fileListAdapter.getDatas()) {
            if (uri != null) {
                String name = null;
                String realPath;
                // For content URIs, the MediaStore DATA column supplies the file path; the cursor
                // is closed on every branch, including when it has no rows or the column is
                // missing.
                if (uri.getScheme().toString().compareTo(ContentResolver.SCHEME_CONTENT) == 0) {
                    Cursor cursor = logUploadActivity.getContentResolver().query(uri, null, null,
                            null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            int colIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            name = cursor.getString(colIdx);
                        } catch (IllegalArgumentException e) {
                            Log.e("AppLogUtils", e.getMessage());
                        } finally {
                            cursor.close();
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                else if (uri.getScheme().compareTo(ContentResolver.SCHEME_FILE) == 0) {
                    name = uri.getPath();
                }
                // If no path was found, the File is named by a timestamp, e.g.
                // "attachmentFile_1700000000000"; that name has no directory, so it resolves
                // against the process working directory.
                if (TextUtils.isEmpty(name)) {
                    name = "attachmentFile_" + System.currentTimeMillis();
                }
                realPath = name;
                // Keyed by URI, so a duplicate URI in the adapter yields one entry, with the
                // last-resolved File.
                uriFiles.put(uri, new File(realPath));
            }
        }
        ArrayList<File> logFileList = new ArrayList<File>(1);
        String externalCachePath = (logUploadActivity.getExternalCacheDir() != null)
                ? logUploadActivity.getExternalCacheDir().getAbsolutePath() :
                "";
        // The log directory is sent only when it is set and differs from the external cache path;
        // when it is unset or equal to that path, logFileList stays empty.
        if (!SupportStringUtils.isEmpty(CacheDirProvider.getLogDirPath())
                && !CacheDirProvider.getLogDirPath().equals(externalCachePath)) {
            logFileList.add(new File(CacheDirProvider.getLogDirPath()));
        }
        // Set before the task is built, so a back press from here on opens the exit dialog instead
        // of leaving the page.
        logUploadActivity.uploadState = STATE_UPLOADING;
        logUploadActivity.uploadTask = new LogUploadTask(logUploadActivity.getApplicationContext(), logUploadActivity, logFileList, uriFiles);
        SupportDeviceInfo selectDevice = logUploadActivity.getSelectedDevice();
        // The description is trimmed before sending; selectDevice may be null when no device is
        // chosen.
        logUploadActivity.uploadTask.setUploadParams(selectDevice, logUploadActivity.createTime,
                logUploadActivity.questionEdit.getText().toString().trim());
        logUploadActivity.uploadTask.execute();
    }

    /**
     * get device info list
     *
     * @return 设备列表
     */
    public static ArrayList getDeviceList() {
        // Always logs and returns a new empty list, so every size check on it in this class sees
        // zero.
        Log.i(TAG, "DeviceInfo is null.Can't get device list");
        return new ArrayList<SupportDeviceInfo>();
    }

    /**
     * check uri valid
     *
     * @param path 图片路径
     * @return 不属于已知来源时返回true，否则false
     */
    public static boolean isFromUnknownProvider(String path) {
        List<String> typeUriList = new ArrayList<String>();
        List<String> unknownUriList = new ArrayList<String>();
        typeUriList.add("content://media");
        typeUriList.add(COM_GOOGLE_ANDROID);
        typeUriList.add(COM_MIUI);
        typeUriList.add(COM_HUAWEI_FILEMANAGER);
        typeUriList.add(COM_XIAOMI_FILEMANAGER);
        for (int i = 0; i < typeUriList.size(); i++) {
            if (!path.startsWith(typeUriList.get(i))) {
                unknownUriList.add(typeUriList.get(i));
            }
        }
        return unknownUriList.size() >= typeUriList.size();
    }

    @Override
    public final void setBodyVisibility(int visibility) {
        // Shows or hides the whole form root, as requested through the base activity.
        View bodyView = findViewById(R.id.log_upload);
        bodyView.setVisibility(visibility);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Passes the event to the instrumentation hook first, then to normal dispatch, whose
        // result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onRoutesChanged(Class cls, List list) {
        // Stored before the state check, so a result that arrives while the exit dialog is open is
        // not lost.
        pendingResult = list;
        // With the exit dialog open, only the state is marked FINISHED; ExitDialogListener then
        // calls this method again with pendingResult, and that second call takes the else branch.
        if (uploadState == STATE_NEW_START) {
            uploadState = STATE_FINISHED;
            return;
        } else {
            uploadState = STATE_FINISHED;
        }
        // Re-enables the form on every shown outcome, so after a failure the user can edit and
        // submit again.
        setUploadingState(true);
        // Success requires only that the first element equals the string "success". Tracing: null
        // or empty is a failure; a non-String first element makes the first disjunct true; any
        // other String makes the equals test false. Either way the result is a failure.
        if (list == null || list.isEmpty() || ((list != null && !list.isEmpty()) &&
                ((list.get(0)) != null && !(list.get(0) instanceof String)
                        || !"success".equals(list.get(0))))) {
            SupportToaster.context = getApplicationContext();
            // The failure text depends on the current connection: with a network it is the
            // account-related failure message, without one the generic failure message.
            if (NetworkUtils.isNetworkAvailable(this)) {
                String message = getResources().getString(R.string
                        .support_log_submit_fail_with_account);
                // Showing the toast while holding the class lock keeps it from interleaving with
                // other code that locks SupportToaster.class.
                synchronized (SupportToaster.class) {
                    SupportToaster.showToast(message);
                }
            } else {
                String message = getResources().getString(R.string
                        .support_log_submit_fail);
                synchronized (SupportToaster.class) {
                    SupportToaster.showToast(message);
                }
            }
            return;
        }
        // On success the page closes after the toast, with no local reset of the form.
        Toast.makeText(getApplicationContext(), getResources().
                getString(R.string.support_log_submit_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 设置上传过程中的UI状态
     *
     * @param canEdit 可编辑时为true
     */
    public final void setUploadingState(boolean canEdit) {
        // Passing true unlocks editing and hides the progress view; passing false locks submit,
        // the consent checkbox and the attachment list, and shows the progress view.
        submitButton.setEnabled(canEdit);
        checkBox.setEnabled(canEdit);
        fileListAdapter.setEditable(canEdit ? 1 : 0);
        uploadingProgress.setVisibility(canEdit ? View.GONE : View.VISIBLE);
    }

    public final ArrayList getUrisFromClipData(ClipData clipData) {
        // Keeps a clip item only if it has a URI from a known provider, can be opened, and is no
        // larger than MAX_FILE_SIZE; each oversized item adds one to oversizedCount.
        ArrayList clipDataResult = new ArrayList<Uri>(clipData.getItemCount());
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item != null && item.getUri() != null) {
                // Items whose URI matches none of the known prefixes are skipped silently, with no
                // count and no log.
                if (isFromUnknownProvider(item.getUri().toString())) {
                    continue;
                }
            } else {
                continue;
            }
            ContentResolver contentResolver = getContentResolver();
            if (contentResolver != null) {
                ParcelFileDescriptor fileDescriptor = null;
                try {
                    fileDescriptor = contentResolver.openFileDescriptor(item.getUri(),
                            TYPE_URI);
                    if (fileDescriptor == null) {
                        continue;
                    }
                    // getStatSize returns -1 when the size cannot be determined, and -1 passes
                    // this test, so a file of unknown size is accepted; exactly 104,857,600 bytes
                    // is also accepted.
                    if (fileDescriptor.getStatSize() <= MAX_FILE_SIZE) {
                        clipDataResult.add(item.getUri());
                    } else{
                        oversizedCount++;
                    }
                } catch (FileNotFoundException e) {
                    // An item that cannot be opened is logged and skipped, and the loop continues
                    // with the next item.
                    Log.w(TAG, "get file size error : file not found exception, "
                            + item.getUri().toString());
                } finally {
                    // The descriptor is opened only to read its size, so it is closed on every
                    // path, including the oversized one.
                    if (fileDescriptor != null) {
                        try {
                            fileDescriptor.close();
                        } catch (IOException e) {
                            Log.w(TAG, "descriptor close failed ");
                        }
                    }
                }
            }
        }
        return clipDataResult;
    }

    /**
     * 获取用户选中的设备
     *
     * @return device info
     */
    public final SupportDeviceInfo getSelectedDevice() {
        // 主列表中的选中位置
        int pos = -1;
        // If either adapter is absent, its position stays at -1, which means nothing is selected.
        if(deviceAdapter != null){
            pos = deviceAdapter.getSelectPosition();
        }
        // 浮层列表中的选中位置
        int dmPos = -1;
        if(dialogDeviceAdapter != null){
            dmPos = dialogDeviceAdapter.getSelectPosition();
        }
        SupportDeviceInfo deviceInfo = null;
        // Positions 0–5 come from the main grid. A main position of 6 or more counts only when the
        // dialog position is also above 5, and then the dialog position is used. Any other
        // combination returns null.
        if (pos == -1) {
            return null;
        } else if (pos > -1 && pos < 6) {
            deviceInfo = (SupportDeviceInfo) getDeviceList().get(pos);
        } else if (dmPos > 5) {
            deviceInfo = (SupportDeviceInfo) getDeviceList().get(dmPos);
        }
        return deviceInfo;
    }

    /**
     * 显示退出对话框
     */
    public final void showExitDialog() {
        // "type", "message", "yes" and "no" are the argument keys that SupportDialogFragment
        // receives.
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("type", 1);
            bundle.putString("message", getString(R.string.support_log_upload_interrupt_message));
            bundle.putString("yes", getString(R.string.support_exit));
            bundle.putString("no", getString(R.string.support_search_cancel));
        } catch (BadParcelableException e) {
            Log.e(TAG, "showMagicDialog: bundle catch BadParcelableException!");
        }
        SupportDialogFragment magicDialogFragment = new SupportDialogFragment();
        magicDialogFragment.setArguments(bundle);
        // The listener holds this page, so it is set on the dialog, not put in its arguments:
        // saving the page's state would fail to serialize it there.
        magicDialogFragment.clickListener = new ExitDialogListener();
        // The fragment is shown through the platform fragment manager under a fixed tag.
        magicDialogFragment.show(getFragmentManager(), "Dialog-Exit-Upload");
    }

    /**
     * 恢复界面状态
     *
     * @param savedInstanceState state saved
     */
    public final void restoreState(final Bundle savedInstanceState) {
        // Called both from onCreate and from onRestoreInstanceState, so it runs twice when the
        // page is recreated; a missing bundle does nothing.
        if (savedInstanceState != null) {
            final ArrayList<Uri> imgList = savedInstanceState
                    .getParcelableArrayList(IMG_DATA);
            int defaultValue = -1;
            int devicePosi = savedInstanceState.getInt(DEVICE_POSITION, defaultValue);
            int devicePosD = savedInstanceState.getInt(DEVICE_DIALOG_POSITION, defaultValue);
            if (fileListAdapter != null) {
                // An empty or missing saved list leaves the adapter's current data untouched.
                if (imgList != null && imgList.size() > 0) {
                    fileListAdapter.updateDataSet(imgList, 1);
                }
            }
            if (deviceAdapter != null) {
                deviceAdapter.setSelectPosition(devicePosi);
                deviceAdapter.notifyDataSetChanged();
            }
            if (dialogDeviceAdapter != null) {
                dialogDeviceAdapter.setSelectPosition(devicePosD);
                dialogDeviceAdapter.notifyDataSetChanged();
            }
            SupportDeviceInfo deviceInfo = null;
            // The check tests devicePosi against -1 and devicePosD against 6. For example,
            // devicePosi 2 with devicePosD -1 uses main index 2; devicePosi 8 with devicePosD 8
            // fails the first test and uses index 8 from the second branch.
            if (devicePosi > -1 && devicePosD < 6) {
                deviceInfo = (SupportDeviceInfo) getDeviceList().get(devicePosi);
            } else if (devicePosD != -1) {
                deviceInfo = (SupportDeviceInfo) getDeviceList().get(devicePosD);
            }
            if (deviceInfo == null) {
                showMoreDevicesHint();
            } else {
                showSelectedDevice(deviceInfo);
            }
        }
    }

    /**
     * update more devices position view.
     *
     * @param device device info
     */
    public final void showSelectedDevice(SupportDeviceInfo device) {
        // Fills the device name into the select-device format string and uses the accent colour,
        // which marks a choice as made, unlike showMoreDevicesHint.
        moreDevicesText.setText(String.format(
                getResources().getString(R.string.support_select_device), device.getDeviceName()));
        moreDevicesText.setTextColor(getResources().getColor(R.color.magic_support_accent));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the attachment picker; request 2 is only logged; any other code is logged
        // as an error.
        switch (requestCode) {
            case 1:
                // Reset for each picker result, so the size toast reflects only this pick.
                oversizedCount = 0;
                ArrayList<Uri> result = null;
                if (data != null) {
                    String dataUri = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        try {
                            result = getUrisFromClipData(clipData);
                        } catch (Exception e) {
                            Log.i(TAG, "getClipDataUriList error:" + e);
                        }
                    }
                    // A single data URI replaces any list built from the clip data, rather than
                    // adding to it.
                    if (dataUri != null) {
                        Uri uri = Uri.parse(dataUri);
                        result = new ArrayList<>(Arrays.asList(uri));
                        int i = result.size();
                        // Walks from the end so that removing an element never shifts an index not
                        // yet visited.
                        while (i > 0) {
                            i--;
                            if (isFromUnknownProvider(String.valueOf(result.get(i)))) {
                                Log.d(TAG, "result = " + result.get(i) + "index:" + i);
                                result.remove(i);
                            }
                        }
                        // A single URI over the limit empties the result and counts one oversized
                        // file, so nothing is added.
                        if (!result.isEmpty() && isOverSizeLimit(uri)) {
                            result.clear();
                            oversizedCount++;
                        }
                    }
                    // Requires result to be non-null, so no size toast appears when building from
                    // the clip data threw an exception and there was no data URI.
                    if(result!=null&&oversizedCount>0){
                        Toast.makeText(getApplicationContext(), getString(R.string.support_filesize_limit, 100), Toast.LENGTH_SHORT).show();
                    }
                    // Only a non-empty result reaches the adapter, so a pick where every file was
                    // rejected leaves the existing attachments unchanged.
                    if (result != null && !result.isEmpty()) {
                        fileListAdapter.updateDataSet(result, 1);
                    }
                }
                break;
            case 2:
                Log.d(TAG, resultCode + String.valueOf(data != null ? data.getData() : null));
                break;
            default:
                Log.e(TAG, "unknown request code" + requestCode);
                break;
        }
    }

    private boolean isOverSizeLimit(Uri uri) {
        // Over the limit means strictly larger than MAX_FILE_SIZE. An open failure or a runtime
        // error returns false, which treats the file as within the limit, and try-with-resources
        // closes the descriptor.
        try (ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(uri, TYPE_URI)) {
            return fileDescriptor != null && fileDescriptor.getStatSize() > MAX_FILE_SIZE;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "get file size error : " + uri);
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        // During an upload the back press does not leave the page: the state moves to NEW_START,
        // which tells onRoutesChanged to defer any result until the exit dialog is answered.
        if (uploadState == STATE_UPLOADING) {
            uploadState = STATE_NEW_START;
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int viewId = view.getId();
        // The history page opens only when no upload is running; in every other state the tap is
        // ignored.
        if (viewId == R.id.top_bar_end_icon) {
            if (uploadState != STATE_UPLOADING) {
                startActivity(new Intent(this, LogUpHistActivity.class));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the content layout and button width limits for the new configuration.
        LayoutUtils.adjustContentView(newConfig, findViewById(R.id.main_content_view));
        submitButton.setMinWidth(LayoutUtils.minButtonWidth(newConfig));
        submitButton.setMaxWidth(LayoutUtils.maxButtonWidth(newConfig));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Keeps the window anchored at the bottom and resizing for the soft keyboard, so the
            // input fields stay visible.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This begin hook is paired with activityCreateEndIns at the end of the method, so a
        // return added in between would leave the measurement open.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_upload);
        try {
            // Runs a stop task with argument 5 on the disk-I/O executor, so it stays off the main
            // thread; any exception is only logged and page setup continues.
            MainThreadExecutor.getInstance().executeOnDiskIO(new ServiceStopTask(this, 5));
        } catch (Exception e) {
            Log.e(TAG, "SupportSDK stopService error " + e);
        }
        setToolbarTitle(getString(R.string.support_log_upload_title));
        historyIcon = findViewById(R.id.top_bar_end_icon);
        historyIcon.setOnClickListener(this);
        historyIcon.setImageResource(R.drawable.ic_record);
        int asterisksColor = getResources().getColor(R.color.magic_functional_red);
        ForegroundColorSpan foreGroundColor = new ForegroundColorSpan(asterisksColor);
        int blueColor = getResources().getColor(R.color.magic_functional_blue);
        ForegroundColorSpan foreGroundColorBlue = new ForegroundColorSpan(blueColor);

        // 事件时间
        eventTimeEdit = findViewById(R.id.ev_time);
        // The field is read-only: it shows createTime to the minute, formatted with the device's
        // default locale.
        eventTimeEdit.setEnabled(false);
        createTime = System.currentTimeMillis();
        eventTimeEdit.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(createTime)));

        // 提问
        questionEdit = findViewById(R.id.ev_question_des);
        counterText = findViewById(R.id.tv_counter);
        TextView tvSubTitlePicTips = findViewById(R.id.tv_sub_title_pic_tips);
        RecyclerView picsRecyclerView = findViewById(R.id.rv_pics);
        // Fills the picture tip with 4 and 100; the 100 matches the size limit in MiB.
        tvSubTitlePicTips.setText(getString(R.string.support_log_upload_sub_title_pic_tips, 4, 100));
        // Vertical scrolling is always reported as allowed, so the wrapped attachment rows can
        // scroll.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        picsRecyclerView.setLayoutManager(flexboxLayoutManager);
        fileListAdapter = new FileListAdapter(this);
        picsRecyclerView.setAdapter(fileListAdapter);
        fileListAdapter.notifyDataSetChanged();

        // 日志
        logSubTitle = findViewById(R.id.tv_sub_title_log);
        String temp = LogUploadActivity.this.getString(R.string.support_log_upload_sub_title_log);
        SpannableString builder = new SpannableString("* " + temp);
        // Colours only index 0, the asterisk in "* ", red, to mark the log section as required.
        builder.setSpan(foreGroundColor, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        logSubTitle.setText(builder);
        checkBox = findViewById(R.id.hwcheckbox_default_style);
        String checkContent = getString(R.string.support_log_upload_check_content, LogUploadActivity.this.getString
                (R.string.support_log_upload_check_content_emphasize));
        SpannableString ss = new SpannableString(checkContent);
        checkBox.setText(ss);

        // 设备列表
        deviceInfoLayout = findViewById(R.id.cl_device_info);
        deviceMoreLayout = findViewById(R.id.device_more);
        moreDevicesText = findViewById(R.id.tv_more);
        devicesRecycler = findViewById(R.id.rv_devices);
        if (devicesRecycler != null) {
            // 先移除已有的分割线，避免多个分割线叠加
            while (devicesRecycler.getItemDecorationCount() > 0) {
                devicesRecycler.removeItemDecorationAt(0);
            }
            // Three columns with 12 dp spacing; nested scrolling is turned off so the grid scrolls
            // with the page.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            devicesRecycler.setLayoutManager(layoutManager);
            devicesRecycler.setNestedScrollingEnabled(false);
            devicesRecycler.addItemDecoration(new GridLayoutItemDecoration(CommonExtensions.dpToPx(this, 12.0f), 3));
            deviceAdapter = new LogUploadDeviceAdapter(new MainDeviceClickListener(this));
            devicesRecycler.setAdapter(deviceAdapter);
        }
        // The section is shown only when there is at least one device; with the list that
        // getDeviceList returns here, it stays hidden.
        if (deviceAdapter != null && getDeviceList().size() > 0) {
            ArrayList devices = getDeviceList();
            List shadowList= devices;
            // At most six devices go to the main grid, and the "more" entry appears only when
            // there are more than six, which is why positions 0–5 are treated as main-grid
            // positions elsewhere.
            if (devices.size() > 6) {
                deviceMoreLayout.setVisibility(View.VISIBLE);
                shadowList = devices.subList(0, 6);
            } else {
                deviceMoreLayout.setVisibility(View.GONE);
            }
            Log.d(TAG, "device size = " + shadowList.size());
            deviceAdapter.setNewData(shadowList);
            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            deviceInfoLayout.setVisibility(View.GONE);
        }
        // 设备列表浮层
        deviceDialog = new BottomSheetDialog(this);
        // The dialog uses its own adapter instance, so its selection is independent of the main
        // grid until OK copies it over.
        deviceDialog.setContentView(R.layout.dialog_log_decice);
        dialogDeviceAdapter = new LogUploadDeviceAdapter(new LogUploadCallback(this));
        RecyclerView devicesRecyclerDialog = deviceDialog.findViewById(R.id.dialog_rv_devices);
        if (devicesRecyclerDialog != null) {
            devicesRecyclerDialog.setLayoutManager(new GridLayoutManager(this, 3));
            devicesRecyclerDialog.addItemDecoration(new GridLayoutItemDecoration(CommonExtensions.dpToPx(this, 12.0f), 3));
            devicesRecyclerDialog.setAdapter(dialogDeviceAdapter);
        }
        FrameLayout frameLayout = deviceDialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            // Opens at a 550 dp peek height and cannot be swiped away, so it closes only through
            // the close icon or the OK button.
            behavior.setPeekHeight(CommonExtensions.dpToPx(this, 550.0f));
            behavior.setHideable(false);
            behavior.addBottomSheetCallback(new BottomSheetHideCallback(behavior));
        }
        ImageView dialogClose = deviceDialog.findViewById(R.id.dialog_iv_close);
        dialogOkButton = deviceDialog.findViewById(R.id.dialog_ok);
        TextView dialogDevicesNum = deviceDialog.findViewById(R.id.dialog_devices_num);
        SafeClickListener listener = deviceDialogListener;
        if (dialogClose != null) {
            dialogClose.setOnClickListener(listener);
        }
        if (dialogOkButton != null) {
            dialogOkButton.setOnClickListener(listener);
        }
        // Shows the total device count in the form "( n )", and only when the list is not empty.
        if (dialogDevicesNum != null && getDeviceList().size() > 0) {
            dialogDevicesNum.setText("( " + getDeviceList().size() + " )");
        }

        uploadingProgress = findViewById(R.id.ll_uploading_progress);
        submitButton = findViewById(R.id.btn_log_submit);
        submitButton.setMinWidth(LayoutUtils.getMinButtonWidth(this));
        submitButton.setMaxWidth(LayoutUtils.getMaxButtonWidth(this));
        // The text watcher receives the page, presumably to update the description counter.
        if (questionEdit != null) {
            questionEdit.addTextChangedListener(new LogUploadTextWatcher(this));
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this, 0));
        }
        deviceMoreLayout.setOnClickListener(new MoreDevicesClickListener(this));
        submitButton.setOnClickListener(new UploadClickListener(this));
        LayoutUtils.setupContentView(this, findViewById(R.id.main_content_view));
        // Runs last, because restoring needs the adapters and the device text view that are
        // created above.
        restoreState(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key through the instrumentation hook and leaves normal handling unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        // Wraps the normal restart between the instrumentation begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Restores the form again after the framework's restore; see restoreState.
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        // Wraps the normal resume between the instrumentation begin and end hooks.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<Uri> dataList = new ArrayList<Uri>();
        // Null entries, which startUpload also skips, are removed before saving; with no
        // attachments an empty list is saved, so restoreState sees a present but empty list.
        if (fileListAdapter != null && fileListAdapter.getDatas().size() != 0) {
            dataList = (ArrayList<Uri>) fileListAdapter.getDatas();
            for (Iterator i = dataList.iterator(); i.hasNext(); ) {
                if (i.next() == null) {
                    i.remove();
                }
            }
            Log.e("onSaveInstanceState", "dataList = " + dataList);
        }
        outState.putParcelableArrayList(IMG_DATA, dataList);
        // Both positions are saved, because restoreState and getSelectedDevice need the main and
        // dialog selections to resolve a device.
        outState.putInt(DEVICE_POSITION, deviceAdapter.getSelectPosition());
        outState.putInt(DEVICE_DIALOG_POSITION, dialogDeviceAdapter.getSelectPosition());
    }

    @Override
    public final void onStart() {
        // Wraps the normal start between the instrumentation begin and end hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        // The stop hook is recorded before the framework's onStop runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * update dialog sure button view.
     */
    public final void updateDialogOkButton() {
        // The OK button is disabled and grey while the dialog has no selection (-1), and enabled
        // with the normal background once an item is picked.
        if (dialogOkButton != null) {
            if (dialogDeviceAdapter.getSelectPosition() == -1) {
                dialogOkButton.setEnabled(false);
                dialogOkButton.setBackground(this.getDrawable(R.drawable.common_gray_button_bg));
            } else {
                dialogOkButton.setEnabled(true);
                dialogOkButton.setBackground(this.getDrawable(R.drawable.common_buttton_bg));
            }
        }
    }

    /**
     * update more devices position view.
     */
    public final void showMoreDevicesHint() {
        // Restores the default "more devices" text in the secondary text colour.
        moreDevicesText.setText(getResources().getString(R.string.support_more_devices));
        moreDevicesText.setTextColor(getResources()
                .getColor(R.color.magic_color_text_secondary));
    }


    /**
     * Answers the exit dialog opened by onBackPressed; it is an inner class and reads and writes
     * the page's upload state.
     */
    public final class ExitDialogListener implements DialogInterface.OnClickListener, Serializable {
        @Override
        public final void onClick(DialogInterface dialogInterface, int button) {
            switch (button) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // Cancel returns to UPLOADING only if no result arrived while the dialog was
                    // open; if one did, the state is already FINISHED.
                    if (uploadState == STATE_NEW_START) {
                        uploadState = STATE_UPLOADING;
                    }
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // Exit cancels the running task, unlocks the form and marks the state
                    // CANCELED. The page itself stays open; only the upload stops.
                    if (uploadTask != null) {
                        uploadTask.cancel(true);
                    }
                    setUploadingState(true);
                    if (uploadState == STATE_NEW_START) {
                        uploadState = STATE_CANCELED;
                    }
                    break;
                default:
                    break;
            }
            // A result that arrived while the dialog was open is replayed here, whichever button
            // was pressed, so its success or failure message is still shown.
            if (uploadState == STATE_FINISHED) {
                LogUploadActivity.this.onRoutesChanged(null, pendingResult);
            }
        }
    }

    /**
     * log upload confirm dialog
     */
    public final class UploadConfirmListener implements DialogInterface.OnClickListener, Serializable {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Only the positive button starts the upload; every other button does nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                startUpload(LogUploadActivity.this);
            }
        }
    }
}
