/*
 * Holds what a real-time data subscription needs: the connection, the requested data type, the
 * listener for incoming data and the result callback. All four fields are final and are set only
 * in the constructor.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

public final class RealTimeSubscriber extends HealthDataRealTimeListenerStub {
    public final ConnectionCallback client;
    public final int dataType;
    public final RealTimeDataListener listener;
    public final DataCallback request;

    /**
     * The subscribe call's TaskResultCallback is stored as the request.
     */
    public RealTimeSubscriber(ConnectionCallback connectionCallback, TaskResultCallback goalProgress, int i, RealTimeDataListener realTimeDataListener) {
        this.client = connectionCallback;
        this.request = goalProgress;
        this.dataType = i;
        this.listener = realTimeDataListener;
    }

}
