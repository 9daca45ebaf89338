// Stand-in for the vivo Push SDK (com.vivo.push): result of a PushClient action (0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
