package com.hihonor.health.standin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.health.provider.HealthDataDeleteRequest;
import com.health.provider.HealthDataInsertRequest;
import com.health.provider.HealthDataQueryRequest;
import com.health.provider.HealthDataUpdateRequest;
import com.health.provider.HealthMessageOption;
import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HealthDataJson;
import unnamed.HealthRemoteService;

/**
 * Stand-in for the health data store of the vendor health app com.hihonor.health (an app this
 * machine lacks), in memory: the samples and records the simulated watch or the app wrote. binder()
 * is the app's IHealthDataManager service (com.health.provider.IHealthDataManager, the transactions
 * the kit's client side writes): it authorises the calling app, answers queries by data type and time
 * window (both ends included) in the asked order, one page of limit from offset, inserts, updates
 * (the sample of the same type and start) and deletes (type 0: every type), and acknowledges realtime
 * and goal subscriptions, handing the realtime listener each sample inserted of its type. Each answer
 * goes to the call's callback binder: code 1 with the JSON data (or count) is success.
 */
public class HealthDataStandIn {
    private static final HealthDataStandIn STORE = new HealthDataStandIn();
    private static final String DESCRIPTOR = "com.health.provider.IHealthDataManager";
    private static final String REALTIME_LISTENER = "com.health.provider.IHealthDataRealTimeListener";
    private static final String MESSAGE_EVENT = "com.health.provider.IHealthMessageEvent";
    private final List<SampleData> samples = new ArrayList<>();
    private final List<SampleRecord> records = new ArrayList<>();
    private final Map<Integer, IBinder> realTimeListeners = new HashMap<>();
    /** Whether the user lets apps read and write their health data in the health app. */
    public volatile boolean accessGranted = true;

    public static HealthDataStandIn store() {
        return STORE;
    }

    /** A sample the watch wrote. */
    public synchronized void add(SampleData data) {
        samples.add(data);
    }

    public synchronized void clear() {
        samples.clear();
        records.clear();
        realTimeListeners.clear();
    }

    /** A record (a sample over a span, such as a night's sleep) the watch wrote. */
    public synchronized void addRecord(SampleRecord record) {
        records.add(record);
    }

    public IBinder binder() {
        return service;
    }

    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 11) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            try {
                if (!accessGranted && code <= 5) {
                    throw new SecurityException("the user has not authorised this app's health data");
                }
                switch (code) {
                    case 2:
                        data.readInt();
                        insert(HealthDataInsertRequest.CREATOR.createFromParcel(data), data.readStrongBinder());
                        break;
                    case 3:
                        data.readInt();
                        delete(HealthDataDeleteRequest.CREATOR.createFromParcel(data), data.readStrongBinder());
                        break;
                    case 4:
                        data.readInt();
                        update(HealthDataUpdateRequest.CREATOR.createFromParcel(data), data.readStrongBinder());
                        break;
                    case 5:
                        data.readInt();
                        query(HealthDataQueryRequest.CREATOR.createFromParcel(data), data.readStrongBinder());
                        break;
                    case 6:
                        subscribe(data.readInt(), data.readStrongBinder());
                        break;
                    case 9:
                        data.readInt();
                        acknowledgeGoal(HealthMessageOption.CREATOR.createFromParcel(data), data.readStrongBinder());
                        break;
                    default:
                        // 1 authorize (granted above), 7 cancelRequest, 8 registerListener, 10 subscribe: nothing to keep.
                        break;
                }
                reply.writeNoException();
                if (code == 11) {
                    reply.writeString("1");
                }
            } catch (SecurityException | IllegalArgumentException e) {
                reply.writeException(e);
            }
            return true;
        }
    };

    private synchronized void insert(HealthDataInsertRequest request, IBinder callback) throws RemoteException {
        List<HealthData> written = HealthDataJson.parse(request.data, request.dataType);
        for (HealthData data : written) {
            if (data instanceof SampleRecord) {
                records.add((SampleRecord) data);
            } else {
                samples.add((SampleData) data);
            }
        }
        send(callback, HealthRemoteService.DESCRIPTOR, 1, null, written.size());
        IBinder listener = realTimeListeners.get(request.dataType);
        for (HealthData data : listener == null ? new ArrayList<HealthData>() : written) {
            send(listener, REALTIME_LISTENER, 1, HealthDataJson.toJson(data), null);
        }
    }

    private synchronized void update(HealthDataUpdateRequest request, IBinder callback) throws RemoteException {
        int updated = 0;
        for (HealthData data : HealthDataJson.parse(request.data, request.dataType)) {
            List<? extends HealthData> store = data instanceof SampleRecord ? records : samples;
            for (int i = 0; i < store.size(); i++) {
                if (store.get(i).getDataType() == data.getDataType() && store.get(i).getStartTime() == data.getStartTime()) {
                    ((List<HealthData>) store).set(i, data);
                    updated++;
                }
            }
        }
        send(callback, HealthRemoteService.DESCRIPTOR, 1, null, updated);
    }

    private synchronized void delete(HealthDataDeleteRequest request, IBinder callback) throws RemoteException {
        int before = samples.size() + records.size();
        for (List<? extends HealthData> store : java.util.Arrays.asList(samples, records)) {
            store.removeIf(data -> (request.dataType == 0 || data.getDataType() == request.dataType)
                    && data.getStartTime() >= request.startTime && data.getStartTime() <= request.endTime);
        }
        send(callback, HealthRemoteService.DESCRIPTOR, 1, null, before - samples.size() - records.size());
    }

    private synchronized void query(HealthDataQueryRequest request, IBinder callback) throws RemoteException {
        List<HealthData> found = new ArrayList<>();
        for (List<? extends HealthData> store : java.util.Arrays.asList(samples, records)) {
            for (HealthData data : store) {
                if (data.getDataType() == request.dataType && data.getStartTime() >= request.startTime
                        && data.getStartTime() <= request.endTime) {
                    found.add(data);
                }
            }
        }
        Comparator<HealthData> byStart = Comparator.comparingLong(HealthData::getStartTime);
        found.sort(request.sortType == 1 ? byStart : byStart.reversed());
        int from = Math.min(found.size(), Math.max(0, request.offset));
        int to = request.limit > 0 ? Math.min(found.size(), from + request.limit) : found.size();
        send(callback, HealthRemoteService.DESCRIPTOR, 1, HealthDataJson.toJson(found.subList(from, to)), found.size());
    }

    /** A realtime listener for a data type: acknowledged with code 200, then handed that type's new samples. */
    private synchronized void subscribe(int dataType, IBinder listener) throws RemoteException {
        realTimeListeners.put(dataType, listener);
        send(listener, REALTIME_LISTENER, 1, "{\"code\":200}", null);
    }

    /** A goal subscription: answered with its responseData code 1 (accepted). */
    private void acknowledgeGoal(HealthMessageOption option, IBinder event) throws RemoteException {
        Parcel message = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            message.writeInterfaceToken(MESSAGE_EVENT);
            message.writeInt(1);
            message.writeInt(option.subscribeType);
            message.writeInt(option.dataType);
            message.writeDouble(option.targetValue);
            message.writeString("{\"responseData\":{\"code\":1}}");
            event.transact(1, message, reply, 0);
        } finally {
            reply.recycle();
            message.recycle();
        }
    }

    /** Transaction 1 of a callback binder: a HealthDataRemoteResponse (code, message, result, protocol 1, status 0). */
    private static void send(IBinder listener, String descriptor, int code, String message, Integer result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(1);
            data.writeInt(code);
            data.writeString(message);
            data.writeValue(result);
            data.writeInt(1);
            data.writeInt(0);
            listener.transact(1, data, reply, 0);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
