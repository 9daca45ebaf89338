package unnamed;

import android.view.View;

import com.hihonor.android.support.pagemenu.holder.AbstractHolder;

/** What a PageMenuLayout needs to build its cells: the cell layout and a holder for each cell view. */
public interface EntranceListener {
    int getLayoutId();

    AbstractHolder createHolder(View view);
}
