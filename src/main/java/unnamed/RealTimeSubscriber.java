package unnamed;

import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

/**
 * Carries the client, the requested data type, and the listener for real-time data.
 */
public final class RealTimeSubscriber extends HealthDataRealTimeListenerStub {
    public final ConnectionCallback client;
    public final int dataType;
    public final RealTimeDataListener listener;
    public final GoalProgress request;

    /**
     * The GoalProgressHolder.Impl is stored as the GoalProgress request.
     */
    public RealTimeSubscriber(ConnectionCallback connectionCallback, GoalProgressHolder.Impl goalProgress, int i, RealTimeDataListener realTimeDataListener) {
        this.client = connectionCallback;
        this.request = goalProgress;
        this.dataType = i;
        this.listener = realTimeDataListener;
    }

}
