/*
 * Drives MainActivity under Robolectric against StandInServers, which are started with the default
 * catalogue before each test and stopped after it. The test waits until the tab fragments exist
 * inside MainOnlineFragment and checks that explore holds the trending fragment. It then clicks
 * each bottom-bar tab and asserts that only the clicked tab is not hidden. Finally it recreates
 * the activity, as a rotation would, and checks that one MainOnlineFragment with five tabs came
 * back, showing explore. The tab helper finds fragments by their class name used as tag, and
 * TrendingTest uses it too.
 */
package com.lorlalio.playtube.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;

import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.online.MainOnlineFragment;
import com.lorlalio.playtube.fragment.playtube.FirstContainerFragment;
import com.lorlalio.playtube.fragment.playtube.FolderVideoFragment;
import com.lorlalio.playtube.fragment.playtube.HistoryFragment;
import com.lorlalio.playtube.fragment.playtube.SearchFragment;
import com.lorlalio.playtube.fragment.playtube.SettingFragment;
import com.lorlalio.playtube.fragment.playtube.TrendingVideoFragment;
import com.lorlalio.standin.StandInServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Start: country check, API key, then the five tabs under the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {
    private StandInServers servers;

    @Before
    public void setUp() throws Exception {
        // The servers must be up before the activity is built, because start sets the system
        // properties that point the app at them; tearDown clears those properties and frees the
        // port for the next test.
        servers = StandInServers.start(StandInServers.defaultCatalogue());
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void startShowsExploreAndTabsSwitchTheShownFragment() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // tab returns null until MainOnlineFragment and the settings tab have both been added, so
        // the test goes on only once the tab fragments are in place.
        TestSupport.waitFor(() -> tab(activity, SettingFragment.class) != null);
        Fragment explore = tab(activity, FirstContainerFragment.class);
        assertNotNull(explore.getChildFragmentManager().findFragmentByTag(TrendingVideoFragment.class.getName()));

        // tabs and ids are parallel arrays: index i pairs a tab's fragment class with the id of
        // its bottom-bar button, so both must keep the same order.
        Class<?>[] tabs = {FirstContainerFragment.class, SearchFragment.class, HistoryFragment.class, SettingFragment.class, FolderVideoFragment.class};
        int[] ids = {R.id.tab_explore, R.id.tab_search, R.id.tab_recent, R.id.tab_settings, R.id.tab_folders};
        // Visits every tab once and then returns to explore, so switching back from the last tab
        // is checked too.
        for (int shown : new int[]{0, 1, 2, 3, 4, 0}) {
            activity.findViewById(ids[shown]).performClick();
            TestSupport.settle(0);
            for (int i = 0; i < tabs.length; i++) {
                // Every tab except the shown one must be hidden; for example, with shown = 2 only
                // HistoryFragment is visible and the other four are hidden. The simple name labels
                // a failing assert.
                assertEquals(tabs[i].getSimpleName(), i != shown, tab(activity, tabs[i]).isHidden());
            }
        }

        // Recreated, as on rotation, with the recent tab shown: the restored tabs are all there is, explore shown.
        activity.findViewById(R.id.tab_recent).performClick();
        // Recent is shown when the activity is recreated, yet the checks below expect explore to
        // be shown afterwards.
        MainActivity recreated = controller.recreate().get();
        TestSupport.waitFor(() -> tab(recreated, SettingFragment.class) != null);
        TestSupport.settle(500);
        // Exactly one MainOnlineFragment means the restored fragment was not joined by a freshly
        // added second one.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainOnlineFragment).count());
        Fragment main = recreated.getSupportFragmentManager().findFragmentByTag(MainOnlineFragment.class.getName());
        // Five children means the restored tabs were not duplicated by new ones.
        assertEquals(tabs.length, main.getChildFragmentManager().getFragments().size());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i].getSimpleName(), i != 0, tab(recreated, tabs[i]).isHidden());
        }
    }

    /**
     * Returns null while MainOnlineFragment is absent as well as when the tab is absent, which
     * lets the waitFor conditions poll safely during startup.
     */
    static Fragment tab(MainActivity activity, Class<?> type) {
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainOnlineFragment.class.getName());
        return main == null ? null : main.getChildFragmentManager().findFragmentByTag(type.getName());
    }
}
