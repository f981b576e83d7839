/*
 * Starts YouTubeViewService with a two-video playlist, waits until its YouTubePlayerTracker
 * reports PLAYING, then drives the floating window through clicks, synthetic touches and
 * broadcasts. startPlayer and tracker are package-visible, so FullScreenPlayerTest reuses the same
 * startup. The tracker, read by reflection, tells the test the player state and also takes the
 * ENDED states the test injects. History is checked through the greenDAO VideoItemDao, and the
 * pages through the FloatingPagerAdapter of the service's view pager.
 */
package com.lorlalio.playtube.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.FullScreenPlayerActivity;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.adapter.FloatingPagerAdapter;
import com.lorlalio.playtube.adapter.PlayingListAdapter;
import com.lorlalio.playtube.adapter.RelatedVideoAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.manager.DatabaseHelper;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.standin.StandInServers;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The floating YouTube player, started by the play intent as ServiceCallbackHelper sends it. */
@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerTest {
    /**
     * Titles of the two playlist videos; the title view is compared to them to tell which video is
     * current.
     */
    static final String FIRST = "Morning Piano Session";
    static final String SECOND = "Evening Guitar Loops";

    private StandInServers servers;
    private ServiceController<YouTubeViewService> controller;
    private YouTubeViewService service;

    @Before
    public void setUp() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        // Every test starts from a service that is already playing the first video.
        controller = startPlayer();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        servers.stop();
    }

    /** Starts the player on the first of two catalogue videos and waits until it plays. */
    static ServiceController<YouTubeViewService> startPlayer() throws Exception {
        List<VideoItem> videos = new ArrayList<>();
        for (String title : new String[]{FIRST, SECOND}) {
            VideoItem item = new VideoItem();
            // Ids come from the list size before adding: the first pass gives vid00000001, the
            // second vid00000002.
            item.setId("vid0000000" + (videos.size() + 1));
            item.setTitle(title);
            item.setChannelName("Channel " + title);
            videos.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubeViewService.class)
                .setAction("ACTION_PLAY_VIDEO_LIST")
                .putExtra("KEY_PLAYING_VIDEO_LIST", new PlayingVideoList(videos, 0));
        // create runs onCreate, and startCommand delivers the play intent with flags 0 and start
        // id 1.
        ServiceController<YouTubeViewService> controller = Robolectric.buildService(YouTubeViewService.class, intent)
                .create().startCommand(0, 1);
        // Playback starts asynchronously, so the caller gets the controller only once the tracker
        // says PLAYING.
        TestSupport.waitFor(() -> tracker(controller.get()).getState() == PlayerConstants.PlayerState.PLAYING);
        return controller;
    }

    static YouTubePlayerTracker tracker(YouTubeViewService service) {
        // playerTracker is private to the service, so it is read by reflection.
        return ReflectionHelpers.getField(service, "playerTracker");
    }

    /** Taps the window, as the floating view's gesture detector confirms a single tap. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling 400 ms passes the double-tap timeout, so the delayed single-tap confirmation runs
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private List<String> relatedIds() {
        List<String> ids = new ArrayList<>();
        RecyclerView related = ((FloatingPagerAdapter) service.viewPager.getAdapter()).getRecommendationView();
        for (VideoItem item : ((RelatedVideoAdapter) related.getAdapter()).getVideos()) {
            // Null entries are kept as null ids, so a list with empty slots never equals the
            // expected ids.
            ids.add(item == null ? null : item.getId());
        }
        return ids;
    }

    private boolean inHistory(String id) {
        // A row loaded by id means the video was saved to history.
        return DatabaseHelper.getInstance(service).getDaoSession().getVideoItemDao().load(id) != null;
    }

    @Test
    public void playsCurrentVideoSavesItAndFillsPages() throws Exception {
        // History saving and the related list load independently, so both are awaited together;
        // the related ids come from the default catalogue.
        TestSupport.waitFor(() -> inHistory("vid00000001")
                && relatedIds().equals(Arrays.asList("vid00000002", "vid00000003")));
        assertEquals(FIRST, service.videoTitle.getText().toString());
        FloatingPagerAdapter pages = (FloatingPagerAdapter) service.viewPager.getAdapter();
        // The first child of the video info page holds the title at index 0 and the channel name
        // at index 1.
        ViewGroup info = (ViewGroup) pages.getVideoInfoView().getChildAt(0);
        assertEquals(FIRST, ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("Channel " + FIRST, ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals(2, ((PlayingListAdapter) pages.getNowPlayingView().getAdapter()).getVideos().size());
    }

    @Test
    public void nextPreviousAndRepeat() throws Exception {
        View next = service.youTubePlayerView.findViewById(R.id.exo_next_video);
        // Waiting for the second video to appear in history shows the move has completed before
        // its title is checked.
        next.performClick();
        TestSupport.waitFor(() -> inHistory("vid00000002"));
        assertEquals(SECOND, service.videoTitle.getText().toString());
        // Next on the last video leaves it current, and previous returns to the first.
        next.performClick();
        assertEquals(SECOND, service.videoTitle.getText().toString());
        service.youTubePlayerView.findViewById(R.id.exo_prev_video).performClick();
        assertEquals(FIRST, service.videoTitle.getText().toString());

        // A video that ends starts again with repeat one on, and gives way to the next with it off.
        service.repeatModeBtn.performClick();
        assertTrue(MySharedPreferences.isRepeatOne());
        // ENDED is fed to the tracker directly rather than playing the video to the end.
        tracker(service).onStateChange(PlayerConstants.PlayerState.ENDED);
        assertEquals(FIRST, service.videoTitle.getText().toString());
        // The second click turns repeat one off again, so the ended first video gives way to the
        // second.
        service.repeatModeBtn.performClick();
        tracker(service).onStateChange(PlayerConstants.PlayerState.ENDED);
        assertEquals(SECOND, service.videoTitle.getText().toString());
    }

    @Test
    public void expandsCollapsesAndOpensApp() {
        // A tap on the window root, the parent of topLayout, expands the window: the toolbar shows
        // and the top layout hides. The back button collapses it again.
        tap((View) service.topLayout.getParent());
        assertEquals(View.VISIBLE, service.toolbar.getVisibility());
        assertEquals(View.GONE, service.topLayout.getVisibility());

        service.toolbar.findViewById(R.id.backBtn).performClick();
        assertEquals(View.GONE, service.toolbar.getVisibility());
        assertEquals(View.VISIBLE, service.topLayout.getVisibility());

        service.topLayout.findViewById(R.id.openAppBtn).performClick();
        // The open-app button starts MainActivity and marks the intent as coming from the service.
        Intent open = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ACTION_OPEN_APP_FROM_SERVICE", false));
    }

    @Test
    public void fullScreenOpensActivityAndBackLeavesIt() {
        service.youTubePlayerView.findViewById(R.id.exo_fullscreen).performClick();
        assertEquals(View.GONE, service.topLayout.getVisibility());
        Intent full = shadowOf(service).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), full.getComponent().getClassName());

        // The full-screen activity is built from the intent the service started; its back press
        // must take the service's player out of full screen and finish the activity.
        ActivityController<FullScreenPlayerActivity> activity =
                Robolectric.buildActivity(FullScreenPlayerActivity.class, full).setup();
        activity.get().onBackPressed();
        assertFalse(service.youTubePlayerView.isFullScreen());
        assertEquals(View.VISIBLE, service.topLayout.getVisibility());
        assertTrue(activity.get().isFinishing());
        // Destroyed here, since tearDown only handles the service and the servers.
        activity.destroy();
    }

    @Test
    public void droppingOnTrashStopsPlayer() {
        View window = (View) service.topLayout.getParent();
        // The drag ends at the bottom centre of the screen, so on a 480 by 800 display the drop
        // point is (240, 800).
        int[] screen = {service.getResources().getDisplayMetrics().widthPixels,
                service.getResources().getDisplayMetrics().heightPixels};
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, screen[0] / 2, screen[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, screen[0] / 2, screen[1], 0));
        // Dropping there must make the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void screenOffPausesAndNotifiesUntilUnlock() throws Exception {
        // With stream mode on, an unlock resumes what the screen going off paused, and only that.
        servers.stop();
        servers = StandInServers.start(StandInServers.defaultCatalogue().replace("\"allCategoriesEnabled\": true", "\"allCategoriesEnabled\": true, \"streamModeEnabled\": true"));
        new AppConfigHelper.Builder(service).build().check();
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerConstants.PlayerState.PAUSED, tracker(service).getState());
        // Screen off pauses playback, posts one notification and starts an activity flagged
        // ACTION_ON_SCREEN_OFF.
        assertEquals(1, shadowOf(notifications).size());
        Intent open = shadowOf(service).getNextStartedActivity();
        assertNotNull(open);
        assertTrue(open.getBooleanExtra("ACTION_ON_SCREEN_OFF", false));

        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlocking removes the notification and resumes playback.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(PlayerConstants.PlayerState.PLAYING, tracker(service).getState());

        // Once the user has paused the video, it must stay paused through screen off and unlock.
        service.youTubePlayerView.findViewById(R.id.exo_pause).performClick();
        service.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        service.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerConstants.PlayerState.PAUSED, tracker(service).getState());
        // The config is held in a static field that outlives this test, so it is cleared for the
        // tests that follow.
        ReflectionHelpers.setStaticField(AppConfigHelper.class, "appConfig", null);
    }
}
