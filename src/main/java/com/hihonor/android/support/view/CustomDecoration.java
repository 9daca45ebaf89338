package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider between problem rows; with showLastDivider false the last row gets none.
 */
public class CustomDecoration extends DividerItemDecoration {
    private final boolean showLastDivider;

    public CustomDecoration(Context context, int orientation, boolean showLastDivider) {
        super(context, orientation);
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!showLastDivider && position == state.getItemCount() - 1) {
            outRect.setEmpty();
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
