/*
 * Produces an ImageInfo for a key on an executor thread. call hands off to call_2, which checks
 * the shared cancellation flag, tries the host's staging area, and falls back to a disk read. A
 * disk miss or a failed disk read returns null instead of throwing, while cancellation and thread
 * interruption surface as exceptions.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Looks the key up in the staging area first and reads it from disk when it is not there.
 */
@NBSInstrumented
public final class FetchEntryCallable implements Callable {

  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  /** The key of the image */
  final ContentUriFilter key;

  /** The cancellation token to check for cancellation */
  final AtomicBoolean isCancelled;

  /** The task helper that exposes fetch methods */
  final TaskHost taskHost;

  final Object token;

  public FetchEntryCallable(
      TaskHost taskHost,
      Object token,
      AtomicBoolean isCancelled,
      ContentUriFilter key) {
    this.taskHost = taskHost;
    this.token = token;
    this.isCancelled = isCancelled;
    this.key = key;
  }

  /**
   * Returns the staged or freshly decoded image, or null when the disk has nothing or the read
   * fails. It throws CancellationException when cancelled before the lookup and
   * InterruptedException when interrupted after it.
   */
  public ImageInfo call_2() throws Exception {
      NBSRunnableInstrumentation.preRunMethod(this);
      ImageInfo image;
      try {
          // This is checked before any lookup, so a task cancelled while still queued does no disk
          // work.
          if (isCancelled.get()) {
              CancellationException cancelled = new CancellationException();
              NBSRunnableInstrumentation.sufRunMethod(this);
              throw cancelled;
          }
          image = taskHost.stagingArea.get(key);
          if (image != null) {
              key.getKey();
              int level = DebugLog.level;
          } else {
              key.getKey();
              int level = DebugLog.level;
              try {
                  final ByteBufferData expectedEncodedImage = TaskHost.readFromDisk(taskHost, key);
                  if (expectedEncodedImage == null) {
                      NBSRunnableInstrumentation.sufRunMethod(this);
                      return null;
                  }
                  // The reference wraps the encoded data only while ImageInfo is built; it is
                  // closed on both the success path and the failure path.
                  final ResourceReference ref = ResourceReference.of(expectedEncodedImage);
                  try {
                      image = new ImageInfo(ref);
                  } catch (Throwable e) {
                      ResourceReference.closeSafely(ref);
                      NBSRunnableInstrumentation.sufRunMethod(this);
                      // An Exception rethrown here is caught by the enclosing handler and becomes
                      // a null result; only throwables that are not Exceptions escape.
                      throw e;
                  }
                  ResourceReference.closeSafely(ref);
              } catch (Exception exception) {
                  // a failed disk read yields no image
                  NBSRunnableInstrumentation.sufRunMethod(this);
                  return null;
              }
          }

          // Thread.interrupted also clears the flag. The image is closed first, so no open image
          // is left behind when the interrupt is reported.
          if (Thread.interrupted()) {
              image.close();
              InterruptedException interrupted = new InterruptedException();
              NBSRunnableInstrumentation.sufRunMethod(this);
              throw interrupted;
          }
      } catch (Throwable e) {
          try {
              NBSRunnableInstrumentation.sufRunMethod(this);
              throw e;
          } finally {
              NBSRunnableInstrumentation.sufRunMethod(this);
          }
      }
      NBSRunnableInstrumentation.sufRunMethod(this);
      return image;
  }

  @Override
  public Object call() throws Exception {
    NBSRunnableInstrumentation.preRunMethod(this);
    Object localObject = call_2();
    NBSRunnableInstrumentation.sufRunMethod(this);
    return localObject;
  }
}
