/*
 * Opens the recent tab of MainActivity, saves two videos through PlayTubeHelper.saveToHistory and
 * checks the list order and duration binding. It then deletes one row and clears all through each
 * row's popup menu. choose finds the popup as the newest window view, and findList searches it for
 * the ListView whose entry matches the string resource. Every change is checked in both the list
 * and the VideoItemDao count.
 */
package com.lorlalio.playtube.ui;

import static com.lorlalio.playtube.ui.StartAndTabsTest.tab;
import static com.lorlalio.playtube.ui.TrendingTest.title;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.entity.VideoItemDao;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.playtube.HistoryFragment;
import com.lorlalio.playtube.manager.DatabaseHelper;
import com.lorlalio.playtube.manager.PlayTubeHelper;
import com.lorlalio.standin.StandInServers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The recent tab: played videos listed newest first, one deleted from its menu, all cleared after the dialog. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    static VideoItem video(String id, String title) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    @Test
    public void listsPlayedVideosDeletesOneAndClearsAll() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoItemDao dao = DatabaseHelper.getInstance(activity).getDaoSession().getVideoItemDao();
        // The table is emptied so that counts start at zero.
        dao.deleteAll();
        // The tab's fragment is added asynchronously, so it is awaited before the tab is clicked.
        TestSupport.waitFor(() -> tab(activity, HistoryFragment.class) != null);
        activity.findViewById(R.id.tab_recent).performClick();
        View root = tab(activity, HistoryFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);

        // what the players call on a play; the tab reloads on their broadcast
        VideoItem first = video("a", "First");
        first.setDuration("3:20");
        PlayTubeHelper.saveToHistory(activity, first);
        TestSupport.waitFor(() -> dao.count() == 1);
        // The short sleep makes the second save later than the first, so Second is listed first.
        Thread.sleep(5);
        PlayTubeHelper.saveToHistory(activity, video("b", "Second"));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && "Second".equals(title(list, 0)));
        // the row that shows Second, with no duration, bound again to First, as on recycling: First's duration shows
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Second has no duration, so its duration view is hidden; rebinding the row to First must
        // show it again.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.video_duration).getVisibility());
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.video_duration).getVisibility());

        choose(list, 0, R.string.delete);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "First".equals(title(list, 0)));
        // Deleting row 0 removes Second from both the list and the table.
        assertEquals(1, dao.count());

        // Clear all asks for confirmation; its positive button then empties the table and the list
        // and shows the no-result view.
        choose(list, 0, R.string.clear_all_history);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, dao.count());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_result).getVisibility());
    }

    /** Opens the row's menu and taps the entry of that title in the popup shown. */
    private static void choose(RecyclerView list, int row, int title) throws Exception {
        // The row's menu button opens a popup in a new window.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menuBtn).performClick();
        TestSupport.settle(0);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the popup just opened.
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(list.getContext().getString(title))) {
                // Entries are matched by their text against the string resource, so the same
                // helper picks either delete or clear all.
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        TestSupport.settle(0);
    }

    /**
     * A depth-first search that returns the first ListView found, or null when there is none under
     * the view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
