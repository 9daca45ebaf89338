package com.hihonor.secure.android.common.intent;

import android.content.Intent;

/**
 * Stand-in for the vendor security SDK's SafeIntent: an Intent that can tell whether its extras
 * are malformed (an "intent bomb").
 */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    /** Whether reading the extras fails. */
    public boolean d() {
        try {
            getStringExtra("ANYTHING");
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
