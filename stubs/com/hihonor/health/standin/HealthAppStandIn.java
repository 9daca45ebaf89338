package com.hihonor.health.standin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.hihonor.healthservice.FileRequest;
import com.hihonor.healthservice.IDeviceManagerLite;
import com.hihonor.healthservice.IDeviceNotifyListener;
import com.hihonor.healthservice.IDeviceResponseCallback;
import com.hihonor.healthservice.IFileRequestCallback;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.healthservice.IUploadWatchFaceCallback;
import com.hihonor.healthservice.UploadWatchFaceRequest;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.IHealthOpenServiceProxy;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor health app com.hihonor.health (an app this machine lacks): the Stub side
 * of the interfaces the research kit binds. healthService() is what the app gets for the action
 * com.hihonor.healthservice.action.MAIN (IHealthService, whose "IWearKitLite" interface is the
 * device manager), daemonService() what it gets for DaemonHealthOpenService (IHealthOpenServiceProxy
 * with the open service). Both talk to one simulated watch.
 */
public class HealthAppStandIn {
    public static final String PACKAGE = "com.hihonor.health";
    public static final String ACTION_MAIN = "com.hihonor.healthservice.action.MAIN";
    public static final String DAEMON_SERVICE = "com.hihonor.module.device.open.service.DaemonHealthOpenService";
    /** Bytes of the stand-in's signing certificate; its SHA-256 is the app's health_signature. */
    public static final byte[] CERTIFICATE = "health-app-stand-in".getBytes();
    private static final int RESULT_OK = 100000;
    private static final int REQ_CONNECTED_DEVICES = (2001 << 8) | 2;
    private static final int REQ_API_LEVEL = (1003 << 8) | 2;
    private static final int REQ_DEVICE_COMMAND = (6 << 8) | 57;

    private final Gson gson = new Gson();
    public final SimulatedWatch watch;
    public int apiLevel = 10;
    public int liteVersion = 10;
    private final Map<String, IDeviceNotifyListener> notifyListeners = new LinkedHashMap<>();
    private final Map<String, IDeviceStateToThirdAppListener> stateListeners = new LinkedHashMap<>();

    public HealthAppStandIn(SimulatedWatch watch) {
        this.watch = watch;
    }

    private final IDeviceManagerLite.Stub deviceManager = new IDeviceManagerLite.Stub() {
        @Override
        public String sendDeviceCmd(String clientId, int type, String command) {
            return answer(clientId, type, command);
        }

        @Override
        public int postDeviceCmd(String clientId, int type, String command, IDeviceResponseCallback callback)
                throws RemoteException {
            if (callback != null) {
                callback.onResponse(0, answer(clientId, type, command));
            }
            return 0;
        }

        @Override
        public int registerDeviceNotifyListener(String clientId, String param, IDeviceNotifyListener listener) {
            synchronized (notifyListeners) {
                notifyListeners.put(clientId, listener);
            }
            return 0;
        }

        @Override
        public int unregisterDeviceNotifyListener(String clientId) {
            synchronized (notifyListeners) {
                notifyListeners.remove(clientId);
            }
            return 0;
        }

        // File transfer and watch faces are not simulated: the watch refuses them.
        @Override
        public int cancelFileRequest(String clientId, int type) {
            return SimulatedWatch.ERROR_NO_ANSWER;
        }

        @Override
        public int downloadFile(String clientId, int type, FileRequest request, IFileRequestCallback callback) {
            return SimulatedWatch.ERROR_NO_ANSWER;
        }

        @Override
        public int uploadFile(String clientId, int type, List<FileRequest> requests, String param,
                IFileRequestCallback callback) {
            return SimulatedWatch.ERROR_NO_ANSWER;
        }

        @Override
        public int uploadWatchFaceTask(String clientId, UploadWatchFaceRequest request,
                IUploadWatchFaceCallback callback) {
            return SimulatedWatch.ERROR_NO_ANSWER;
        }
    };

    private final IHealthService.Stub healthService = new IHealthService.Stub() {
        @Override
        public IBinder getInterface(String name) {
            return "com.hihonor.healthservice.IWearKitLite".equals(name) ? deviceManager : null;
        }
    };

    private final IHealthOpenService.Stub openService = new IHealthOpenService.Stub() {
        @Override
        public Bundle queryBondDeviceListInfo() {
            Bundle bundle = new Bundle();
            bundle.putInt("code", RESULT_OK);
            bundle.putString("data", gson.toJson(Collections.singletonList(watch.deviceInfo())));
            return bundle;
        }

        @Override
        public Bundle queryDeviceCount() {
            Bundle bundle = new Bundle();
            bundle.putInt("code", RESULT_OK);
            bundle.putInt("data", 1);
            return bundle;
        }

        @Override
        public int queryWearServiceLiteVersion() {
            return liteVersion;
        }

        @Override
        public int registerDeviceStateToThirdAppListener(String packageName, IDeviceStateToThirdAppListener listener) {
            synchronized (stateListeners) {
                stateListeners.put(packageName, listener);
            }
            return RESULT_OK;
        }

        @Override
        public int unregisterDeviceStateToThirdAppListener(String packageName) {
            synchronized (stateListeners) {
                return stateListeners.remove(packageName) != null ? RESULT_OK : SimulatedWatch.ERROR_NO_ANSWER;
            }
        }
    };

    private final IHealthOpenServiceProxy.Stub daemonService = new IHealthOpenServiceProxy.Stub() {
        @Override
        public IBinder getHealthOpenService() {
            return openService;
        }

        @Override
        public Bundle getOpenData() {
            Bundle bundle = new Bundle();
            bundle.putInt("liteVersion", liteVersion);
            return bundle;
        }
    };

    public IBinder healthService() {
        return healthService;
    }

    public IBinder daemonService() {
        return daemonService;
    }

    private String answer(String clientId, int type, String command) {
        Map<String, Object> response = new LinkedHashMap<>();
        if (type == REQ_CONNECTED_DEVICES) {
            response.put("success", true);
            response.put("data", watch.connected ? Collections.singletonList(watch.deviceInfo()) : new ArrayList<>());
        } else if (type == REQ_API_LEVEL) {
            response.put("success", true);
            response.put("data", apiLevel);
        } else if (type == REQ_DEVICE_COMMAND && watch.id.equals(clientId)) {
            return watch.answer(command);
        } else {
            response.put("success", false);
            response.put("errorCode", SimulatedWatch.ERROR_NO_ANSWER);
        }
        return gson.toJson(response);
    }

    /** The watch connects or disconnects: state listeners hear 2 (connected) or 3 (disconnected). */
    public void setConnected(boolean connected) throws RemoteException {
        watch.connected = connected;
        List<IDeviceStateToThirdAppListener> listeners;
        synchronized (stateListeners) {
            listeners = new ArrayList<>(stateListeners.values());
        }
        for (IDeviceStateToThirdAppListener listener : listeners) {
            listener.onStateChange(watch.id, connected ? 2 : 3);
        }
    }

    /** The watch sends a notification (e.g. 16385, measure switch) to every registered listener. */
    public void notifyDevice(int notifyType, String notifyData) throws RemoteException {
        List<IDeviceNotifyListener> listeners;
        synchronized (notifyListeners) {
            listeners = new ArrayList<>(notifyListeners.values());
        }
        for (IDeviceNotifyListener listener : listeners) {
            listener.onNotify(watch.id, notifyType, notifyData);
        }
    }
}
