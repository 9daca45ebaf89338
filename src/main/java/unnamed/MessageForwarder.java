/*
 * Handler callback that passes its stored string to the receiver only for messages whose what is
 * 1, and reports every message as handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageForwarder
  implements Handler.Callback
{
  public final MessageReceiver receiver;
  public final String value;
  
  public MessageForwarder(MessageReceiver receiver, String value)
  {
    this.receiver = receiver;
    this.value = value;
  }
  
  @Override
  public final boolean handleMessage(Message msg)
  {
    if (msg.what != 1) {
      return true;
    }
    this.receiver.onMessage(this.value);
    return true;
  }
}
