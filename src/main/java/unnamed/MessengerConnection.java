/*
 * Connects a MessengerClient to a bound service. On connect, it sets up the messenger and sends
 * the messages that were queued before binding finished. On disconnect, it drops the messenger.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Iterator;

public final class MessengerConnection implements ServiceConnection {
    public final MessengerClient client;

    public MessengerConnection(MessengerClient messengerClient) {
        this.client = messengerClient;
    }

    @Override
    // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Locks the client, so code that also locks it sees either the queue or the live
        // messenger, not a half-flushed state.
        synchronized (this.client) {
            MessengerClient messengerClient = this.client;
            messengerClient.messenger = new Messenger(iBinder);
            messengerClient.binding = false;
            // Flush messages queued while the service was not yet connected
            Iterator it = messengerClient.pendingMessages.iterator();
            while (it.hasNext()) {
                // A failed send is logged and skipped, so the remaining queued messages are still
                // attempted.
                try {
                    this.client.messenger.send((Message) it.next());
                } catch (RemoteException e) {
                    AppLog.logThrowable(e);
                }
            }
            // Clears the queue only after every message has been tried, including any that failed.
            this.client.pendingMessages.clear();
        }
    }

    @Override
    // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        MessengerClient messengerClient = this.client;
        // Clearing the messenger and the binding flag lets the client know it must bind again
        // before sending.
        messengerClient.messenger = null;
        messengerClient.binding = false;
    }
}
