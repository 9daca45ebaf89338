/*
 * STAND-IN for the vendor system extension com.hihonor.android.os.Build (a vendor ROM's framework
 * class, on no registry): the device's MagicUI version, which a ROM of another maker doesn't have
 * (null here, as LogUploadVersionInfo reads it: "" is sent).
 */
package com.hihonor.android.os;

public final class Build {
    public static final String MAGIC_VERSION = null;

    private Build() {
    }
}
