package com.dorbebex.research.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.research.R;
import com.dorbebex.research.library.widget.refreshlayout.HnPullToRefreshLayout;

/**
 * binding
 *
 */
public abstract class ActivityMessageRecordsBinding extends ViewDataBinding {
    /**
     * 下拉刷新
     */
    @NonNull
    public final HnPullToRefreshLayout pullToRefreshLayout;

    /**
     * 列表
     */
    @NonNull
    public final RecyclerView rlvMessage;

    /**
     * Constructor
     *
     * @param component component
     * @param view view
     * @param localFieldCount localFieldCount
     * @param pullToRefreshLayout HnPullToRefreshLayout
     * @param rlvMessage RecyclerView
     */
    public ActivityMessageRecordsBinding(Object component, View view, int localFieldCount,
                                            HnPullToRefreshLayout pullToRefreshLayout,
                                            RecyclerView rlvMessage) {
        // Both views must come from activity_message_records; this class only stores them.
        super(component, view, localFieldCount);
        this.pullToRefreshLayout = pullToRefreshLayout;
        this.rlvMessage = rlvMessage;
    }

    /**
     * bind
     *
     * @param view view
     * @return ActivityMessageRecordsBinding
     */
    public static ActivityMessageRecordsBinding bind(@NonNull View view) {
        // Routes through the deprecated overload so the layout id and the cast live in one place.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view view
     * @param component component
     * @return ActivityMessageRecordsBinding
     */
    @Deprecated
    public static ActivityMessageRecordsBinding bind(@NonNull View view,
                                                     @Nullable Object component) {
        // The cast assumes the view is the root of activity_message_records; a view from another
        // layout yields a different binding type.
        return (ActivityMessageRecordsBinding) bind(component, view,
                R.layout.activity_message_records);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @return ActivityMessageRecordsBinding
     */
    @NonNull
    public static ActivityMessageRecordsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // Uses the default component, the same one bind(View) uses, so both entry points behave
        // alike.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param root root
     * @param attachToRoot attachToRoot
     * @param component component
     * @return ActivityMessageRecordsBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMessageRecordsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,
                                                        boolean attachToRoot,
                                                        @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return (ActivityMessageRecordsBinding) inflateInternal(inflater,
                R.layout.activity_message_records, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ActivityMessageRecordsBinding
     */
    @NonNull
    public static ActivityMessageRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned view has no layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param component component
     * @return ActivityMessageRecordsBinding
     */
    @Deprecated
    @NonNull
    public static ActivityMessageRecordsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // The caller must add the returned root to a container itself.
        return (ActivityMessageRecordsBinding) inflateInternal(inflater,
                R.layout.activity_message_records, null, false, component);
    }


}
