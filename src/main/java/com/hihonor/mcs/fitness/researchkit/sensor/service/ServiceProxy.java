/*
 * Relays calls from this library to a bound health service over Binder: setHealthService extracts
 * a device manager interface from the service, sendDeviceCmd forwards packed request IDs to it,
 * and the two query methods parse its JSON replies into Response objects. Callers register
 * listeners per pj, and one shared binder callback receives every device notification and passes
 * it on to each pj whose registered type list contains that type. Both listener maps are guarded
 * by the lock on mDeviceNotifyListeners, so the binder thread and registering threads see matching
 * entries. setHealthService must run first, since every remote call returns an error code or null
 * while no manager is set.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.service;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.hihonor.healthservice.IDeviceManagerLite;
import com.hihonor.healthservice.IDeviceNotifyListener;
import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener;
import com.hihonor.mcs.fitness.researchkit.sensor.manager.ApiLevelManager;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 调用健康服务的代理类
 */
public class ServiceProxy {
    private static final String TAG = ServiceProxy.class.getSimpleName();

    private static final String BINDER_WEAR_KIT_LITE = "com.hihonor.healthservice.IWearKitLite";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ServiceProxy serviceProxy;

    private IHealthService mHealthService;

    /**
     * Null until setHealthService obtains the interface, and reset to null when the service is
     * cleared; every remote call checks it before doing anything.
     */
    private IDeviceManagerLite mDeviceManagerLite;

    private Context mContext;

    private ApiLevelManager mApiLevelManager;

    /**
     * Keyed by pj and always changed together with mNotifyTypes under the lock on this map, so
     * both maps hold the same keys.
     */
    private Map<String, DeviceNotifyListener> mDeviceNotifyListeners = new ArrayMap<>();

    private Map<String, List<Integer>> mNotifyTypes = new ArrayMap<>();

    /**
     * One callback object is handed to the service on the first successful registration and shared
     * by every pj; it runs on a binder thread, and a single notification can reach several
     * listeners.
     */
    private IDeviceNotifyListener deviceNotifyListener = new IDeviceNotifyListener.Stub() {
        @Override
        public void onNotify(String devId, int notifyType, String notifyData) throws RemoteException {
            LogUtil.i(TAG, "onNotify, devId = " + TextUtil.privacyReplace(devId) + ", notifyType = " + notifyType);
            if (mDeviceNotifyListeners == null || mNotifyTypes == null) {
                return;
            }

            // Holds the same lock as addListener and removeListener, so neither map changes while
            // it is being iterated.
            synchronized (mDeviceNotifyListeners) {
                mDeviceNotifyListeners.forEach((pj, listener) -> {
                    List<Integer> notifyTypes = mNotifyTypes.get(pj);
                    if (isContainType(notifyTypes, notifyType)) {
                        listener.onNotify(devId, notifyType, notifyData);
                    }
                });
            }
        }
    };

    private ServiceProxy(Context context) {
        mContext = context;
        mApiLevelManager = ApiLevelManager.getInstance();
    }

    /**
     * 单例获取实例
     */
    public static ServiceProxy getInstance(Context context) {
        // Only the first call's context is stored; later calls return the existing instance and
        // ignore their argument.
        if (serviceProxy == null) {
            synchronized (ServiceProxy.class) {
                if (serviceProxy == null) {
                    serviceProxy = new ServiceProxy(context);
                }
            }
        }
        return serviceProxy;
    }

    /**
     * 设置健康服务
     */
    public void setHealthService(IHealthService healthService) {
        mHealthService = healthService;
        if (mHealthService == null) {
            mDeviceManagerLite = null;
            LogUtil.w(TAG, "setHealthService mHealthService is null");
            return;
        }
        try {
            // Asks the health service for a named sub-interface; the reply binder is wrapped as
            // the device manager.
            IBinder deviceBinder = mHealthService.getInterface(BINDER_WEAR_KIT_LITE);
            if (deviceBinder == null) {
                LogUtil.e(TAG, "setHealthService binder null");
            }
            // With a null binder the generated asInterface returns null, so the manager stays
            // unset and later calls report it as missing.
            mDeviceManagerLite = IDeviceManagerLite.Stub.asInterface(deviceBinder);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getInterface RemoteException" + e.getMessage());
        } catch (Exception exception) {
            LogUtil.e(TAG, "getInterface Exception:" + exception.getMessage());
        }
    }

    /**
     * 获取主命令
     *
     * @param reqId 0xAABB，AA: SERVICE_ID；BB：COUNT_ID
     */
    public int getCommandId(int reqId) {
        // Keeps only the low 8 bits, the cmd part packed by getReqId; for example, 512258 from
        // getReqId(2001, 2) gives 2.
        int serviceId = 0xFF & reqId;
        LogUtil.d(TAG, "getCommandId, commandId = " + serviceId);
        return serviceId;
    }

    /**
     * 从reqId中取出服务ID
     */
    private int getServiceIdByReqId(int reqId) {
        // Zero and negative IDs yield -1, which convertReqId treats as a signal to send the ID
        // unchanged.
        if (reqId <= 0) {
            LogUtil.w(TAG, "invalid request Id");
            return -1;
        }
        // Drops the low byte to recover the service part; 512258 >> 8 is 2001.
        int serviceId = reqId >> 8;
        LogUtil.d(TAG, "getServiceIdByReqId, serviceId = " + serviceId);

        return serviceId;
    }

    private int convertReqId(int reqId) {
        int serviceId = getServiceIdByReqId(reqId);
        if (serviceId < 0) {
            LogUtil.e(TAG, "covertReqId error, serviceId < 0");
            return reqId;
        }
        // Requests for these three services are sent as given; any other service ID is replaced by
        // 1593 (6 << 8 | 57), so its own cmd byte is not sent.
        if (serviceId == 1003 || serviceId == 2001 || serviceId == 2002) {
            return reqId;
        }
        // 其他服务的请求统一转换为 6/57 的reqId
        return getReqId(6, 57);
    }

    /**
     * 获取当前的reqId
     */
    public int getReqId(int serviceId, int cmd) {
        // serviceId fills bits 8 and up and cmd the low byte, for example (1003, 2) gives 256770;
        // cmd must stay below 256, or it spills into the service bits and getServiceIdByReqId
        // reads a different service.
        int reqId = (serviceId << 8) | (cmd);
        LogUtil.i(TAG, "reqId=" + reqId);
        return reqId;
    }

    /**
     * 发送命令给服务侧
     *
     * @param reqId,请求ID
     * @param data，请求数据
     */
    public String sendDeviceCmd(String devId, int reqId, String data) {
        // Null means no manager; the query methods treat a null or empty reply as error code 1.
        if (mDeviceManagerLite == null) {
            LogUtil.w(TAG, "null dev manager service");
            return null;
        }

        String response = null;
        try {
            LogUtil.i(TAG, "send dev cmd, reqId=" + reqId);
            // The translation happens here, so callers pass the reqId built by getReqId, not the
            // one finally sent.
            int reqIdExcu = convertReqId(reqId);
            response = mDeviceManagerLite.sendDeviceCmd(devId, reqIdExcu, data);
        } catch (RemoteException remoteException) {
            LogUtil.e(TAG, "sendDeviceCmd RemoteException");
            // Remote failures become a JSON reply with success false and error 2001 instead of
            // null, so the parsing callers still receive a Response.
            Response result = new Response();
            result.setSuccess(false);
            result.setErrorCode(2001);
            response = JsonUtil.beanToJson(result);
        } catch (Exception exception) {
            LogUtil.e(TAG, "sendDeviceCmd Exception" + exception);
            Response result = new Response();
            result.setSuccess(false);
            result.setErrorCode(2001);
            response = JsonUtil.beanToJson(result);
        }
        return response;
    }

    private boolean isContainType(List<Integer> notifyTypes, int notifyType) {
        // A pj registered with a null type list receives no notifications.
        if (notifyTypes == null) {
            return false;
        }
        return notifyTypes.contains(notifyType);
    }

    private void addListener(final String pj, DeviceNotifyListener listener,
                             List<Integer> notifyTypes) {
        synchronized (mDeviceNotifyListeners) {
            // Registering the same pj again replaces both its listener and its type list.
            mDeviceNotifyListeners.put(pj, listener);
            mNotifyTypes.put(pj, notifyTypes);
        }
    }

    private void removeListener(final String pj) {
        synchronized (mDeviceNotifyListeners) {
            mDeviceNotifyListeners.remove(pj);
            mNotifyTypes.remove(pj);
        }
    }

    /**
     * 注册连接设备状态监听
     */
    public int registerDeviceListener(String pj, String signature, String deviceId, List<Integer> notifyTypes,
                                      DeviceNotifyListener listener) {
        int result;
        // Returns 2002 without a remote call when no manager is set.
        if (mDeviceManagerLite == null) {
            LogUtil.e(TAG, "null dev manager service");
            return 2002;
        }

        // Any existing registration, under any pj, makes this store the listener and return 0
        // without calling the service again, since one binder callback serves every pj.
        if (!mDeviceNotifyListeners.isEmpty()) {
            LogUtil.w(TAG, "projectName already registered: " + pj);
            addListener(pj, listener, notifyTypes);
            return 0;
        }

        try {
            result = mDeviceManagerLite.registerDeviceNotifyListener(deviceId, signature, deviceNotifyListener);
            // The listener is stored only when the service accepts it; a non-zero code leaves the
            // maps empty, so the next call tries the service again.
            if (result == 0) {
                addListener(pj, listener, notifyTypes);
            }
            LogUtil.e(TAG, "registerDeviceListener result:" + result);
        } catch (RemoteException remoteException) {
            // Any failure of the remote call is reported as 2001, matching sendDeviceCmd.
            result = 2001;
            LogUtil.e(TAG, "registerDeviceListener RemoteException:" + remoteException.getMessage());
        } catch (Exception exception) {
            result = 2001;
            LogUtil.e(TAG, "registerDeviceListener Exception:" + exception.getMessage());
        }
        return result;
    }

    /**
     * 取消某个pj的注册
     */
    public int unregisterDeviceListener(String pj, String deviceId) {
        if (mDeviceManagerLite == null) {
            LogUtil.e(TAG, "null dev manager service");
            return 2002;
        }
        int result = 0;
        try {
            // The service is asked to unregister deviceId on every call, whether or not other pj
            // entries still rely on the shared callback.
            result = mDeviceManagerLite.unregisterDeviceNotifyListener(deviceId);
            // The local entry is dropped only on a 0 reply; both branches then return that 0, so
            // the early return does not change the result.
            if (result == 0) {
                removeListener(pj);
                if (!mDeviceNotifyListeners.isEmpty()) {
                    return result;
                }
            }
        } catch (RemoteException remoteException) {
            result = 2001;
            LogUtil.e(TAG, "unregisterDeviceListener RemoteException:" + remoteException.getMessage());
        } catch (Exception exception) {
            result = 2001;
            LogUtil.e(TAG, "unregisterDeviceListener Exception:" + exception.getMessage());
        }
        return result;
    }

    /**
     * 获取当前已连接设备
     */
    public Response<List<Device>> getConnectedDevices() {
        // Without "device_base" support, this returns error 15 before any remote call.
        if (!mApiLevelManager.isSupported("device_base")) {
            LogUtil.e(TAG, "registerManyItem failed as health version is low");
            Response<List<Device>> result = new Response<>();
            result.setErrorCode(15);
            result.setSuccess(false);
            return result;
        }

        int reqId = getReqId(2001, 2);
        String data = "";
        // The empty string is passed as the device ID and null as the data; reqId 2001/2 passes
        // through convertReqId unchanged.
        String response = sendDeviceCmd(data, reqId, null);
        Response<List<Device>> listResponse;
        // Covers both a missing manager (null) and an empty reply, reported as error code 1.
        if (TextUtil.isEmpty(response)) {
            listResponse = new Response<>();
            listResponse.setErrorCode(1);
            listResponse.setSuccess(false);
            return listResponse;
        }
        Optional<Response<List<Device>>> optional = JsonUtil.jsonToBean(response,
                new TypeToken<Response<List<Device>>>() {
                }.getType());
        // JSON that cannot be parsed yields an empty Optional, which is replaced by a blank
        // Response whose data is null, so callers must check getData.
        listResponse = optional.orElseGet(Response::new);
        if (listResponse == null || listResponse.getData() == null) {
            LogUtil.w(TAG, "getConnectedDevices listResponse or data is null");
        } else {
            LogUtil.i(TAG, "getConnectedDevices size:" + listResponse.getData().size());
        }
        return listResponse;
    }

    /**
     * 获取ResearchKit的apiLevel
     */
    public Response<Integer> getResearchKitApiLevel() {
        // Service 1003 passes through convertReqId unchanged, and unlike getConnectedDevices this
        // call does not check API support first.
        int reqId = getReqId(1003, 2);
        String response = sendDeviceCmd("", reqId, null);
        Response<Integer> listResponse;
        if (TextUtil.isEmpty(response)) {
            listResponse = new Response<>();
            listResponse.setErrorCode(1);
            listResponse.setSuccess(false);
            return listResponse;
        }
        Optional<Response<Integer>> optional = JsonUtil.jsonToBean(response,
                new TypeToken<Response<Integer>>() {
                }.getType());
        // Same fallback as getConnectedDevices; a reply that cannot be parsed gives a blank
        // Response with null data.
        listResponse = optional.orElseGet(Response::new);
        if (listResponse == null || listResponse.getData() == null) {
            LogUtil.w(TAG, "getResearchKitApiLevel error");
        }
        LogUtil.i(TAG, "getResearchKitApiLevel = " + listResponse.getData());
        return listResponse;
    }
}
