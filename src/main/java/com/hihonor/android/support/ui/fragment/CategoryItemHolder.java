/*
 * Binds one category entry to an item view: the name goes to the title text, the icon URL is
 * loaded into the image view through a request whose ImageLoadCallback tints the icon background,
 * and a click opens the problem list for that category.
 */
package com.hihonor.android.support.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.dorbebex.research.R;

import unnamed.CategoryBean;
import unnamed.ImageRequestBuilder;
import unnamed.ImageRequestManager;

/**
 * Category holder, which serves as the list item in the PageMenuLayout
 */
class CategoryItemHolder extends AbstractHolder<CategoryBean> {
    private TextView entranceNameTextView;

    private ImageView entranceIconImageView;

    /**
     * Gives access to the fragment, whose activity supplies the image context and starts the
     * activity on click.
     */
    final CategoryHolderFactory factory;
    public CategoryItemHolder(CategoryHolderFactory factory, View view) {
        super(view);
        this.factory = factory;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, CategoryBean item, int position) {
        entranceNameTextView.setText(item.getProductCategoryName());
        ImageRequestManager requestManager = new ImageRequestManager(factory.fragment.getActivity().getApplicationContext());
        String iconUrl = item.getIcon();
        ((ImageRequestBuilder) new ImageRequestBuilder<>(requestManager.glide, requestManager, Drawable.class,
            requestManager.context).load(iconUrl).applyDefaultOptions())
            .addListener(new ImageLoadCallback(this)).into(entranceIconImageView);
        // Set on every bind so a recycled view opens the item it now shows, not the one it showed
        // before.
        holder.itemView.setOnClickListener(new EntranceClickListener(this, item));
    }

    public static ImageView getEntranceIconImageView(CategoryItemHolder holder) {
        return holder.entranceIconImageView;
    }

    /**
     * Fills the view fields that bindView uses, so it has to run before any bind.
     */
    @Override
    public void initView(View view) {
        entranceIconImageView = (ImageView) view.findViewById(R.id.iv_icon);
        entranceNameTextView = (TextView) view.findViewById(R.id.tv_title);
    }
}
