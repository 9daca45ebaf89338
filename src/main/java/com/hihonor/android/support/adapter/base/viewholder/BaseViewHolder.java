package com.hihonor.android.support.adapter.base.viewholder;

import android.view.View;

/** The help SDK's row holder under its own package: BRVAH's BaseViewHolder. */
public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
