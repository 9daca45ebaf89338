package com.dorbebex.research;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binder mapper of the app module (its layouts with binding expressions, and the React Native
 * container's): layout name to *BindingImpl class, named so each binding joins when it compiles.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("activity_expand_business", "com.dorbebex.research.databinding.ActivityExpandBusinessBindingImpl");
        BINDINGS.put("activity_main", "com.dorbebex.research.databinding.ActivityMainBindingImpl");
        BINDINGS.put("activity_permission_description", "com.dorbebex.research.databinding.ActivityPermissionDescriptionBindingImpl");
        BINDINGS.put("activity_privacy_description", "com.dorbebex.research.databinding.ActivityPrivacyDescriptionBindingImpl");
        BINDINGS.put("activity_privacyagreement", "com.dorbebex.research.databinding.ActivityPrivacyagreementBindingImpl");
        BINDINGS.put("activity_splash", "com.dorbebex.research.databinding.ActivitySplashBindingImpl");
        BINDINGS.put("fragment_research_startup", "com.dorbebex.research.databinding.FragmentResearchStartupBindingImpl");
        BINDINGS.put("activity_rn_container_check", "com.dorbebex.research.module.rn.databinding.ActivityRnContainerCheckBindingImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = layoutName(view, layoutId);
        String binding = name == null ? null : BINDINGS.get(name);
        if (binding == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            return (ViewDataBinding) Class.forName(binding)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ClassNotFoundException notInBuild) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.length() - 2);
        if (!BINDINGS.containsKey(name)) {
            return 0;
        }
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException noSuchLayout) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static String layoutName(View view, int layoutId) {
        try {
            return view.getResources().getResourceEntryName(layoutId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }
}
