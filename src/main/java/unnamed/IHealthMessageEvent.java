/*
 * Binder interface through which a remote provider delivers health messages. For transaction 1,
 * Stub reads a HealthMessage and parses its JSON data. Without a responseData object, the message
 * becomes a GoalEvent that is sent to the listener. With one, it settles the pending goal request
 * kept in the connection's session for that listener. Transaction 1598968902 returns the
 * descriptor, and any other code goes to Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.health.provider.HealthMessage;
import com.hihonor.mcs.fitness.health.goals.GoalEvent;
import com.hihonor.mcs.fitness.health.goals.GoalListener;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;

import java.util.HashMap;

import org.json.JSONObject;

public interface IHealthMessageEvent extends IInterface {
    abstract class Stub extends Binder implements IHealthMessageEvent {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, "com.health.provider.IHealthMessageEvent");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.health.provider.IHealthMessageEvent");
                // This cast requires the concrete Stub to be a MessageHandler, and it runs outside
                // the try block, so a ClassCastException would not be caught here.
                MessageHandler messageHandler = (MessageHandler) this;
                ConnectionCallback connectionCallback = messageHandler.connectionCallback;
                // A leading non-zero int means a HealthMessage follows in the parcel; zero means
                // null was sent.
                HealthMessage healthMessage = data.readInt() != 0 ? HealthMessage.CREATOR.createFromParcel(data) : null;
                GoalListener goalListener = messageHandler.listener;
                try {
                    if (healthMessage == null) {
                        ConnectionCallback connectionCallback2 = ConnectionCallback.INSTANCE;
                        SdkHelper.logError("z00", "subscribe healthMessage is null.");
                    } else {
                        Integer dataType = healthMessage.dataType;
                        String str = healthMessage.data;
                        if (str == null) {
                            ConnectionCallback connectionCallback3 = ConnectionCallback.INSTANCE;
                            SdkHelper.logError("z00", "subscribe healthMessage is null.");
                        } else {
                            ConnectionCallback connectionCallback4 = ConnectionCallback.INSTANCE;
                            StringBuilder sb = new StringBuilder();
                            sb.append("subscribe messageArrived, dataType=");
                            sb.append(dataType);
                            SdkHelper.logInfo("z00", sb.toString());
                            JSONObject jsonObject = new JSONObject(str);
                            boolean isNull = jsonObject.isNull("responseData");
                            Double d = healthMessage.targetValue;
                            Integer num = healthMessage.subscribeType;
                            // isNull is true both when responseData is absent and when it holds
                            // JSON null, and either case is treated as a goal event.
                            if (isNull) {
                                GoalEvent goalEvent = new GoalEvent();
                                goalEvent.setSubscribeType(num);
                                goalEvent.setDataType(dataType);
                                // The data string is parsed a second time here; a missing
                                // realValue throws JSONException, which the outer catch logs.
                                goalEvent.setRealValue(new JSONObject(str).getDouble("realValue"));
                                goalEvent.setTargetValue(d);
                                goalListener.onReceived(goalEvent);
                            } else {
                                // The lookup key truncates the target to an int, for example
                                // 1500.7 becomes 1500; a null target throws NullPointerException,
                                // which the outer catch logs.
                                GoalRequest goalRequest = new GoalRequest(dataType, num, d.intValue());
                                HashMap sessions = connectionCallback.sessionsByListener;
                                // Each level is checked, so a response with no matching session or
                                // pending callback is dropped without effect.
                                if (sessions.get(goalListener) != null) {
                                    if (((GoalSession) sessions.get(goalListener)).progress != null) {
                                        if (((GoalSession) sessions.get(goalListener)).progress.get(goalRequest) != null) {
                                            int i = jsonObject.getJSONObject("responseData").getInt("code");
                                            // Code 1 goes to onSuccess; any other code goes to
                                            // onFail and also removes the request from the
                                            // session. In both cases the pending callback is then
                                            // removed.
                                            if (i == 1) {
                                                ((GoalSession) sessions.get(goalListener)).progress.get(goalRequest).onSuccess(i, null);
                                            } else {
                                                // Read before anything is removed, so a missing data
                                                // field throws before the session is changed.
                                                String string = jsonObject.getJSONObject("responseData").getString("data");
                                                ((GoalSession) sessions.get(goalListener)).requests.remove(goalRequest);
                                                ((GoalSession) sessions.get(goalListener)).progress.get(goalRequest).onFail(i, string);
                                            }
                                            ((GoalSession) sessions.get(goalListener)).progress.remove(goalRequest);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ConnectionCallback connectionCallback5 = ConnectionCallback.INSTANCE;
                    SdkHelper.logError("z00", "subscribe unknown exception from client");
                }
                // Also reached after a caught exception, so the caller always gets a normal reply
                // for code 1.
                reply.writeNoException();
                return true;
            }
            // Binder's interface transaction; the reply is only the descriptor string.
            if (code == 1598968902) {
                reply.writeString("com.health.provider.IHealthMessageEvent");
                return true;
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
