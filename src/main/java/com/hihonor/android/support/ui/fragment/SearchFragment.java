/*
 * Shows a search field above a wrapped list of recent queries held by SearchHistoryStore. onCreate
 * reads the optional "query" and "cancel" arguments, and onCreateView builds the views, adapter
 * and listeners. onResume creates the store and loads its history into the adapter, so submitting
 * or clearing works only after onResume has run. A submitted query moves to the front of the
 * history, the list is cut to eight entries, saved through SearchHistoryPrefs and passed to
 * OnSearchListener, while the cancel button empties the field and finishes the callback's
 * activity.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import unnamed.GlobalConfig;
import unnamed.HistoryItemClickListener;
import unnamed.SearchCancelHandler;
import unnamed.SearchFocusChangeListener;
import unnamed.SearchHistoryPrefs;
import unnamed.SearchHistoryStore;

/**
 * Search bar with the search history
 */
@NBSInstrumented
public class SearchFragment extends Fragment implements View.OnClickListener {

    public static final int NO_OP_FLAG = 0;
    public View rootView;
    public View historyPanel;
    public HwButton cancelButton;
    public HwSearchView searchView;
    public RecyclerView historyList;

    /**
     * Null until onResume; submitQuery and the clear button use it without a null check.
     */
    public SearchHistoryStore searchHistoryStore;

    /**
     * Read from the "query" argument and put into the field at the end of onCreateView without
     * submitting it.
     */
    public String initialQuery;

    public boolean showCancel;

    /**
     * onClick casts this to SearchCancelHandler to reach its activity, so only that implementation
     * works here.
     */
    public CancelCallback cancelCallback;

    /**
     * Optional; when it is null, a submitted query is only stored in the history.
     */
    public OnSearchListener searchListener;

    public SearchStateListener stateListener;

    public BaseQuickAdapter<String, BaseViewHolder> historyAdapter;

    public interface SearchStateListener {
        void onHistoryChanged();

        void onHistoryCleared();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            initialQuery = getArguments().getString("query");
            showCancel = getArguments().getBoolean("cancel");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The NBSFragmentSession begin and end calls bracket the whole body, so the end call must
        // stay just before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, viewGroup);
        rootView = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        historyPanel = rootView.findViewById(R.id.hist_panel);
        ((HwButton) rootView.findViewById(R.id.btn_hist_clear)).setOnClickListener(this);
        historyList = (RecyclerView) rootView.findViewById(R.id.rv_hist);
        // The override always reports vertical scrolling as possible. With row direction and
        // wrapping, chips flow left to right and start a new line when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity().getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        historyList.setLayoutManager(flexboxLayoutManager);
        // Eight cached views equal the history cap of eight that submitQuery keeps.
        historyList.setItemViewCacheSize(8);
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.hist_item) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, String str) {
                baseViewHolder.setText(R.id.tv_hist, str);
            }
        };
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        historyAdapter.setHasStableIds(true);
        historyList.setAdapter(historyAdapter);

        cancelButton = (HwButton) rootView.findViewById(R.id.btn_search_cancel);
        cancelButton.setOnClickListener(this);
        searchView = (HwSearchView) rootView.findViewById(R.id.support_search_bar);
        searchView.setFocusMode(1);
        // The cursor, highlight and selection handles are recolored only when the SDK name is
        // "clipApp"; other builds keep the theme colors.
        if ("clipApp".equals(GlobalConfig.sdkVersionName)) {
            searchView.setTextCursorColor(getResources().getColor(R.color.magic_color_11_600));
            HwSearchView.HwSearchAutoComplete searchAutoComplete = (HwSearchView.HwSearchAutoComplete) searchView.findViewById(com.networkbench.R.id.search_src_text);
            searchAutoComplete.setHighlightColor(getResources().getColor(R.color.magic_color_33_FFB100));
            final int color = getResources().getColor(R.color.magic_accent_dark);
            // getTextSelectHandle and its setters exist only from API 29 (Q), hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable textSelectHandle = searchAutoComplete.getTextSelectHandle();
                textSelectHandle.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                searchAutoComplete.setTextSelectHandle(textSelectHandle);
                Drawable textSelectHandleLeft = searchAutoComplete.getTextSelectHandleLeft();
                textSelectHandleLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                searchAutoComplete.setTextSelectHandleLeft(textSelectHandleLeft);
                Drawable textSelectHandleRight = searchAutoComplete.getTextSelectHandleRight();
                textSelectHandleRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                searchAutoComplete.setTextSelectHandleRight(textSelectHandleRight);
            }
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                searchView.setFocusable(false);
                // submitQuery always returns true, which marks the submit as handled so SearchView
                // skips its default search action.
                return submitQuery(str);
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to SearchView's default handling, so the history
                // is not filtered while the user types.
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));
        searchView.setSubmitButtonEnabled(false);
        // The field is expanded but unfocused, so the keyboard does not open by itself. setQuery
        // with false fills the text without firing onQueryTextSubmit.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setVisibility(View.VISIBLE);
        searchView.setQuery(initialQuery, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public final void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // A fresh store is built on every resume, so the chips show the saved history each time
        // the fragment comes back.
        searchHistoryStore = new SearchHistoryStore(getActivity().getApplicationContext());
        historyAdapter.setNewInstance(searchHistoryStore.getHistory());
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Example: with history [a, b, c], submitting b gives [b, a, c]. If nine entries exist after
     * the insert, the entry at index 8 is removed until eight remain.
     */
    public final boolean submitQuery(String query) {
        searchHistoryStore.getHistory();
        // remove(Object) drops the first equal string, so repeating a query moves it to the front
        // instead of adding a duplicate.
        searchHistoryStore.history.remove(query);
        searchHistoryStore.history.add(0, query);
        int i = 8;
        // i stays at 8 and each removal shrinks the list, so the loop ends once the size is 8.
        while (i < searchHistoryStore.history.size()) {
            searchHistoryStore.history.remove(i);
        }
        // The trimmed list is saved with the store's context before any listener hears of the
        // query.
        SearchHistoryPrefs.save(searchHistoryStore.storage.context, searchHistoryStore.history);
        searchView.clearFocus();
        if (searchListener != null) {
            searchListener.onQuerySubmitted(query);
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.btn_search_cancel) {
            searchView.clearFocus();
            if (searchView != null) {
                // Passing false empties the field without triggering a submit.
                searchView.setQuery("", false);
            }
            if (cancelCallback != null) {
                ((SearchCancelHandler) cancelCallback).activity.finish();
            }
        } else if (id == R.id.btn_hist_clear) {
            // Reports every chip as removed, from position 0 up to the current history size.
            historyAdapter.notifyItemRangeRemoved(0, searchHistoryStore.getHistory().size());
            searchHistoryStore.getHistory();
            // An empty history is neither cleared nor saved again. Otherwise an empty list is
            // saved, but only when the store has a context.
            if (!searchHistoryStore.history.isEmpty()) {
                searchHistoryStore.history.clear();
                Context context = searchHistoryStore.storage.context;
                if (context != null) {
                    SearchHistoryPrefs.save(context, new ArrayList<>());
                }
            }
            rootView.findViewById(R.id.hist_panel).setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        searchView.clearFocus();
    }

    /**
     * Declares no methods; onClick casts the instance to SearchCancelHandler.
     */
    public interface CancelCallback {
    }

    public interface OnSearchListener {
        /**
         * Called with each query after it has been stored in the history.
         */
        void onQuerySubmitted(String str);
    }

    @Override
    public final void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each tracked lifecycle hook runs the framework method first and then reports the event
        // to FragmentTrackHelper.
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @NBSInstrumented
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    @NBSInstrumented
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    @Override
    @NBSInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
