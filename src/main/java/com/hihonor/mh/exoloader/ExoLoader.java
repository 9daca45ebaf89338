/*
 * Final class with no members; ResourceLruCache takes an instance as its first constructor
 * argument.
 */
package com.hihonor.mh.exoloader;

public final class ExoLoader {
}
