/*
 * Handles a tap on one category item by opening ProblemListActivity with that category's code and
 * name as extras. It reaches the activity through the holder's factory and fragment, and the
 * instrumentation enter and exit calls bracket the whole handler.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.hihonor.android.support.ui.ProblemListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CategoryBean;

@NBSInstrumented
public final class EntranceClickListener implements View.OnClickListener {
    private final CategoryItemHolder holder;

    private final CategoryBean item;

    public EntranceClickListener(CategoryItemHolder holder, CategoryBean item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        CategoryItemHolder categoryItemHolder = holder;
        // The intent's context is the fragment's activity, and the launch goes through the
        // fragment.
        Intent intent = new Intent(categoryItemHolder.factory.fragment.getActivity(), ProblemListActivity.class);
        CategoryBean categoryBean = item;
        // These two keys carry the chosen category to ProblemListActivity.
        intent.putExtra("productCategoryCode", categoryBean.getProductCategoryCode());
        intent.putExtra("productCategoryName", categoryBean.getProductCategoryName());
        categoryItemHolder.factory.fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
