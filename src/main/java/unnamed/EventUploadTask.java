/*
 * When the event configuration allows uploading, this task queues a single upload of the events
 * held in the manager's primary and secondary stores, running it on the manager's executor. run()
 * never uploads on its own thread and never throws, because any exception is logged.
 */
package unnamed;

import android.content.Context;

public final class EventUploadTask extends TaskManager.BaseTask {
    private Context context;

    @Override
    public String getTaskId() {
        return "100886";
    }

    private boolean isUploadEnabled() {
        return EventManager.getInstance(this.context).getConfig().uploadEnabled;
    }

    public EventUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (isUploadEnabled()) {
                PushLogger.verbose(this.context.getPackageName() + " begin upload event");
                EventManager eventManager = EventManager.getInstance(this.context);
                if (eventManager.getConfig().uploadEnabled) {
                    EventUploader uploader = new EventUploader();
                    uploader.add(eventManager.primaryStore);
                    uploader.add(eventManager.secondaryStore);
                    // The upload runs later on the executor, so run() returns before it finishes
                    // and cannot see upload failures.
                    eventManager.executor.execute(uploader);
                }
            }
        } catch (Exception e) {
            PushLogger.logThrowable(e);
        }
    }
}
