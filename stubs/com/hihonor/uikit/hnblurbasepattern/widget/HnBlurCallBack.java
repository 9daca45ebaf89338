/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): told when the blur pattern turns
 * the blur of its top or bottom bar on or off.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

public interface HnBlurCallBack {
    void topBlurEnabled();

    void topBlurDisabled();

    void bottomBlurEnabled();

    void bottomBlurDisabled();
}
