/*
 * Plays one-item lists in ExoStreamViewService. setUp starts StandInServers and launches
 * MainActivity until its content fragment exists, so the config is loaded, and play builds the
 * ACTION_PLAY_VIDEO_LIST intent and starts the service directly. The tests check the URL that
 * reaches the player, resuming on unlock, and the toast for a video whose source fails.
 */
package com.lorlalio.playtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.standin.StandInServers;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The ExoPlayer floating player, started by its play intent after the app has loaded its config.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerTest {

    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private StandInServers servers;

    @Before
    public void setUp() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        // MainActivity's start loads the config that names MP4Parser's third source.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * The item's title is its id; the service gets one start command and is returned before any
     * stream URL arrives, so callers wait on the player.
     */
    private ExoStreamViewService play(String videoId) {
        VideoItem item = new VideoItem();
        item.setId(videoId);
        item.setTitle(videoId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoStreamViewService.class)
                .setAction("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", new PlayingVideoList(Collections.singletonList(item), 0));
        return Robolectric.buildService(ExoStreamViewService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void thirdSourceUrlGoesIntoPlayer() throws Exception {
        final ExoStreamViewService service = play("vid00000001");
        // Waits until the parser's URL becomes the current media item, which must be the server's
        // media path for the id.
        TestSupport.waitFor(() -> service.playerView.getPlayer().getCurrentMediaItem() != null);
        assertEquals(servers.getBase() + "media/vid00000001.mp4",
                service.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void unlockResumesOnlyWhatTheScreenGoingOffPaused() throws Exception {
        final ExoStreamViewService service = play("vid00000001");
        TestSupport.waitFor(() -> service.playerView.getPlayer().getCurrentMediaItem() != null);
        Player player = service.playerView.getPlayer();
        // The service's own receivers get the broadcast; settle(0) runs its delivery on the main
        // looper.
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.settle(0);
        // Screen off pauses playback.
        assertFalse(player.getPlayWhenReady());
        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        TestSupport.settle(0);
        // Unlock resumes it, because the pause came from the screen going off.
        assertTrue(player.getPlayWhenReady());

        // paused by the user (the player's pause control): the screen going off and an unlock leave it paused
        player.setPlayWhenReady(false);
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Both broadcasts are queued and then delivered in order by the single settle below.
        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        TestSupport.settle(0);
        // The user's pause holds: with nothing playing when the screen goes off, the unlock has
        // nothing to resume.
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void failingSourceShowsCannotPlay() throws Exception {
        // With nostream001 no source is expected to give a URL; waitFor holds until any toast
        // shows, and that toast must be the cannot-play text.
        play("nostream001");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannot_play_this_video),
                ShadowToast.getTextOfLatestToast());
    }
}
