/*
 * Abstract fragment base for hosting React Native content, acting as both a permission-aware host
 * and a main-component provider for subclasses that supply the component name and the
 * ReactDelegate. The delegate is built once in the constructor and kept in a private field.
 * Several lifecycle callbacks report to the networkbench agent: onCreateView, onResume and onStart
 * mark their start through NBSFragmentSession, onStart also marks its end, and view creation,
 * hidden changes and visibility hints go to FragmentTrackHelper after the superclass has handled
 * them.
 */
package com.dorbebex.react;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.MainComponentProvider;
import unnamed.ReactNativeHostBase;

/**
 * Marks the class for the networkbench agent; the NBSFragmentSession and FragmentTrackHelper calls
 * in the callbacks below report to it.
 */
@NBSInstrumented
public abstract class HonorReactFragment extends Fragment implements PermissionAwareActivity, MainComponentProvider  {

    @Override
    public abstract String obtainMainComponentName();

    /**
     * Called once, from the constructor; the returned delegate is stored in mReactDelegate.
     */
    public abstract ReactDelegate createReactFragmentDelegate();

    private ReactDelegate mReactDelegate;

    public HonorReactFragment() {
        // This runs during construction, before any subclass field initializers, so a subclass
        // implementation cannot rely on its own instance fields being set yet.
        mReactDelegate = createReactFragmentDelegate();
    }

    public ReactDelegate getReactDelegate(){
        return null;
    }

    public final ReactInstanceManager getReactInstanceManager() {
        throw null;
    }

    public ReactNativeHostBase getReactNativeHost() {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reports the start of view creation before any other work in this method.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        throw null;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        throw null;
    }

    @Override
    public void onResume() {
        // The resume mark is placed before the superclass call so the agent sees the callback
        // begin before the fragment resumes.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        throw null;
    }

    @Override
    public void onStart() {
        // The start and end marks bracket only the superclass call, so nothing else in onStart
        // falls between them.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reported after the superclass returns, passing the same view and saved state the
        // fragment received.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
           super.onHiddenChanged(hidden);
        // Forwards the new hidden flag to the tracker once the superclass has applied it.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the tracker after the superclass has stored it.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        throw null;

    }

    public boolean onKeyUp( int keyCode, KeyEvent event) {
        throw null;
    }

    public int checkPermission(String permission, int pid, int uid) {
        throw null;
    }

    @TargetApi(23)
    public int checkSelfPermission(String permission) {
        throw null;
    }

    @TargetApi(23)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        throw null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        throw null;
    }

    public boolean onBackPressed() {
        throw null;
    }
}
