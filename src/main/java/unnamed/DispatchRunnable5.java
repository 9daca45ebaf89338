/*
 * A Runnable that picks its work by a mode code and casts target and argument to the types that
 * mode expects.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import com.hihonor.mcs.fitness.health.task.Task;

import java.util.concurrent.Callable;

/** Mode 0 applies a view transition; any other mode runs a callable and completes a task with its outcome. */
public final class DispatchRunnable5 implements Runnable {

    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchRunnable5(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object argument = this.argument;
        Object target = this.target;

        switch (mode) {
            case 0:
                // In mode 0 the target must be a ViewTransition and the argument a View array, or
                // these casts throw ClassCastException.
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                break;
            default:
                Task task = (Task) target;
                Callable callable = (Callable) argument;
                try {
                    // The callable's return value completes the task, with true as the second
                    // argument. An Exception thrown by the callable goes to setException instead,
                    // while Errors are not caught here.
                    task.setResult(callable.call(), true);
                } catch (Exception e) {
                    task.setException(e);
                }
                break;
        }
    }
}
