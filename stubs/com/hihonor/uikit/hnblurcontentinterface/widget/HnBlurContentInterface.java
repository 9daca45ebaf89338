/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's marker for content that
 * scrolls under a blurred bar.
 */
package com.hihonor.uikit.hnblurcontentinterface.widget;

public interface HnBlurContentInterface {
}
