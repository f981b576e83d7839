/*
 * Checks three MainActivity behaviours, each test starting StandInServers with its own catalogue
 * and launching through launch, which waits for the container fragment. The rate test enables
 * rating in the catalogue and counts launches; the disclaimer test launches with the screen-off
 * extra and checks the don't-show-again preference; the play test checks that each play request
 * raises the stored ad count.
 */
package com.lorlalio.playtube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.base.utils.SharedPreferencesUtils;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.standin.StandInServers;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * MainActivity's rate dialog, lock-screen disclaimer and ad count.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {

    /**
     * Set by each test before it launches, since each needs its own catalogue; tearDown stops it.
     */
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    /** Starts MainActivity and waits until setupContent has run. */
    private MainActivity launch(Intent intent) throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() alone does not ensure the content fragment is there, so waitFor keeps idling the
        // main looper until it is, failing after ten seconds.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        return activity;
    }

    @Test
    public void rateDialogShowsOnThirdLaunch() throws Exception {
        // The replace adds rateEnabled next to the existing allCategoriesEnabled entry; if the
        // catalogue text lacks that exact string, nothing is added and rating stays off.
        servers = StandInServers.start(StandInServers.defaultCatalogue()
                .replace("\"allCategoriesEnabled\": true", "\"allCategoriesEnabled\": true, \"rateEnabled\": true"));
        launch(null);
        launch(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first two launches leave no alert and the third shows one, so the launch count is
        // kept across separate activity instances within one test.
        launch(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enjoying Float Video? Please take a moment to rate it.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void disclaimerHiddenAfterDontShowAgain() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        // The ACTION_ON_SCREEN_OFF extra makes the activity show the lock-screen disclaimer as a
        // MaterialDialog.
        Intent intent = new Intent().putExtra("ACTION_ON_SCREEN_OFF", true);
        MainActivity activity = launch(intent);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.lock_screen_message), dialog.getContentView().getText().toString());
        // The neutral button is the don't-show-again choice: it stores KEY_HIDE_YOUTUBE_DISCLAIMER
        // and closes the dialog.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER"));
        assertFalse(dialog.isShowing());
        launch(intent);
        // The second launch shows no new dialog, so the latest dialog is still the one dismissed
        // above.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void playRequestsCountAds() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        MainActivity activity = launch(null);
        // Overlay drawing is allowed before any play request is made.
        ShadowSettings.setCanDrawOverlays(true);
        VideoItem item = new VideoItem();
        item.setId("vid00000001");
        PlayingVideoList list = new PlayingVideoList(Collections.singletonList(item), 0);
        // Three requests with the same one-item list must take ADS_COUNT to 1, 2, then 3, so the
        // count starts at 0 in a fresh test and launching does not raise it.
        for (int i = 1; i <= 3; i++) {
            ServiceCallbackHelper.startPlayingVideoList(activity, list);
            assertEquals(i, SharedPreferencesUtils.getInstance().getInt("ADS_COUNT"));
        }
    }
}
