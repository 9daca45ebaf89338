/*
 * Once a category icon has loaded, colors the icon view's background with a pixel sampled near the
 * image's top-left corner. It uses a mutated copy of the placeholder background so other users of
 * that drawable keep their color. Load failures leave the background alone.
 */
package com.hihonor.android.support.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import com.dorbebex.research.R;

import unnamed.ImageListener;
import unnamed.LayoutUtils;

public final class ImageLoadCallback implements ImageListener<Drawable> {
    private final CategoryItemHolder holder;

    public ImageLoadCallback(CategoryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        // Gets the color of the designated pixel
        CategoryItemHolder categoryItemHolder = holder;
        // The loaded drawable is cast to BitmapDrawable so its pixels can be read.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        try {
            // The color of a point close to the upper left corner of the image is obtained
            int pixel = bitmap.getPixel(Math.min(LayoutUtils.dpToPx(2.0F), bitmap.getWidth() - 1),
                Math.min(LayoutUtils.dpToPx(20.0F), bitmap.getHeight() - 1));
            GradientDrawable background = (GradientDrawable) categoryItemHolder.factory.fragment.getActivity()
                .getDrawable(R.drawable.icon_placeholder_bg).mutate();
            background.setColor(pixel);
            CategoryItemHolder.getEntranceIconImageView(categoryItemHolder).setBackground(background);
        }
        catch (Exception e) {
            Log.e("", "\u8bbe\u7f6e\u56fe\u7247\u80cc\u666f\u5f02\u5e38\u62c9 e = " + e);
        }
    }

    @Override
    public final void onLoadFailed() {
    }
}
