/*
 * Seeds the history table and drives HistoryPresenter to check that it shows at most the 200
 * newest videos and trims the table at most once a day. It then wraps a SuggestionAdapter in
 * MyEndlessAdapter to check when the load-more callback fires. Both tests await asynchronous work
 * through TestSupport.
 */
package com.lorlalio.playtube.rules;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.astech.base.adapter.MyEndlessAdapter;
import com.astech.base.utils.SharedPreferencesUtils;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.adapter.SuggestionAdapter;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.entity.VideoItemDao;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.manager.DatabaseHelper;
import com.lorlalio.playtube.presenter.HistoryPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history trim and the load-more of endless lists. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrimAndLoadMoreTest {

    /**
     * Inserts ids v{from} to v{to-1}, each stamped with its own index, so a higher index is newer.
     */
    private static void insert(VideoItemDao dao, int from, int to) {
        for (int i = from; i < to; i++) {
            VideoItem item = new VideoItem();
            item.setId("v" + i);
            item.setTimeStamp(i);
            dao.insert(item);
        }
    }

    @Test
    public void historyShowsTheNewest200AndDeletesTheRestAtMostOnceADay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoItemDao dao = DatabaseHelper.getInstance(app).getDaoSession().getVideoItemDao();
        // The table is emptied so that counts start at zero.
        dao.deleteAll();
        insert(dao, 0, 205);
        List<List<VideoItem>> shown = new ArrayList<>();
        // Each list the presenter shows is collected, so the number of shown lists tells how many
        // loads have finished.
        HistoryPresenter presenter = new HistoryPresenter(shown::add, app);

        presenter.loadHistory();
        TestSupport.waitFor(() -> shown.size() == 1);
        assertEquals(200, shown.get(0).size());
        assertEquals("v204", shown.get(0).get(0).getId());
        // Of v0 to v204, the newest 200 run from v204 down to v5, and the trim deletes v0 to v4.
        assertEquals("v5", shown.get(0).get(199).getId());
        assertEquals(200, dao.count());
        assertNull(dao.load("v4"));

        // the same day nothing is deleted, but only 200 show
        insert(dao, 205, 210);
        presenter.loadHistory();
        TestSupport.waitFor(() -> shown.size() == 2);
        assertEquals(200, shown.get(1).size());
        assertEquals("v209", shown.get(1).get(0).getId());
        // The five new rows bring the table to 205, and they stay because a trim already ran
        // today.
        assertEquals(205, dao.count());

        // a day after the last trim, the oldest go
        SharedPreferencesUtils.getInstance().putLong("delete_history", System.currentTimeMillis() - 86400001L);
        presenter.loadHistory();
        TestSupport.waitFor(() -> shown.size() == 3);
        assertEquals(200, dao.count());
        assertNull(dao.load("v9"));
    }

    @Test
    public void loadMoreAsksOnceWhenTheEndShowsNotWhileLoadingNorWhenDisabledAndAgainAfterReset() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        SuggestionAdapter rows = new SuggestionAdapter(activity, new ArrayList<>(asList("a", "b")), null);
        int[] asked = {0};
        // The endless adapter adds a loading row after the two rows and calls the callback when
        // the end of the list shows.
        MyEndlessAdapter endless = new MyEndlessAdapter(list, rows, R.layout.item_loading, () -> asked[0]++);
        list.setAdapter(endless);
        TestSupport.settle(0);
        // The first layout shows the end of the short list, so one request is made.
        assertEquals(1, asked[0]);

        // shown again while the page loads: not asked again
        rows.addItems(asList("c"));
        TestSupport.settle(0);
        assertEquals(1, asked[0]);
        // finishLoading ends the page, so the end shown after the next row asks a second time.
        endless.finishLoading();
        rows.addItems(asList("d"));
        TestSupport.settle(0);
        assertEquals(2, asked[0]);

        // disabled: no loading row, nothing asked
        endless.finishLoading();
        endless.disableLoadMore();
        rows.addItems(asList("e"));
        TestSupport.settle(0);
        // While load-more is disabled, the count is the five rows a to e with no loading row.
        assertEquals(5, endless.getItemCount());
        assertEquals(2, asked[0]);
        endless.enableLoadMore();
        // Enabling load-more again shows the end and asks a third time.
        TestSupport.settle(0);
        assertEquals(3, asked[0]);

        // reset while loading: empty, and the next end shows asks again
        endless.reset();
        // reset leaves no rows, not even the loading row.
        assertEquals(0, endless.getItemCount());
        rows.addItems(asList("f"));
        TestSupport.settle(0);
        assertEquals(4, asked[0]);
    }
}
