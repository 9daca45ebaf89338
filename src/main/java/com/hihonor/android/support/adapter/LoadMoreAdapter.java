/*
 * Binds knowledge articles into rows of the problem-list layout. Html.fromHtml parses each title,
 * and toString turns it into plain text for tv_title; BaseQuickAdapter supplies the list handling.
 */
package com.hihonor.android.support.adapter;

import android.text.Html;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.dorbebex.research.R;

import unnamed.KnowledgeArticle;
import unnamed.LoadMoreSupport;

public class LoadMoreAdapter extends BaseQuickAdapter<KnowledgeArticle, BaseViewHolder> implements LoadMoreSupport {
    @Override
    public void convert(BaseViewHolder helper, KnowledgeArticle item) {
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()).toString());
    }

    public LoadMoreAdapter() {
        super(R.layout.activity_problem_item_list);
    }
}
