/*
 * Forwards Android memory-trim callbacks to every listener in the shared synchronized set;
 * construction registers the instance with the application context, so callbacks start
 * immediately.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.facebook.react.bridge.MemoryPressureListener;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MemoryPressureNotifier implements ComponentCallbacks2 {
	public final Set<MemoryPressureListener> listeners = Collections.synchronizedSet(new LinkedHashSet<>());

	public MemoryPressureNotifier(Application application) {
		application.getApplicationContext().registerComponentCallbacks(this);
	}

	@Override
	public final void onTrimMemory(int level) {
		// Copying to an array first lets listeners be added or removed during the loop without
		// breaking iteration, and keeps insertion order.
		final MemoryPressureListener[] snapshot = listeners.toArray(new MemoryPressureListener[listeners.size()]);
		for(MemoryPressureListener next: snapshot) {
			next.handleMemoryPressure(level);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {}

	@Override
	public final void onLowMemory() {}
}
