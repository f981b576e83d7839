/*
 * Opens the full-screen player from the floating service, then sends the home-key
 * close-system-dialogs broadcast and checks that the activity finishes and the service's top
 * layout shows again.
 */
package com.lorlalio.playtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorlalio.playtube.activity.FullScreenPlayerActivity;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.standin.StandInServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The full-screen screen closes when the player leaves full screen, here on the home key. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayerTest {
    /**
     * Held as fields so tearDown can destroy the activity, then the service, then stop the
     * servers, which means the test must assign all three.
     */
    private StandInServers servers;
    private ServiceController<YouTubeViewService> controller;
    private ActivityController<FullScreenPlayerActivity> activity;

    @After
    public void tearDown() {
        activity.destroy();
        controller.destroy();
        servers.stop();
    }

    @Test
    public void closesWhenPlayerExitsFullScreen() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        controller = YouTubePlayerTest.startPlayer();
        YouTubeViewService service = controller.get();
        // Robolectric records the started activity instead of launching it, so the activity is
        // built next from that recorded intent.
        service.youTubePlayerView.findViewById(R.id.exo_fullscreen).performClick();
        activity = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                shadowOf(service).getNextStartedActivity()).setup();

        service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling the main looper delivers the broadcast before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.get().isFinishing());
        assertEquals(View.VISIBLE, service.topLayout.getVisibility());
    }
}
