/*
 * Measures how long an activity stays in the foreground and reports it as an event.
 * onActivityResumed stores the resume time in whole seconds and keeps the first resumed activity's
 * local class name. onActivityPaused builds a "package|class:start,end" message, hands it to
 * EventReporter as an ActivityActiveTimeStamp BusEvent, then clears both fields. Those two fields
 * carry the state from resume to pause, so a pause reports only after a resume or a
 * constructor-supplied start time.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks
{
    public final Context context;
    public String resumeTime;
    public String activityClassName;

    public ActivityLifecycleTracker(Context context, String resumeTime)
    {
        this.context = context;
        this.resumeTime = resumeTime;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {

    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        if(TextUtils.isEmpty(activityClassName))
        {
            activityClassName = activity.getLocalClassName();
        }
        // Whole seconds since the epoch as text: 5,250 ms becomes "5".
        resumeTime = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        String className = activity.getLocalClassName();
        // A second pause with no resume in between reports nothing, because each report clears
        // resumeTime.
        if(TextUtils.isEmpty(resumeTime) || TextUtils.isEmpty(className))
        {
            return;
        }
        activityClassName = "";
        if(!TextUtils.isEmpty(activityClassName) && !TextUtils.equals(activityClassName, className))
        {
            resumeTime = "";
            return;
        }
        // Package "p", class "ui.Main", resumed at 100 s and paused at 160 s gives
        // "p|ui.Main:100,160".
        String message = context.getPackageName() + "|" + className + ":" + resumeTime + "," + String.valueOf(System.currentTimeMillis() / 1000);
        BusEvent busEvent = new BusEvent();
        busEvent.content = message;
        busEvent.setTimestamp(System.currentTimeMillis());
        busEvent.action = BroadcastAction.ActivityActiveTimeStamp;
        EventReporter.report(context, busEvent);
        // Clearing both fields makes the next report wait for a new resume.
        resumeTime = "";
        activityClassName = "";
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }

}
