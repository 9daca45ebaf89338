/*
 * Calls the open service from HealthOpenServiceBinder and wraps each result in a Response holding
 * a success flag, an error code and optional data. Each method fetches the current service from
 * the binder singleton on every call, so results depend on the binder having connected first.
 * Across the methods the codes are 0 for success, 2002 when no service is bound, 13 for a
 * RemoteException, 25 when the remote result is missing or not RESULT_OK, and 12 for other
 * exceptions caught by the broad handlers. Bundle-based calls read KEY_RESULT_CODE and
 * KEY_RESULT_DATA, while the listener calls return an int code directly.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.service;

import android.os.BaseBundle;
import android.os.RemoteException;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;
import com.hihonor.module.device.open.IHealthOpenService;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

/**
 * HealthOpenServiceProxy.
 */
public class HealthOpenServiceProxy {
    private static final String TAG = HealthOpenServiceProxy.class.getSimpleName();

    /**
     * Bundle key holding the remote status code, compared against RESULT_OK.
     */
    private static final String KEY_RESULT_CODE = "code";

    /**
     * Bundle key holding the payload: a string for the device list and an int for the device
     * count.
     */
    private static final String KEY_RESULT_DATA = "data";

    /**
     * Fallback returned by getInt for a missing key; it doubles as the failure marker, so a remote
     * value of -1 cannot be told apart from an absent one.
     */
    private static final int DEFAULT_VALUE = -1;

    /**
     * Status the remote side returns on success, whether in a bundle or as a plain int.
     */
    private static final int RESULT_OK = 100000;

    /**
     * Overwritten by every method with the binder's current service; no method relies on a value
     * left from an earlier call.
     */
    private IHealthOpenService mHealthOpenService;

    private static volatile HealthOpenServiceProxy mHealthOpenServiceProxy;

    private HealthOpenServiceProxy() {
    }

    /**
     * get the instance of HealthOpenServiceProxy.
     *
     * @return the instance of HealthOpenServiceProxy.
     */
    public static HealthOpenServiceProxy getInstance() {
        // Double-checked locking; the volatile field makes the instance visible to other threads
        // once it is assigned.
        if (mHealthOpenServiceProxy == null) {
            synchronized (HealthOpenServiceProxy.class) {
                if (mHealthOpenServiceProxy == null) {
                    mHealthOpenServiceProxy = new HealthOpenServiceProxy();
                }
            }
        }
        return mHealthOpenServiceProxy;
    }

    /**
     * get bonded device list info.
     *
     * @return Response of json str.
     */
    public Response<String> getBondDeviceListInfo() {
        try {
            LogUtil.i(TAG, "getBondDeviceListInfo");
            // Null here means the binder has not connected yet, or its connection was cleared,
            // which gives code 2002.
            mHealthOpenService = HealthOpenServiceBinder.getInstance().getService();
            Response<String> response = new Response<>();
            if (mHealthOpenService != null) {
                BaseBundle bundle = mHealthOpenService.queryBondDeviceListInfo();
                if (bundle == null) {
                    LogUtil.e(TAG, "getBondDeviceListInfo bundle is null");
                    response.setSuccess(false);
                    response.setErrorCode(25);
                    return response;
                }
                // Only the data string is checked; KEY_RESULT_CODE is not read. A missing key and
                // an empty string both give code 25.
                String data = bundle.getString(KEY_RESULT_DATA,"");
                if(TextUtil.isEmpty(data)){
                    LogUtil.e(TAG, "getBondDeviceListInfo data is empty");
                    response.setSuccess(false);
                    response.setErrorCode(25);
                    return response;
                }
                response.setSuccess(true);
                response.setErrorCode(0);
                response.setData(data);
            } else {
                LogUtil.e(TAG, "getBondDeviceListInfo service is null");
                response.setSuccess(false);
                response.setErrorCode(2002);
            }
            return response;
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getBondDeviceListInfo RemoteException " + e.getMessage());
            Response<String> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(13);
            return response;
        } catch (Exception e) {
            LogUtil.e(TAG, "getBondDeviceListInfo Exception:" + e.getMessage());
            Response<String> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(12);
            return response;
        }
    }

    /**
     * This Response return the number of bonded devices.
     *
     * @return Response of number of bonded devices.
     */
    public Response<Integer> getBondedDevicesCount() {
        // Example: bundle {code: 100000, data: 3} gives success with data 3; {code: 100000} with
        // no data gives -1 and so code 25; {code: 5} gives code 25. A count of 0 still counts as
        // success.
        int deviceCount;
        // The service is read once into a local variable, so the checks and the call all use the
        // same reference.
        IHealthOpenService service = HealthOpenServiceBinder.getInstance().getService();
        mHealthOpenService = service;
        if (service == null) {
            LogUtil.e(TAG, "mHealthOpenService is null");
            Response<Integer> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(2002);
            return response;
        }
        BaseBundle bundle;
        try {
             // As in the other methods, a RemoteException here becomes code 13.
             bundle = service.queryDeviceCount();
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getBondedDevicesCount RemoteException " + e.getMessage());
            Response<Integer> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(13);
            return response;
        }
        if (bundle == null) {
            LogUtil.e(TAG, "getBondedDevicesCount bundle is null");
            Response<Integer> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(25);
            return response;
        }
        // A bundle without a code key reads as -1, which fails the RESULT_OK check.
        int resultCode = bundle.getInt(KEY_RESULT_CODE, DEFAULT_VALUE);
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "getBondedDeviceCount resultCode error. resultCode:" + resultCode);
            Response<Integer> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(25);
            return response;
        }
        // The count is read only after the status check has passed.
        deviceCount = bundle.getInt(KEY_RESULT_DATA, DEFAULT_VALUE);
        if (deviceCount == DEFAULT_VALUE) {
            LogUtil.e(TAG, "getBondedDeviceCount deviceCount error");
            Response<Integer> response = new Response<>();
            response.setSuccess(false);
            response.setErrorCode(25);
            return response;
        }
        Response<Integer> response = new Response<>();
        response.setSuccess(true);
        response.setErrorCode(0);
        response.setData(deviceCount);
        LogUtil.e(TAG, "getBondedDeviceCount deviceCount = " + deviceCount);
        return response;
    }

    /**
     * registerDeviceStateListener.
     *
     * @param deviceId The device id.
     * @param listener iDeviceStateToThirdAppListener.
     * @return Response.
     */
    public Response<Void> registerDeviceStateListener(String deviceId, IDeviceStateToThirdAppListener listener) {
        try {
            // A null listener is only logged and is still passed to the remote call, whose result
            // code decides the response.
            if (listener == null) {
                LogUtil.e(TAG, "registerDeviceStateListener listener is null : ");
            }
            mHealthOpenService = HealthOpenServiceBinder.getInstance().getService();
            if (mHealthOpenService != null) {
                // Any int other than RESULT_OK, including a remote -1, maps to code 25.
                int resultCode = mHealthOpenService.registerDeviceStateToThirdAppListener(deviceId, listener);
                Response<Void> response = new Response<>();
                if (resultCode != RESULT_OK) {
                    LogUtil.e(TAG, "registerDeviceStateListener error resultCode:" + resultCode);
                    response.setErrorCode(25);
                    response.setSuccess(false);
                    return response;
                }
                response.setErrorCode(0);
                response.setSuccess(true);
                return response;
            } else {
                LogUtil.e(TAG, "service is null");
                Response<Void> response = new Response<>();
                response.setErrorCode(2002);
                response.setSuccess(false);
                return response;
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "registerDeviceStateListener RemoteException " + e.getMessage());
            Response<Void> response = new Response<>();
            response.setErrorCode(13);
            response.setSuccess(false);
            return response;
        } catch (Exception e) {
            LogUtil.e(TAG, "registerDeviceStateListener Exception:" + e.getMessage());
            Response<Void> response = new Response<>();
            response.setErrorCode(12);
            response.setSuccess(false);
            return response;
        }
    }

    /**
     * unregisterDeviceStateListener.
     *
     * @param deviceId deviceId.
     * @return Response.
     */
    public Response<Void> unregisterDeviceStateListener(String deviceId) {
        try {
            LogUtil.i(TAG, "unregisterDeviceStateListener");
            mHealthOpenService = HealthOpenServiceBinder.getInstance().getService();
            if (mHealthOpenService != null) {
                Response<Void> response = new Response<>();
                // Same mapping as registration: RESULT_OK gives success, any other code gives 25,
                // and a missing service gives 2002.
                int resultCode = mHealthOpenService.unregisterDeviceStateToThirdAppListener(deviceId);
                if (resultCode != RESULT_OK) {
                    LogUtil.e(TAG, "unregisterDeviceStateListener error resultCode:" + resultCode);
                    response.setErrorCode(25);
                    response.setSuccess(false);
                    return response;
                }
                response.setErrorCode(0);
                response.setSuccess(true);
                return response;
            } else {
                LogUtil.e(TAG, "service is null");
                Response<Void> response = new Response<>();
                response.setErrorCode(2002);
                response.setSuccess(false);
                return response;
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "unregisterDeviceStateListener RemoteException " + e.getMessage());
            Response<Void> response = new Response<>();
            response.setErrorCode(13);
            response.setSuccess(false);
            return response;
        } catch (Exception e) {
            LogUtil.e(TAG, "unregisterDeviceStateListener Exception " + e.getMessage());
            Response<Void> response = new Response<>();
            response.setErrorCode(12);
            response.setSuccess(false);
            return response;
        }
    }
}
