/*
 * Plain holder pairing a client with its set of goal requests and a concurrent map from request to
 * callback.
 */
package unnamed;

import com.hihonor.mcs.fitness.health.goals.GoalRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GoalSession {
    public IHealthMessageEvent client;
    public Set<GoalRequest> requests;
    public ConcurrentHashMap<GoalRequest, DataCallback> progress;
}
