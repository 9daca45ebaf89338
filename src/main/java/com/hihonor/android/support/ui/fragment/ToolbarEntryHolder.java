/*
 * Binds one toolbar entry into a page menu item. initView finds the icon and title views, and
 * bindView sets the title, shows the log_upload drawable for the log upload key and installs a
 * click handler. The factory field is the route back to the owning ToolbarFragment, both for
 * resources and for starting activities.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ToolBarFragment;

/**
 * Holder of one toolbar entry
 */
class ToolbarEntryHolder extends AbstractHolder<ToolBarFragment> {

    final ToolbarHolderFactory factory;

    private ImageView entranceIconImageView;

    private TextView entranceNameTextView;

    ToolbarEntryHolder(ToolbarHolderFactory factory, View view) {
        super(view);
        this.factory = factory;
    }

    @Override
    public void initView(View view) {
        entranceIconImageView = view.findViewById(R.id.tv_icon);
        entranceNameTextView = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, ToolBarFragment entry, int position) {
        entranceNameTextView.setText(entry.getTitle());
        if ("log_upload" == entry.getKey()) {
            entranceIconImageView.setImageDrawable(
                    factory.fragment.getResources().getDrawable(R.drawable.log_upload));
        }
        // Every bind sets a new listener that captures this entry, so a recycled view acts on its
        // current entry.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (entry != null) {
                    String key = entry.getKey();
                    // Only the log_upload key has an action; clicks on any other entry do nothing.
                    if (key.equals("log_upload")) {
                        Intent intent = new Intent(factory.fragment.getActivity(), LogUploadActivity.class);
                        factory.fragment.startActivity(intent);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
