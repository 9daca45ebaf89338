/*
 * Builds a log archive from the given files and attachments, zips it under the external cache,
 * splits the zip into numbered slices when it is larger than the slice size, and uploads the
 * slices. doInBackground runs every stage in a fixed order: check the user and consent config,
 * copy into the collector's directories, zip, size and cut slices, hash each piece, create the
 * file on the server with an HMAC-signed request, check the server's signature, post each slice to
 * its URL, then send the end notice with the problem record. A failing stage puts "result" "fail"
 * and an "info" text, sometimes also "msg", into the map that onPostExecute hands to the activity.
 * setUploadParams must run before execute for its values to be used.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.support.ui.BaseActivity;
import com.dorbebex.research.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Takes no input and publishes String progress values. The result map uses the keys "result",
 * "info" and sometimes "msg".
 */
public final class LogUploadTask extends AsyncTask<Void, String, Map<String, String>> {

    // 记录上传开始时间
    private long startTime;

    // 上传的文件大小, 单位byte
    private long fileSize;

    /**
     * Held weakly so the running task does not stop the activity from being collected.
     * onPostExecute checks that it is non-null and not destroyed before using it.
     */
    private final WeakReference<BaseActivity> activityHolder;
    /**
     * Used for the external cache dir, the content resolver, version lookups and a string
     * resource. When it is null, doInBackground returns "compress fail." before any archive is
     * made.
     */
    private final Context applicationContext;
    /**
     * Read once from CacheDirProvider.userInfo in the constructor, so later changes there are not
     * seen. When it is null, the task fails with "UserInfo is null".
     */
    private final SupportUserInfo userInfo;

    /**
     * Set in doInBackground once the archive directories exist. onCancelled relies on it to clear
     * the cache, so it is still null if the task is cancelled before that point.
     */
    private LogCollector collector;

    /**
     * Files and directories copied into logDir. Null or empty skips copying, and the archive then
     * holds only attachments.
     */
    private List<File> logFiles;

    /**
     * Keys are content URIs read through the content resolver. Each value supplies only the file
     * name used inside attachDir.
     */
    private Map<Uri, File>attachMap;

    /**
     * When this has a device model, that model is sent as deviceModel next to Build.MODEL.
     */
    private SupportDeviceInfo selectDevice;

    /**
     * Goes into the ProblemRecord of the end notice. It stays 0 unless setUploadParams is called
     * first.
     */
    private long occurredTime;

    /**
     * Problem description for the ProblemRecord, null unless setUploadParams is called.
     */
    private String probDes;

    public static final String TAG = "LogUploadTask";

    @Override
    public Map<String, String> doInBackground(Void... v) {
        Log.i(TAG, "UPLOAD_TASK_START");
        startTime = System.currentTimeMillis();
        // Sized for the three keys the map can hold: result, info and msg.
        final Map<String, String> resultMap = new HashMap<>(3);
        // 用戶賬號信息缺失, 不能上傳
        if (userInfo == null) {
            resultMap.put("result", "fail");
            resultMap.put("info", "UserInfo is null");
            return resultMap;
        }
        // Read before the config check and reused by both the create-file call and the end notice.
        final String userId = userInfo.getUserId();
        final String userName = userInfo.getUserName();
        ConsentConfig consentConfig = GlobalConfig.consentConfig;
        // 上傳需要的參數缺失, 不能上傳
        if (consentConfig == null || SupportStringUtils.isEmpty(consentConfig.getAppKey())
                || SupportStringUtils.isEmpty(consentConfig.getAppCode())) {
            resultMap.put("result", "fail");
            resultMap.put("info", "Config is null. Can't get AppKey and Appcode.");
            return resultMap;
        }
        // 打包生成的日志文件
        final Context context = applicationContext;
        // The name has the form model_displayId_appVersion_millis. It is the base for the archive,
        // the uploaded file name and uniqueRelationId.
        String logName = new StringBuilder().append(Build.MODEL).append('_').append(LogUploadVersionInfo.getDisplayId())
                .append('_').append(LogUploadVersionInfo.getAppVersion(context)).append('_')
                .append(System.currentTimeMillis()).toString();
        // A name of 257 characters or more is cut to its first 255 characters. A name of exactly
        // 256 is kept whole.
        if (logName.length() > 256) {
            logName = logName.substring(0, 255);
        }
        if (applicationContext == null) {
            resultMap.put("result", "fail");
            resultMap.put("info", "compress fail.");
            return resultMap;
        }
        // The collector, built from the external cache dir and logName, supplies logDir,
        // attachDir, rootDir, archiveName and the slice limits used below.
        LogCollector logCollector = new LogCollector(applicationContext.getExternalCacheDir(), logName);
        collector = logCollector;
        // 复制日志文件到归档目录
        final List<File> logFiles = this.logFiles;
        File logDir = logCollector.logDir;
        // Copying runs only when there are files and logDir already exists as a directory.
        if (logFiles != null && !logFiles.isEmpty() && logDir != null && logDir.exists() && logDir.isDirectory()) {
            try {
                // Null entries are skipped. Plain files are copied flat into logDir by name with
                // REPLACE_EXISTING, so of two files with the same name in different folders only
                // the one later in the list survives.
                for (File file : logFiles) {
                    if (file == null) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        LogCollector.copyDirectory(file, logDir, StandardCopyOption.COPY_ATTRIBUTES,
                                StandardCopyOption.REPLACE_EXISTING);
                    } else if (file.isFile()) {
                        File target = new File(logDir, file.getName());
                        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES,
                                StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        Log.e("LogCollector", "invalid path " + file.toString());
                    }
                }
            } catch (IOException e) {
                Log.e("LogCollector", "archive " + logDir.getName() + " dir fail!\n" + e.getMessage());
            } catch (Exception e) {
                Log.e("LogCollector", e.getMessage());
            }
        }
        // 复制附件到附件目录
        final Map<Uri, File> attachMap = this.attachMap;
        if (applicationContext != null && attachMap != null && attachMap.values() != null
                && !attachMap.values().isEmpty()) {
            // Each URI is handled on its own. A null stream, a missing map value (requireNonNull
            // throws) or a copy error skips that URI only.
            for (Uri uri : attachMap.keySet()) {
                if (uri == null) {
                    continue;
                }
                try (InputStream stream = applicationContext.getContentResolver().openInputStream(uri)) {
                    if (stream == null) {
                        continue;
                    }
                    File attachDir = logCollector.attachDir;
                    File attachFile = attachMap.get(uri);
                    Objects.requireNonNull(attachFile);
                    Log.i("LogCollector", "archiveAttach fileName = " + attachFile.getName());
                    String attachName = attachFile.getName() != null ? attachFile.getName() : "archiveAttachCommonFileName";
                    // Attachments with the same file name overwrite each other in attachDir.
                    Files.copy(stream, new File(attachDir, attachName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    Log.e("LogCollector", "archiveAttach error = " + e);
                }
            }
        }
        // 压缩日志目录
        File rootDir = logCollector.rootDir;
        // The zip is written into rootDir as archiveName.zip. Without rootDir the cache is cleared
        // and the task fails with "compress fail.".
        if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
            String archiveName = logCollector.archiveName;
            File zipFile = new File(rootDir, archiveName + ".zip");
            // A zipping IOException is only logged, and the flow goes on with zipFile set as
            // currentFile.
            try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFile))) {
                LogCollector.zipDirectory(logDir, archiveName, zipStream);
            } catch (IOException e) {
                Log.e("LogCollector", "zip fail");
            }
            logCollector.currentFile = zipFile;
        } else {
            collector.clearCache();
            resultMap.put("result", "fail");
            resultMap.put("info", "compress fail.");
            return resultMap;
        }
        File archiveFile = logCollector.currentFile;
        // 计算分片大小: 超过最大分片数时按分片数均分, 否则不超过压缩包大小
        long zipLength = archiveFile.length();
        // With more than count times the limit, bytes are split evenly, rounding up: zip 1000,
        // count 3, limit 300 gives 1000 > 900, so 333 + 1 = 334. Otherwise the limit applies: zip
        // 500 gives min(500, 300) = 300. A zero length or limit, or a count of 1 or less, turns
        // slicing off through Long.MAX_VALUE.
        if (zipLength > 0L && logCollector.maxCacheBytes > 0L && logCollector.maxFileCount > 1) {
            long count = logCollector.maxFileCount;
            long maxSize = logCollector.maxCacheBytes;
            logCollector.maxCacheBytes = zipLength > count * maxSize
                    ? (zipLength % count == 0L ? zipLength / count : zipLength / count + 1L)
                    : Math.min(zipLength, maxSize);
        } else {
            logCollector.maxCacheBytes = Long.MAX_VALUE;
        }
        long sliceSize = logCollector.maxCacheBytes;
        // 按分片大小切分压缩包
        String sliceDirPath = archiveFile.getParent() + File.separator + "slice";
        List<String> files = new ArrayList<>(10);
        long totalLength = archiveFile.length();
        // A slice size above the zip length, such as Long.MAX_VALUE, leaves the single zip as the
        // only piece. A length of 1000 with slices of 334 gives 2 full slices plus 332 bytes, so 3
        // slices.
        if (sliceSize > 0L && sliceSize <= totalLength) {
            int sliceCount = (int) (totalLength / sliceSize);
            long lastSliceSize = totalLength % sliceSize;
            if (lastSliceSize > 0L) {
                sliceCount++;
            }
            if (sliceCount <= 1) {
                files.add(archiveFile.getPath());
            } else {
                File sliceDir = new File(sliceDirPath);
                String slicePrefix;
                // When the slice directory is newly made, slices go there named after the zip.
                // Otherwise they sit next to the zip, using the same prefix, for example x.zip.000
                // and x.zip.001.
                if (!sliceDir.exists() && sliceDir.mkdir()) {
                    slicePrefix = sliceDir.getPath() + File.separator + archiveFile.getName();
                } else {
                    slicePrefix = archiveFile.getPath();
                }
                // One input stream is read forward across all slices, so each slice starts where
                // the previous one stopped.
                byte[] buffer = new byte[8192];
                FileInputStream input = null;
                try {
                    input = new FileInputStream(archiveFile);
                    for (int i = 0; i < sliceCount; i++) {
                        String slicePath = slicePrefix + String.format(".%03d", i);
                        files.add(slicePath);
                        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(slicePath))) {
                        // 最后一片只写余下的字节
                        if (i == sliceCount - 1 && lastSliceSize > 0L) {
                            sliceSize = lastSliceSize;
                        }
                        long bufferSize = 8192;
                        // A slice of 20000 bytes is read as 2 full 8192-byte buffers plus a
                        // 3616-byte rest. A slice of 8192 or less takes a single read.
                        if (sliceSize > bufferSize) {
                            long loops = sliceSize / bufferSize;
                            long rest = sliceSize % bufferSize;
                            for (int j = 0; j < loops; j++) {
                                // Each read may return fewer bytes than asked for. Only the
                                // returned count is written.
                                int read = input.read(buffer, 0, (int) bufferSize);
                                if (read != -1) {
                                    output.write(buffer, 0, read);
                                }
                            }
                            if (rest > 0L) {
                                int read = input.read(buffer, 0, (int) rest);
                                if (read != -1) {
                                    output.write(buffer, 0, read);
                                }
                            }
                        } else {
                            int read = input.read(buffer, 0, (int) sliceSize);
                            if (read != -1) {
                                output.write(buffer, 0, read);
                            }
                        }
                        output.flush();
                        }
                    }
                } catch (IOException e) {
                    // Any IO failure while slicing clears the cache and ends the task with "slice
                    // fail.".
                    System.out.println("IOException:" + e.getMessage());
                    collector.clearCache();
                    resultMap.put("result", "fail");
                    resultMap.put("info", "slice fail.");
                    return resultMap;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            System.out.println("IOException:" + e.getMessage());
                        }
                    }
                }
            }
        } else {
            files.add(archiveFile.getPath());
        }
        // Overwritten with the real number of pieces and later sent as patchNum.
        logCollector.maxFileCount = files.size();
        // 分片上传
        ArrayList<PatchUploadRequest.PatchUploadInfo> patchUploadInfos = new ArrayList<>(files.size());
        // Infos keep the order of the pieces, because upload later pairs the i-th server slice
        // with the i-th info. Paths that no longer exist are skipped.
        for (String p : files) {
            File file = new File(p);
            if (file.exists()) {
                String fileMd5 = AppHelper.fileDigest(file, "MD5");
                String fileSha256Val = AppHelper.fileDigest(file, "SHA-256");
                PatchUploadRequest.PatchUploadInfo patchUploadInfo = new PatchUploadRequest.PatchUploadInfo();
                patchUploadInfo.filePath = file.toString();
                patchUploadInfo.setFileMd5(fileMd5);
                patchUploadInfo.setFileSha256(fileSha256Val);
                patchUploadInfo.setFileSize(file.length());
                patchUploadInfos.add(patchUploadInfo);
            }
        }
        // The size of the whole zip, not of one slice. It is only logged in megabytes at the end.
        fileSize = collector.currentFile != null ? collector.currentFile.length() : 0;
        Log.i(TAG, "FILE_ARCHIVE_FINISH");
        // 解析问题描述和问题发生时间
        String problemDescription = probDes;
        long problemTime = occurredTime;
        ProblemRecord problemRecord = new ProblemRecord(problemDescription, problemTime);
        String uniqueRelationId = "";
        // uniqueRelationId stays an empty string unless isSupportOcean is true.
        if (isSupportOcean(consentConfig.getCountryCode(), consentConfig.getAppKey())) {
            String uniqueRelationPara = logName + ".zip";
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // The hash covers logName plus ".zip" in UTF-8, without the language tag added to
                // the uploaded file name.
                final byte[] b = digest.digest(uniqueRelationPara.getBytes("utf-8"));
                StringBuilder hex = new StringBuilder();
                for (byte datum : b) {
                    // Masking with 0xFF keeps negative bytes from turning into eight hex digits. A
                    // single digit is zero-padded, so 0x0A becomes "0a" and each byte gives
                    // exactly two characters.
                    String s = Integer.toHexString(datum & 0xFF);
                    if (s.length() == 1) {
                        hex.append('0');
                    }
                    hex.append(s);
                }
                uniqueRelationId = hex.toString();
            } catch (Exception e) {
                Log.e("ToolKit", "Sha256Val fail" + e);
            }
        }

        // 创建文件并获取文件分片url
        SubmitResponse<UploadResult> createResponse = null;
        PatchUploadRequest patchFileCreateRequest = new PatchUploadRequest();
        // With a language tag the name becomes logName_tag.zip, otherwise logName.zip.
        if (!TextUtils.isEmpty(GlobalConfig.languageTag)) {
            StringBuilder names = new StringBuilder(logName + '_').append(GlobalConfig.languageTag).append(".zip");
            patchFileCreateRequest.setFileName(names.toString());
        } else {
            patchFileCreateRequest.setFileName(logName + ".zip");
        }
        patchFileCreateRequest.setFileSize(collector.currentFile != null ? collector.currentFile.length() : 0L);
        patchFileCreateRequest.setModel(Build.MODEL);
        if (selectDevice != null && selectDevice.getDeviceModel() != null) {
            patchFileCreateRequest.setDeviceModel(selectDevice.getDeviceModel());
        }
        patchFileCreateRequest.setAppVersion(LogUploadVersionInfo.getAppVersion(applicationContext));
        patchFileCreateRequest.setMagicVersion(LogUploadVersionInfo.getMagicUiVersion());
        patchFileCreateRequest.setRomVersion(LogUploadVersionInfo.getDisplayId());
        patchFileCreateRequest.setSystemVersion(Build.VERSION.RELEASE);
        // patchSize is the computed slice size, or Long.MAX_VALUE when length, limit or count
        // turned slicing off.
        patchFileCreateRequest.setPatchNum(collector.maxFileCount);
        patchFileCreateRequest.setPatchSize(collector.maxCacheBytes);
        patchFileCreateRequest.setPatchUploadInfoList(patchUploadInfos);
        patchFileCreateRequest.setUniqueRelationId(uniqueRelationId);
        final String appKey = consentConfig.getAppKey();
        final String appCode = consentConfig.getAppCode();
        // Any null here skips the request, so createResponse stays null and the task fails with
        // "create file fail." and an empty msg.
        if (appKey != null && appCode != null && userName != null && userId != null && GlobalConfig.serverUrl != null) {
            ApiClient.SupportApi apiService = ApiFactory.create(GlobalConfig.serverUrl);
            List<PatchUploadRequest.PatchUploadInfo> patchUploadInfoList = patchFileCreateRequest.getPatchUploadInfoList();
            String timestamps = String.valueOf(System.currentTimeMillis());
            StringBuilder signInfo = new StringBuilder();
            // The signed text is, for each piece in order, its MD5 hex then its SHA-256 hex,
            // followed by the timestamp. It is HMAC-SHA256-signed with appCode as key and sent as
            // "timestamp=...;sign=...".
            for (PatchUploadRequest.PatchUploadInfo patchUploadInfo : patchUploadInfoList) {
                signInfo.append(patchUploadInfo.getFileMd5() + patchUploadInfo.getFileSha256());
            }
            signInfo.append(timestamps);
            Log.d("SignUtils", signInfo.toString());
            String sign = "timestamp=" + timestamps + ";sign=" + SignUtils.hmacSha256Hex(appCode, signInfo.toString());
            final retrofit2.Call<SubmitResponse<UploadResult>> call = apiService.createFile(sign, appKey, userId, userName, patchFileCreateRequest);// 创建文件
            try {
                // Runs synchronously on the worker thread. Retrofit gives a null body for non-2xx
                // replies, which leaves createResponse null.
                retrofit2.Response<SubmitResponse<UploadResult>> createRet = call.execute();
                if (createRet != null) {
                    createResponse = createRet.body();
                }
            } catch (IOException e) {
                Log.e("UploadService", "create file error! " + e.getMessage());
            }
            // 校验服务端返回的签名, 不一致时视为失败
            StringBuilder sign2 = new StringBuilder();
            // The returned sign must equal the HMAC, keyed by appCode, of all upload URLs in order
            // followed by fileId. On a mismatch the code is set to -1, so the success check below
            // fails.
            if (createResponse != null && Integer.valueOf(0).equals(createResponse.getCode())) {
                UploadResult createResult = createResponse.getData();
                if (createResult != null) {
                    List<UploadSlice> fileSlices = createResult.getFileSlices();
                    if (fileSlices != null) {
                        for (UploadSlice ret : fileSlices) {
                            sign2.append(ret.getUploadUrl());
                        }
                        sign2.append(createResult.getFileId());
                    }
                }
                String resSign = SignUtils.hmacSha256Hex(appCode, sign2.toString());
                String cloud = createResult != null ? createResult.getSign() : null;
                if (!resSign.equals(cloud)) {
                    createResponse.setCode(-1);
                    createResponse.invalidate();
                }
            }
        }
        Log.i(TAG, "CREATE_FILE_FINISH");
        // Code 0 is the only value treated as success for both the create and the end-notice
        // replies.
        if (createResponse != null && Integer.valueOf(0).equals(createResponse.getCode())) {
            UploadResult createResult = createResponse.getData();
            // 分片上传
            boolean uploadSuccess = true;
            String uploadMsg = null;
            List<UploadSlice> fileSlices = createResult.getFileSlices();
            if (fileSlices != null) {
                String result = null;
                // 依次分片上传
                for (int i = 0; i < fileSlices.size(); i++) {
                    UploadSlice fileSlice = fileSlices.get(i);
                    // The i-th server slice is filled with the i-th local piece.
                    String filePath = patchUploadInfos.get(i).filePath;
                    File uploadFile = new File(filePath);
                    if (fileSlice.getHeaders() != null) {
                        // The server-supplied Content-Length entry is removed so that header is
                        // not sent from this map.
                        fileSlice.getHeaders().remove("Content-Length");
                    }
                    if (fileSlice.getUploadUrl() != null) {
                        String uploadUrl = fileSlice.getUploadUrl();
                        boolean isValidUrl = true;
                        // A URL is accepted only if it parses, has a host and uses the http or
                        // https scheme.
                        if (uploadUrl == null || uploadUrl.isEmpty()) {
                            isValidUrl = false;
                        } else {
                            try {
                                URI uri = new URI(uploadUrl);
                                if (uri.getHost() == null
                                        || !(uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
                                    isValidUrl = false;
                                }
                            } catch (URISyntaxException ex) {
                                isValidUrl = false;
                                Log.e("", "invalid url. " + ex.getMessage());
                            }
                        }
                        if (isValidUrl) {
                            try {
                                // The client is chosen by the URL's origin and the request uses
                                // the rest as path: for an origin followed by /up?id=1, path is
                                // /up?id=1.
                                ServiceHolder.HealthService healthService = ServiceHolder.getService(CommonHelper.getOrigin(fileSlice.getUploadUrl()));
                                String url = fileSlice.getUploadUrl();
                                String path = url.substring(CommonHelper.getOrigin(url).length());
                                Map<String, Object> headers = fileSlice.getHeaders();
                                RequestBody requestBody = RequestBody.Companion.create(uploadFile, MediaType.Companion.parse("application/x-www-form-urlencoded;charset=UTF-8"));
                                retrofit2.Response<Void> response = healthService.postData(path, headers, requestBody).execute();
                                // For a non-2xx reply, the response's toString text becomes the
                                // failure message.
                                if (!response.isSuccessful()) {
                                    result = response.toString();
                                } else {
                                    result = "ok";
                                }
                            } catch (Exception e) {
                                result = "error";
                                Log.e("UploadService", "shard upload fail! " + e.getMessage());
                            }
                        } else {
                            result = "upload url invalid.";
                        }
                    } else {
                        result = "upload url invalid.";
                    }
                    if (result == null || !"ok".equals(result)) {
                        uploadSuccess = false;
                        uploadMsg = result;
                        break;
                    }
                }
            }
            Log.i(TAG, "SLICE_UPLOAD_FINISH");
            // The end notice is sent only after every slice returned "ok", or when the server
            // listed no slices.
            if (uploadSuccess) {
                // 进行notifySuccess
                SubmitResponse<Object> notifyResponse = null;
                final String managementSystemAppKey = consentConfig.getAppKey();
                String fileId = createResult.getFileId();

                if (GlobalConfig.serverUrl != null) {
                    ApiClient.SupportApi apiService = ApiFactory.create(GlobalConfig.serverUrl);
                    // Carries the app key, user, server fileId and problem record, without the
                    // signature header used for creating the file.
                    final retrofit2.Call<SubmitResponse<Object>> notifyCall = apiService.notifyUploadEnd(managementSystemAppKey, userId, userName, fileId, problemRecord);
                    try {

                        retrofit2.Response<SubmitResponse<Object>> createRet = notifyCall.execute();
                        if (createRet != null) {
                            notifyResponse = createRet.body();
                        }
                    } catch (IOException e) {
                        Log.e("UploadService", "notify error! " + e.getMessage());
                    }
                }
                Log.i(TAG, "NOTIFY_UPLOAD_END_FINISH");
                // Success needs a notice reply with code 0. Otherwise the reply's message, or an
                // empty string, goes into msg.
                if (notifyResponse != null && Integer.valueOf(0).equals(notifyResponse.getCode())) {
                    resultMap.put("result", "success");
                    resultMap.put("info", "File uploaded successfully.");
                } else {
                    Log.e(TAG, "notifySucc fail. " + (notifyResponse != null ? notifyResponse.getMessage() : ""));
                    resultMap.put("result", "fail");
                    resultMap.put("msg", (notifyResponse != null ? notifyResponse.getMessage() : ""));
                    resultMap.put("info", "Notify failed.");
                }
            } else {
                Log.e(TAG, "upload slice fail.");
                resultMap.put("result", "fail");
                resultMap.put("info", "File upload failed.");
                resultMap.put("msg", uploadMsg);
            }
        } else {
            Log.e(TAG, "file create fail. " + (createResponse == null ? "" : createResponse.getMessage()));
            resultMap.put("result", "fail");
            resultMap.put("info", "create file fail.");
            resultMap.put("msg", (createResponse == null ? "" : createResponse.getMessage()));
        }
        // Every path that gets past the early returns ends here, so the archive cache is cleared
        // after success and after failure. The early returns either happen before any collector
        // exists or clear the cache themselves.
        collector.clearCache();
        Log.i(TAG, "UPLOAD_TASK_FINISH");
        Log.i(TAG, "UPLOAD_FILE_SIZE:" + fileSize / (1024 * 1024.0) + "M");
        return resultMap;
    }

    /**
     * Returns true when appKey equals the string resource value. Otherwise, and also when the
     * context is null or the lookup throws, it returns true only for the country code "CN".
     */
    private boolean isSupportOcean(String countryCode, String appKey) {
        try {if (applicationContext == null || (!applicationContext.getString(R.string.smart_space_oversea_package_name).equals(appKey))) {
            return Objects.equals(countryCode, "CN");
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isSupportOcean error = " + e.getMessage());
        }
        return Objects.equals(countryCode, "CN");
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled(Map<String, String> result) {
        Log.i(TAG, "upload task canceled.");
        if (collector != null) {
            collector.clearCache();
            Log.i(TAG, "clear archive file after upload task canceled.");
        }
    }

    @Override
    public void onPostExecute(Map<String, String> result) {
        // Logs the whole result map as JSON before passing it on.
        Gson gson = new Gson();
        Log.i(TAG, gson.toJson(result));
        super.onPostExecute(result);
        if (activityHolder.get() != null && !activityHolder.get().isDestroyed()) {
            // The map's values are passed as a raw list with a null first argument, and only while
            // the activity is alive.
            activityHolder.get().onRoutesChanged(null, (List) Arrays.asList(result.values().toArray()));
        }
    }

    /**
     * Only stores references. Archiving and upload start when execute runs doInBackground.
     */
    public LogUploadTask(Context context, BaseActivity activity, List<File> files, Map<Uri, File> attachFiles) {
        this.logFiles = files;
        this.attachMap = attachFiles;
        this.activityHolder = new WeakReference<>(activity);
        this.applicationContext = context;
        this.userInfo = CacheDirProvider.userInfo;
    }

    /**
     * Must be called before execute, because doInBackground reads these fields when it builds the
     * ProblemRecord and the create request.
     */
    public void setUploadParams(SupportDeviceInfo selectedDevice, long occurredTime, String probDes) {
        this.selectDevice = selectedDevice;
        this.occurredTime = occurredTime;
        this.probDes = probDes;
    }
}
