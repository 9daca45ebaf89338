/*
 * Binds each knowledge article of the hot-ask list to a row, showing its title as plain text.
 */
package com.hihonor.android.support.ui.fragment;

import android.text.Html;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.dorbebex.research.R;

import unnamed.KnowledgeArticle;

class HotAskAdapter extends BaseQuickAdapter<KnowledgeArticle, BaseViewHolder> {
    final HotAskFragment fragment;

    public HotAskAdapter(HotAskFragment fragment,int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, KnowledgeArticle item) {
        // Html.fromHtml turns markup and entities into text, so a title such as "A &amp; B" shows
        // as "A & B"; toString drops any styling spans.
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()).toString());
    }
}
