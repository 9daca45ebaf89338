/* STAND-IN for the vendor health kit's GoalListener (not served): hears a goal's readings. */
package com.hihonor.mcs.fitness.health.goals;

public interface GoalListener {
    void onReceived(GoalEvent event);
}
