/*
 * Stand-in for the vendor UI kit (com.hihonor.uikit, not served): the kit's bottom navigation bar,
 * built on Material's BottomNavigationView (items from app:menu), with the kit's listener that is
 * told of the selected, the unselected and the reselected item by position.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class HwBottomNavigationView extends BottomNavigationView {
    private boolean portLayout;

    public HwBottomNavigationView(Context context) {
        super(context);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem item, int position);

        void onBottomNavItemUnselected(MenuItem item, int position);

        void onBottomNavItemReselected(MenuItem item, int position);
    }

    public void setBottomNavListener(BottomNavListener listener) {
        setOnItemSelectedListener(item -> {
            Menu menu = getMenu();
            int previous = indexOf(getSelectedItemId());
            if (listener != null) {
                if (previous >= 0) {
                    listener.onBottomNavItemUnselected(menu.getItem(previous), previous);
                }
                listener.onBottomNavItemSelected(item, indexOf(item.getItemId()));
            }
            return true;
        });
        setOnItemReselectedListener(item -> {
            if (listener != null) {
                listener.onBottomNavItemReselected(item, indexOf(item.getItemId()));
            }
        });
    }

    /** Selects the item at position, as a tap on it would. */
    public void setItemChecked(int position) {
        if (position >= 0 && position < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(position).getItemId());
        }
    }

    /** Gives the item at position a new title and icon. */
    public void replaceMenuItem(CharSequence title, Drawable icon, int position, boolean unselected) {
        if (position < 0 || position >= getMenu().size()) {
            return;
        }
        MenuItem item = getMenu().getItem(position);
        item.setTitle(title);
        item.setIcon(icon);
    }

    /** Shows or hides the red dot on the item at position. */
    public void notifyDotMessage(int position, boolean show) {
        if (position < 0 || position >= getMenu().size()) {
            return;
        }
        int itemId = getMenu().getItem(position).getItemId();
        if (show) {
            getOrCreateBadge(itemId).setVisible(true);
        } else {
            removeBadge(itemId);
        }
    }

    public void setPortLayout(boolean portLayout) {
        this.portLayout = portLayout;
        requestLayout();
    }

    private int indexOf(int itemId) {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }
}
