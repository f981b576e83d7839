package com.lorlalio.playtube.ui;

import static com.lorlalio.playtube.ui.StartAndTabsTest.tab;
import static com.lorlalio.playtube.ui.TrendingTest.title;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.astech.searchview.SearchView;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.playtube.SearchFragment;
import com.lorlalio.standin.StandInServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search tab: suggestions while typing, results of a tapped suggestion, the last results on a new start. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    private static View openSearchTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> tab(activity, SearchFragment.class) != null);
        activity.findViewById(R.id.tab_search).performClick();
        TestSupport.settle(0);
        return tab(activity, SearchFragment.class).getView();
    }

    private static EditText input(View root) {
        return (EditText) ((LinearLayout) ((SearchView) root.findViewById(R.id.searchView)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void suggestsSearchesAndShowsLastResultsAgain() throws Exception {
        servers = StandInServers.start(TrendingTest.catalogue(25));
        View root = openSearchTab();
        RecyclerView suggestions = (RecyclerView) ((SearchView) root.findViewById(R.id.searchView)).getChildAt(1);
        RecyclerView results = root.findViewById(R.id.recyclerView);

        input(root).setText("cl");
        // at most six of "Clip 0", "clip", "Clip 1".. from the suggestion server
        TestSupport.waitFor(() -> suggestions.getAdapter().getItemCount() == 6);
        TestSupport.settle(0);
        // a row tapped as the list empties, with no position left, does nothing
        View row = suggestions.findViewHolderForAdapterPosition(0).itemView;
        input(root).setText("");
        row.performClick();
        input(root).setText("cl");
        TestSupport.waitFor(() -> suggestions.getAdapter().getItemCount() == 6);
        TestSupport.settle(0);
        assertEquals("clip", title(suggestions, 1));
        suggestions.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.waitFor(() -> "Clip 0".equals(title(results, 0)));
        // a full page of 20 and the loading row; at its end the last five, a short page that ends paging
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 21);
        results.scrollToPosition(20);
        TestSupport.waitFor(() -> results.getAdapter().getItemCount() == 25);
        TestSupport.settle(300);

        View again = openSearchTab();
        RecyclerView saved = again.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> saved.getAdapter().getItemCount() == 25 && "Clip 0".equals(title(saved, 0)));

        // an empty query searches nothing and leaves the list as it is
        int shown = saved.getAdapter().getItemCount();
        input(again).setText("");
        input(again).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle(500);
        assertEquals(shown, saved.getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.no_result_text).getVisibility());
    }
}
