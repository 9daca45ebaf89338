/*
 * Task with the fixed id 10053 whose run only calls getClass on the owner, which throws
 * NullPointerException if the owner is null.
 */
package unnamed;

public final class ErrorReportTask extends TaskDispatcher.BaseTask {
    final ReportOwner owner;

    public ErrorReportTask(ReportOwner reportOwner) {
        this.owner = reportOwner;
    }

    @Override // unnamed.TaskDispatcher.BaseTask
    public String getId() {
        return "10053";
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.getClass();
    }
}
