/*
 * List adapter that shows each McMapEntity's name in the tv_item_name text view of the given item
 * layout; the data list may be null.
 */
package com.hihonor.membercard.location.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.membercard.entity.McMapEntity;
import com.dorbebex.research.R;

import java.util.List;

public class McMapAdapter extends BaseQuickAdapter<McMapEntity, BaseViewHolder> {

    public McMapAdapter(int layoutResId, @Nullable List<McMapEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, McMapEntity s) {
        // Runs for each bound row; only the name is shown.
        baseViewHolder.setText(R.id.tv_item_name, s.getName());
    }
}
