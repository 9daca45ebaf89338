package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/** The help lists' item click, as the help adapters (BRVAH's) deliver it. */
public interface OnItemClickListener extends com.chad.library.adapter.base.listener.OnItemClickListener
{
    /**
     * position is the index of the clicked item within the adapter.
     */
    void onItemClicked(@NonNull BaseQuickAdapter adapter, int position);

    @Override
    default void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClicked((BaseQuickAdapter) adapter, position);
    }
}
