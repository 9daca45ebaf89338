package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener
{
    /**
     * position is the index of the clicked item within the adapter.
     */
    void onItemClicked(@NonNull BaseQuickAdapter adapter, int position);
}
