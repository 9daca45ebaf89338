/*
 * STAND-IN for the vendor account lite SDK: the logger under its second package name; the same
 * logger as com.hihonor.honorid.lite.utils.log.Logger2.
 */
package com.hihonor.honorid.lite.utils.logging;

public final class Logger2 extends com.hihonor.honorid.lite.utils.log.Logger2 {
}
