/*
 * Turns on the React instance manager's developer support once the given view is first attached to
 * a window.
 */
package unnamed;

import android.view.View;

public final class DevSupportAttachListener implements View.OnAttachStateChangeListener {
    public final com.facebook.react.ReactInstanceManager host;
    public final View view;

    public DevSupportAttachListener(com.facebook.react.ReactInstanceManager instance, View view) {
        this.host = instance;
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Removing itself first makes this a one-shot listener, so a later re-attachment does not
        // enable dev support again.
        this.view.removeOnAttachStateChangeListener(this);
        this.host.getDevSupportManager().setDevSupportEnabled(true);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
