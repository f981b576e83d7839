/*
 * Checks the trending list in the explore tab against a generated catalogue of 60 videos served by
 * StandInServers. The test waits for a first page of 20 videos plus a loading row and scrolls to
 * that row to get a second page. It then scrolls back to the top and pulls to refresh, expecting
 * the list to drop back to a single page that starts at Clip 0. catalogue builds the server's
 * JSON, title reads a bound row's text, and swipeDown drives the refresh gesture. The server is
 * started inside the test, so tearDown stops it.
 */
package com.lorlalio.playtube.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.playtube.FirstContainerFragment;
import com.lorlalio.playtube.fragment.playtube.TrendingVideoFragment;
import com.lorlalio.standin.StandInServers;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The explore tab's trending list: first page, a page more when its end shows, refresh by swipe. */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    /** A catalogue of count videos "Clip 0".., half of them music, all in the US chart. */
    static String catalogue(int count) {
        StringBuilder videos = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each entry gets id "clip" + i and title "Clip " + i, with a comma before every entry
            // but the first. Category is "10" for even i and "20" for odd i, so 60 videos give 30
            // of each.
            videos.append(i == 0 ? "" : ",").append("{\"id\":\"clip").append(i).append("\",\"title\":\"Clip ").append(i)
                    .append("\",\"channel\":\"C\",\"description\":\"d\",\"published\":\"2026-01-05T08:00:00Z\",")
                    .append("\"duration\":\"PT3M\",\"region\":\"US\",\"category\":\"").append(i % 2 == 0 ? 10 : 20).append("\"}");
        }
        return "{\"ipCountry\":\"US\",\"appConfig\":{\"allCategoriesEnabled\":true},\"videos\":[" + videos + "]}";
    }

    static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null for a position that is not laid out, which is why the test scrolls a row into
        // view before reading its title.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void listFillsPagesOnAndRefreshesOnSwipe() throws Exception {
        servers = StandInServers.start(catalogue(60));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> StartAndTabsTest.tab(activity, FirstContainerFragment.class) != null
                && StartAndTabsTest.tab(activity, FirstContainerFragment.class).getChildFragmentManager()
                .findFragmentByTag(TrendingVideoFragment.class.getName()) != null);
        View root = StartAndTabsTest.tab(activity, FirstContainerFragment.class).getChildFragmentManager()
                .findFragmentByTag(TrendingVideoFragment.class.getName()).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // 20 videos and the loading row
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Position 1 holding "Clip 1" shows the list keeps catalogue order from index 0.
        assertEquals("Clip 1", title(list, 1));

        // Position 20 is the loading row; bringing it into view is what should load the next page:
        // 40 videos plus the loading row make 41.
        list.scrollToPosition(20);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 41);
        // Waiting again and re-checking 41 catches a second, duplicate page load that would add
        // more rows.
        TestSupport.settle(300);
        assertEquals(41, list.getAdapter().getItemCount());
        list.scrollToPosition(21);
        TestSupport.settle(0);
        // "Clip 21" at position 21 shows the second page was appended straight after the first,
        // with no gap or repeat.
        assertEquals("Clip 21", title(list, 21));

        list.scrollToPosition(0);
        TestSupport.settle(0);
        swipeDown(root.findViewById(R.id.swipe_container));
        // The refresh must replace the list with the first page again rather than add to it: back
        // to 21 rows, with Clip 0 on top.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21 && "Clip 0".equals(title(list, 0)));
    }

    /** Pulls the list down; the host draws no frames, so the spinner's settling, which reports the refresh, is done here. */
    private static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves down in 100-pixel steps from y = 100 to 800 at 10 ms intervals (t + 10 to t + 80),
        // then lifts at t + 100.
        for (int y = 100; y <= 800; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 800, 0));
        // The gesture must have been taken as a pull to refresh before the listener is called by
        // hand.
        assertTrue(layout.isRefreshing());
        // Reads the layout's private mListener field by reflection; if the support library has no
        // field by that name, getDeclaredField throws NoSuchFieldException and the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
