package unnamed;

import android.view.View;

public final class DevSupportAttachListener implements View.OnAttachStateChangeListener {
    public final zh2 host;
    public final View view;

    public DevSupportAttachListener(zh2 instance, View view) {
        this.host = instance;
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Runs once: the listener removes itself on the first attach and then enables dev support.
        this.view.removeOnAttachStateChangeListener(this);
        this.host.j.setDevSupportEnabled(true);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
