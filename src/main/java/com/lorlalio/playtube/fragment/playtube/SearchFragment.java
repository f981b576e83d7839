/*
 * Runs video search: a search box with live suggestions, a results list that loads more pages on
 * scroll, and an optional ad banner. SearchPresenter does the fetching and calls back through
 * SearchMvpView. showSuggestions fills the suggestion rows, showAppendedResults adds a page,
 * showEmptyState reports no results and showResults replaces the list. performSearch resets list
 * state and starts a query. Scrolling to the end then asks the presenter for the next page while
 * load more is enabled. After each appended page, the whole result list goes to saveHistory.
 */
package com.lorlalio.playtube.fragment.playtube;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.astech.base.adapter.DividerItemDecoration;
import com.astech.base.adapter.MyEndlessAdapter;
import com.astech.base.adapter.OnItemClickListener;
import com.astech.base.appconfig.ads.AdManager;
import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.NetworkUtils;
import com.astech.searchview.SearchView;
import com.lorlalio.playtube.adapter.SearchAdapter;
import com.lorlalio.playtube.adapter.SuggestionAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.SearchMvpView;
import com.lorlalio.playtube.presenter.SearchPresenter;
import com.lorlalio.playtube.utils.AdsFactory;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchFragment extends SupportFragment implements SearchMvpView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_result_text)
    TextView noResultText;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Built last in setupViews. The load-more listener is created before it, but load more stays
     * disabled until a page arrives, so that listener never runs before the presenter exists.
     */
    private SearchPresenter presenter;
    private SearchAdapter searchAdapter;
    /**
     * Wraps searchAdapter and adds a loading row at the end. It, not searchAdapter, is the adapter
     * the RecyclerView holds.
     */
    private MyEndlessAdapter endlessAdapter;
    private SuggestionAdapter suggestionAdapter;
    Unbinder binding;
    /**
     * Stays null when ads are off, and onDestroyView checks for that.
     */
    private AdManager adManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        binding = ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    public void setupViews() {
        // The banner is built only when the app config enables ads.
        if (AppConfigHelper.shouldShowAds()) {
            adManager = AdsFactory.buildAdManager(_mActivity);
            adManager.showBanner(bannerView);
        }


        setupSearchView();


        searchAdapter = new SearchAdapter(_mActivity, new ArrayList<>());
        searchAdapter.setOnItemClickListener(new OnItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                ServiceCallbackHelper.startPlayingVideoList(_mActivity, new PlayingVideoList(searchAdapter.getItems(), position));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(_mActivity));
        // Tells the RecyclerView that adapter changes don't alter its own size, so it need not
        // re-measure itself on them.
        recyclerView.setHasFixedSize(true);
        // item_loading is the row shown while the next page loads.
        endlessAdapter = new MyEndlessAdapter(recyclerView, searchAdapter, R.layout.item_loading,
                new MyEndlessAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadSearchResults();
                    }
                }
        );
        recyclerView.setAdapter(endlessAdapter);
        // Load more stays off until showAppendedResults gets a full page.
        endlessAdapter.disableLoadMore();

        presenter = new SearchPresenter(this);
        presenter.loadSavedVideos();
    }

    public void setupSearchView() {
        // A suggestion can be taken in two ways, and each goes to a different SearchView call:
        // setTextInput for a selection, setQuery for a row click.
        suggestionAdapter = new SuggestionAdapter(_mActivity, new ArrayList<String>(), new SuggestionAdapter.SuggestionItemListener() {
            @Override
            public void onSuggestionSelected(String suggestion) {
                searchView.setTextInput(suggestion);
            }

            @Override
            public void onItemClick(int position, String value) {
                searchView.setQuery(value);
            }
        });
        searchView.setHint(getString(com.astech.base.R.string.search));
        searchView.setAdapter(suggestionAdapter);
        searchView.setTextColor(ContextCompat.getColor(_mActivity, R.color.black));
        // The search button and a keyboard submit both end in performSearch.
        searchView.setOnSearchClickListener(new SearchView.OnSearchClickListener() {
            @Override
            public void onSearchClick() {
                performSearch();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the shown suggestions and tells the presenter to cancel them.
                // Any other text asks for suggestions, so typing "cat" one letter at a time makes
                // three requests, for "c", "ca" and "cat".
                if (TextUtils.isEmpty(newText)) {
                    suggestionAdapter.clear();
                    presenter.cancelSuggestions();
                } else {
                    presenter.loadSuggestions(newText);
                }
                return true;
            }
        });
        searchView.setOnClearClickListener(new SearchView.OnClearClickListener() {
            @Override
            public void onClearClick() {
                // Clearing the box empties only the suggestions, and the search results stay.
                suggestionAdapter.clear();
            }
        });
    }

    private void performSearch() {
        // Nothing is searched when the query is empty or no network is available, but the keyboard
        // is hidden in every case.
        if (!TextUtils.isEmpty(searchView.getQuery()) && NetworkUtils.isNetworkAvailable(_mActivity)) {
            noResultText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            // The endless adapter is reset before the new query starts, so paging begins again
            // from the first page.
            endlessAdapter.reset();
            presenter.search(searchView.getQuery().toString());
        }
        searchView.hideKeyboard();
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first, then the presenter is detached and any ad manager destroyed.
        binding.unbind();
        presenter.detachView();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public void showResults(List<VideoItem> items) {
        // Replaces the results outright, and unlike showAppendedResults it leaves the spinner,
        // load more and history alone.
        searchAdapter.setItems(items);
    }

    @Override
    public void showAppendedResults(List<VideoItem> items) {
        // Loading state is finished before the page's items are added.
        endlessAdapter.finishLoading();
        searchAdapter.addItems(items);
        mProgressBar.setVisibility(View.GONE);
        // Saves the whole accumulated list, not just this page: after two full pages that is 40
        // items.
        presenter.saveHistory(searchAdapter.getItems());

        // A full page means more results may follow
        if (items.size() == 20) {
            endlessAdapter.enableLoadMore();
        } else {
            // A short page, such as 7 items, ends paging for this query.
            endlessAdapter.disableLoadMore();
            // Checked against the whole list, so a short last page after earlier results leaves
            // the text hidden.
            if (searchAdapter.getItemCount() == 0) {
                noResultText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmptyState() {
        // Hides the spinner that performSearch showed.
        mProgressBar.setVisibility(View.GONE);
        noResultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuggestions(List<String> items) {
        // Replaces the suggestion rows with the latest set.
        suggestionAdapter.setItems(items);
    }

}
