/*
 * Finds a view in a hierarchy by the string stored under the R.id.view_tag_native_id tag. It also
 * keeps static, process-wide collections of listeners that callers add and remove themselves.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dorbebex.research.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按 native id 查找视图并管理视图监听
 */
public final class NativeViewFinder {

    public interface ViewListener {
        void onChanged();

        String getNativeId();

    }


    public interface ViewsListener {
        void onChanged();
    }
    public static final ArrayList viewListeners = new ArrayList();
    public static final HashMap viewsListeners = new HashMap();
    /**
     * Searches depth-first and pre-order: the view itself is checked before its children, children
     * are checked in index order, and the first match wins. Tags that are not Strings never match,
     * and no match anywhere gives null.
     */
    @Nullable
    public static View findViewByNativeId(View view, String str) {
        String str2;
        Object tag = view.getTag(R.id.view_tag_native_id);
        if (tag instanceof String) {
            str2 = (String) tag;
        } else {
            str2 = null;
        }
        if (str2 != null && str2.equals(str)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                View findViewByNativeId = findViewByNativeId(viewGroup.getChildAt(i2), str);
                if (findViewByNativeId != null) {
                    return findViewByNativeId;
                }
            }
        }
        return null;
    }

    public static void addViewListener(ViewListener viewListener) {
        viewListeners.add(viewListener);
    }


    public static void removeViewListener(ViewListener viewListener) {
        viewListeners.remove(viewListener);
    }

    /**
     * Listeners are keys in this map, so removal drops the entry keyed by this listener.
     */
    public static void removeViewsListener(ViewsListener viewsListener) {
        viewsListeners.remove(viewsListener);
    }
}
