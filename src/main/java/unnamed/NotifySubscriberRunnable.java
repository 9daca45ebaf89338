/*
 * When run, delivers one stored outcome of a BaseDataSource to a ResultSubscriber. Failure is
 * checked before cancellation, so a runnable built with both flags true reports only onFailure.
 * With neither flag set, the subscriber gets onNewResult with the source. The body sits between
 * NBSRunnableInstrumentation pre-run and post-run calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class NotifySubscriberRunnable implements Runnable {
   final boolean isFailure;

   final ResultSubscriber dataSubscriber;

   final boolean isCancellation;
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

   final BaseDataSource outer;

   public NotifySubscriberRunnable(BaseDataSource outer, boolean isFailure, ResultSubscriber dataSubscriber, boolean isCancellation) {
      this.outer = outer;
      this.isFailure = isFailure;
      this.dataSubscriber = dataSubscriber;
      this.isCancellation = isCancellation;
   }

   @Override
   public void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      if(this.isFailure) {
         this.dataSubscriber.onFailure(this.outer);
      } else if(this.isCancellation) {
         this.dataSubscriber.onCancellation();
      } else {
         this.dataSubscriber.onNewResult(this.outer);
      }

      // There is no try/finally, so this post-run call is skipped if a subscriber method throws.
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
