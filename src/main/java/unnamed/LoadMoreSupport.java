package unnamed;

import com.chad.library.adapter.base.module.LoadMoreModule;

/** Marks a help-screen adapter that pages its list in: BRVAH's load-more module. */
public interface LoadMoreSupport extends LoadMoreModule {
}
