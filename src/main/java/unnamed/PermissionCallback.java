package unnamed;

import com.facebook.react.bridge.Callback;

/**
 * A permission result kept by the React container until the activity resumes; then it goes to the
 * delegate's listener, which is dropped once it reports the result handled.
 */
public final class PermissionCallback implements Callback {
    private final ReactActivityDelegateBase delegate;
    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;

    public PermissionCallback(ReactActivityDelegateBase delegate, int requestCode, String[] permissions, int[] grantResults) {
        this.delegate = delegate;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void invoke(Object... args) {
        if (delegate.permissionListener != null
                && delegate.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            delegate.permissionListener = null;
        }
    }
}
