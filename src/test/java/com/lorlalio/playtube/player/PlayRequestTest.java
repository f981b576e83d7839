/*
 * Taps the second trending row in MainActivity while drawing over other apps is denied, and checks
 * that the overlay settings screen is requested and no service is started. It then grants the
 * permission, returns RESULT_OK and checks that the play intent sent to YouTubeViewService carries
 * the tapped video.
 */
package com.lorlalio.playtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.standin.StandInServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** A tap on a trending video, without and then with the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class PlayRequestTest {
    private StandInServers servers;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
    }

    @After
    public void tearDown() {
        controller.destroy();
        servers.stop();
    }

    @Test
    public void tapAsksForOverlayPermissionThenStartsYouTubePlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The trending list fills asynchronously from the servers; waiting for more than one child
        // makes the row at index 1 safe to tap.
        TestSupport.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        list.getChildAt(1).performClick();
        TestSupport.settle(100);
        // The request is read back so the same intent can later be returned through receiveResult,
        // which delivers it under the request code recorded here.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1234, request.requestCode);
        // Without the permission the tap must not start the player.
        assertNull(shadowOf(activity).getNextStartedService());

        // Granted before the result arrives, as a user would do in the settings screen; the result
        // alone then starts the service, with no second tap.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(YouTubeViewService.class.getName(), service.getComponent().getClassName());
        assertEquals("ACTION_PLAY_VIDEO_LIST", service.getAction());
        PlayingVideoList playing = (PlayingVideoList) service.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        TextView title = list.getChildAt(1).findViewById(R.id.textView);
        // The playlist's current item must be the tapped row, compared by title.
        assertEquals(title.getText().toString(), playing.getCurrentItem().getTitle());
    }
}
