/*
 * Base React Native activity that leaves delegate creation and the root component name to
 * subclasses; getMainComponentName is final and only forwards to obtainMainComponentName, so
 * subclasses choose the component there.
 */
package com.dorbebex.react;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import unnamed.MainComponentProvider;

/**
 *
 * @see ReactActivity
 */
public abstract class HonorReactActivity extends ReactActivity implements MainComponentProvider {
    @Override
    public abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass receives null, so no saved instance state is passed up when the activity
        // is recreated.
        super.onCreate(null);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    @Nullable
    public final String getMainComponentName() {
        return obtainMainComponentName();
    }

    @Override
    public abstract String obtainMainComponentName();
}
