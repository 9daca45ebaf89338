package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The result is the onTouch return value, so it decides whether the touch is consumed.
        return true; // SearchView's root-view touch lambda (material 1.12 lambda$setUpRootView$0) consumes every touch
    }
}
