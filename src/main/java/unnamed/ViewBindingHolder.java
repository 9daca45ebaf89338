package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * The page handler of com.hihonor.mh.arch.core.adapter.ViewPagerAdapter: inflates, binds and
 * switches the pages, and receives their clicks.
 */
public abstract class ViewBindingHolder<V extends ViewBinding,T> {

    public ViewBindingHolder() {

    }

    public abstract int getItemViewType(int position, T item);

    public abstract V onInstantiateItem(LayoutInflater inflater, ViewGroup container, int viewType);

    public abstract void onBindViewHolder(T item, V binding, int position);

    public abstract void onSwitchHolder(V binding, T item, int viewType);

    public abstract void onItemClick(int position, T item, View view);

}
