/*
 * Receives real-time health data callbacks over Binder and routes each response to the
 * subscriber's callbacks. Transaction 1 carries an optional response parcel. Its error code and
 * message decide whether the request failed, succeeded, or delivered a sample. Reported failures
 * remove the data type's entry from the client's listeners. The stub casts itself to
 * RealTimeSubscriber to reach that state, so it works only as that subclass.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.health.provider.HealthDataRemoteResponse;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HealthDataRealTimeListenerStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    public HealthDataRealTimeListenerStub() {
        attachInterface(this, "com.health.provider.IHealthDataRealTimeListener");
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes other than 1 and this one go to Binder's default handling; this one only answers
        // with the interface descriptor string.
        if (i != 1598968902) {
            if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel.enforceInterface("com.health.provider.IHealthDataRealTimeListener");
            // A non-zero int before the parcel marks a response as present; zero gives null, which
            // is only logged below.
            HealthDataRemoteResponse healthDataRemoteResponse = parcel.readInt() != 0 ? (HealthDataRemoteResponse) HealthDataRemoteResponse.CREATOR.createFromParcel(parcel) : null;
            // Reading listener, client, request and dataType needs this instance to be a
            // RealTimeSubscriber; any other subclass throws ClassCastException here, outside the
            // try.
            RealTimeSubscriber realTimeSubscriber = (RealTimeSubscriber) this;
            RealTimeDataListener realTimeDataListener = realTimeSubscriber.listener;
            if (healthDataRemoteResponse == null) {
                ConnectionCallback connectionCallback = ConnectionCallback.INSTANCE;
                SdkHelper.logError("z00", "registerRealTimeListener healthDataRemoteResponse is null.");
            } else {
                ConnectionCallback connectionCallback2 = ConnectionCallback.INSTANCE;
                Integer code = healthDataRemoteResponse.errorCode;
                SdkHelper.logInfo("z00", "healthDataRemoteResponse: code=" + code);
                try {
                    ConnectionCallback connectionCallback3 = realTimeSubscriber.client;
                    DataCallback dataCallback = realTimeSubscriber.request;
                    int dataType = realTimeSubscriber.dataType;
                    String message = healthDataRemoteResponse.errorMessage;
                    // A null errorCode makes intValue throw, which falls into the generic catch
                    // and is only logged. Any code other than 1 goes to the request callback's
                    // onFail and removes the entry for this data type.
                    if (code.intValue() != 1) {
                        dataCallback.onFail(code.intValue(), message);
                        connectionCallback3.listeners.remove(Integer.valueOf(dataType));
                    } else {
                        // With code 1 the message is itself JSON. A missing or null "code" key
                        // means it holds sample fields for onResult; code 200 calls onSuccess with
                        // no payload; any other code is a failure.
                        JSONObject jSONObject = new JSONObject(message);
                        if (jSONObject.isNull("code")) {
                            SampleData sampleData = new SampleData();
                            ConnectionCallback.fillSampleData(connectionCallback3, sampleData, jSONObject, dataType);
                            realTimeDataListener.onResult(sampleData);
                        } else if (jSONObject.getInt("code") == 200) {
                            dataCallback.onSuccess(dataType, null);
                        } else {
                            // A missing "msg" key makes getString throw JSONException, which is
                            // then handled as a parse failure.
                            dataCallback.onFail(jSONObject.getInt("code"), jSONObject.getString("msg"));
                            connectionCallback3.listeners.remove(Integer.valueOf(dataType));
                        }
                    }
                } catch (JSONException | ParseFailure e) {
                    ConnectionCallback connectionCallback4 = ConnectionCallback.INSTANCE;
                    SdkHelper.logError("z00", "convertJsonToSampleData failed.");
                    realTimeDataListener.onFail(100001, "DATA_PARSE_FAILED");
                } catch (Exception e) {
                    ConnectionCallback connectionCallback5 = ConnectionCallback.INSTANCE;
                    SdkHelper.logError("z00", "registerRealTimeListener unknown exception from client");
                }
            }
            // Reached after every branch above, including caught exceptions, so the caller gets a
            // normal reply either way.
            parcel2.writeNoException();
            return true;
        }
        parcel2.writeString("com.health.provider.IHealthDataRealTimeListener");
        return true;
    }
}
