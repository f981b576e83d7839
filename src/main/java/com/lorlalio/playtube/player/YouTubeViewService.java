/*
 * Runs the YouTube web player inside an overlay window that switches between a small draggable
 * collapsed view, an expanded full-width panel with tabs, and fullscreen. Intents to
 * onStartCommand deliver a video list. The player is initialised once, and its tracker plays the
 * current item when ready and repeats or advances when a video ends. Clicks, EventBus events,
 * hardware keys and screen changes all lead into collapseWindow, expandWindow or
 * enterFullScreenMode, which resize the player and swap the window's layout params. The collapsed
 * flag records which of the two window states to return to after fullscreen.
 */
package com.lorlalio.playtube.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.LogUtils;
import com.astech.base.utils.SharedPreferencesUtils;
import com.lorlalio.playtube.activity.FullScreenPlayerActivity;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.adapter.FloatingPagerAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.event.ChangeWindowSizeEvent;
import com.lorlalio.playtube.event.ExitFullScreenActivityEvent;
import com.lorlalio.playtube.event.FinishFullScreenActivityEvent;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.manager.HardwareButtonWatcher;
import com.lorlalio.playtube.manager.PlayTubeHelper;
import com.lorlalio.playtube.player.webview.CustomPlayerUIController;
import com.lorlalio.playtube.player.webview.MyYouTubePlayerView;
import com.lorlalio.playtube.utils.FlurryUtil;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.ScreenUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.YouTubePlayerTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YouTubeViewService extends Service implements View.OnClickListener {

    @BindView(R.id.youTubePlayerView)
    MyYouTubePlayerView youTubePlayerView;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.repeatBtn)
    IconicsImageView repeatModeBtn;
    @BindView(R.id.video_title)
    TextView videoTitle;

    private WindowManager windowManager;
    private View trashView;
    /**
     * Root of the overlay; its stored layout params carry the window position that is reused on
     * each collapse.
     */
    private FloatingView floatingView;
    private PlayingVideoList playingVideoList;
    private YouTubePlayer youTubePlayer;
    private FloatingPagerAdapter pagerAdapter;
    private NotificationController notificationController;
    private HardwareButtonWatcher buttonWatcher;
    /**
     * Starts true because the window is first added at the floating size. It is read when
     * fullscreen ends, and enterFullScreenMode leaves it unchanged.
     */
    private boolean collapsed = true;
    /**
     * Set only when onScreenOff pauses playback, so onUserPresent never resumes a pause the user
     * made.
     */
    private boolean pausedOnScreenOff;
    /**
     * Reports the player state to onScreenOff, and its overrides drive autoplay and end-of-video
     * handling.
     */
    private YouTubePlayerTracker playerTracker;
    private CustomPlayerUIController playerUiController;

    @Override
    public IBinder onBind(Intent intent) {
        // Clients never bind; they reach the service through startService intents and EventBus.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the views exist and unregistered in onDestroy; the @Subscribe methods
        // use views that setupViews creates.
        EventBus.getDefault().register(this);
        // Set before inflation so the layouts below take ServiceTheme styles.
        setTheme(R.style.ServiceTheme);
        setupViews();
        FlurryUtil.logEvent(YouTubeViewService.class.getSimpleName());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        floatingView = (FloatingView) layoutInflater.inflate(R.layout.youtube_float_view_player, null, false);
        trashView = layoutInflater.inflate(R.layout.layout_trash_view, null);

        // Must run before any bound field is used; repeatModeBtn and updateRepeatIcon below depend
        // on it.
        ButterKnife.bind(this, floatingView);

        floatingView.findViewById(R.id.closeBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.backBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.openAppBtn).setOnClickListener(this);
        floatingView.findViewById(R.id.closeToolBarBtn).setOnClickListener(this);
        repeatModeBtn.setOnClickListener(this);
        updateRepeatIcon();

        setupPager();
        setupToolbarTouch();
        setupHardwareButtons();

        // Fetched before setupTrashView and setupFloatingView, which both add windows.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        setupTrashView();
        setupFloatingView();

        notificationController = new NotificationController(this);
    }

    private void setupTrashView() {
        ImageView trashImageView = trashView.findViewById(R.id.trashImageView);
        // Collapsed params give a full-width window only as tall as its content; it is anchored to
        // the bottom and stays hidden until a drag starts.
        WindowManager.LayoutParams params = WindowSizeHelper.createCollapsedLayoutParams();
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(trashView, params);
        floatingView.setTrash(trashImageView);
        trashView.setVisibility(View.GONE);
    }

    private void setupFloatingView() {
        floatingView.setWindowManager(windowManager);
        // Passing the view's current params carries over its x and y; WindowSizeHelper copies the
        // position only when they are non-null.
        floatingView.setViewParams(WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));
        // Starts without the player's own controller, matching the collapsed state.
        youTubePlayerView.setUseController(false);

        windowManager.addView(floatingView, floatingView.getViewParams());
        floatingView.setListener(new FloatingView.OnFloatingViewListener() {
            @Override
            public void onFloatingViewClick() {
                // In portrait a click expands the panel. In landscape it asks the player view for
                // fullscreen, and its fullscreen listener then calls enterFullScreenMode.
                if (!ScreenUtils.isLandscape(getApplicationContext())) {
                    expandWindow();
                } else {
                    youTubePlayerView.enterFullScreen();
                }
            }

            @Override
            public void onDragStart() {
                trashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnd() {
                trashView.setVisibility(View.GONE);
            }

            @Override
            public void onTrashHoverChanged(boolean hovered) {
                if (hovered) {
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red_500_50));
                } else {
                    trashView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.black_1000_50));
                }
            }

            @Override
            public void onFloatingViewClose() {
                // stopSelf ends the service, and onDestroy then removes both overlay windows.
                stopSelf();
            }
        });

        View customPlayerUi = youTubePlayerView.inflateCustomPlayerUI(R.layout.layout_custom_player_view);


        // The previous and next buttons go to onClick, which steps through playingVideoList.
        customPlayerUi.findViewById(R.id.exo_prev_video).setOnClickListener(this);
        customPlayerUi.findViewById(R.id.exo_next_video).setOnClickListener(this);


        playerUiController = new CustomPlayerUIController(customPlayerUi, youTubePlayerView);
        playerTracker = new YouTubePlayerTracker() {

            @Override
            public void onReady() {
                super.onReady();
                // The first video is loaded here, once the player reports ready, because
                // youTubePlayer stays null until initialisation succeeds.
                playVideo(playingVideoList.getCurrentItem());
            }

            @Override
            public void onStateChange(PlayerConstants.PlayerState state) {
                super.onStateChange(state);
                // When a video ends, repeat-one seeks the same video back to 0. Otherwise the next
                // item is loaded, and playVideo ignores a null from next().
                if (state == PlayerConstants.PlayerState.ENDED) {
                    if (MySharedPreferences.isRepeatOne()) {
                        youTubePlayer.seekTo(0f);
                    } else {
                        playVideo(playingVideoList.next());
                    }
                }

            }

        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or an empty action is ignored; only the two actions below do anything.
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action))
                switch (intent.getAction()) {
                    case "ACTION_MINIMUM_WINDOW":
                        collapseWindow();
                        break;
                    case "ACTION_PLAY_VIDEO_LIST":
                        // Each play request replaces the whole list. The title is set here because
                        // the first load may wait for the player to become ready.
                        playingVideoList = (PlayingVideoList) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
                        initializePlayer();
                        videoTitle.setText(playingVideoList.getCurrentItem().getTitle());
                        break;

                }

        }

        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (floatingView != null) {
            // Releases the web player first, then removes both overlay windows and stops the key
            // watcher that setupHardwareButtons registered.
            youTubePlayerView.exitFullScreen();
            youTubePlayerView.release();
            windowManager.removeView(floatingView);
            windowManager.removeView(trashView);
            buttonWatcher.unregister();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                stopSelf();
                break;
            case R.id.closeToolBarBtn:
                stopSelf();
                break;
            case R.id.openAppBtn:
                // Collapses first so the overlay is small while the app is in front. NEW_TASK is
                // needed to start an activity from a service, and CLEAR_TOP reuses an existing
                // MainActivity.
                collapseWindow();
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("ACTION_OPEN_APP_FROM_SERVICE", true);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.backBtn:
                collapseWindow();
                break;
            case R.id.repeatBtn:
                // The tracker reads this same preference when a video ends, so a toggle applies
                // from the next ended video.
                MySharedPreferences.setRepeatOne(!MySharedPreferences.isRepeatOne());
                updateRepeatIcon();
                break;
            case R.id.exo_next_video:
                // If next() or previous() returns null, playVideo does nothing.
                playVideo(playingVideoList.next());

                break;
            case R.id.exo_prev_video:
                playVideo(playingVideoList.previous());

                break;
        }

    }

    private void initializePlayer() {

        // A null youTubePlayer means the player is not yet initialised. The first call initialises
        // it and adds the fullscreen listener once; later calls load the new current item
        // directly.
        if (youTubePlayer == null) {

            youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                @Override
                public void onInitSuccess(YouTubePlayer player) {
                    youTubePlayer = player;
                    playerUiController.setYouTubePlayer(player);
                    // The UI controller updates the custom controls, and the tracker drives
                    // autoplay and end handling.
                    player.addListener(playerUiController);
                    player.addListener(playerTracker);
                }
            }, true);

            // Controls stay hidden because the window starts collapsed.
            setControlsVisible(false);

            setupFullScreenListener();
        } else {
            playVideo(playingVideoList.getCurrentItem());
        }
    }


    private void setupPager() {
        pagerAdapter = new FloatingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = floatingView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbarTouch() {
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks every toolbar touch as handled, so the touch is not passed
                // up to the parent's touch handling.
                return true;
            }
        });
    }

    private void playVideo(VideoItem item) {

        // Does nothing for a null item or an uninitialised player; in the second case onReady
        // plays the current item later.
        if (item == null || youTubePlayer == null) {
            return;
        }


        videoTitle.setText(item.getTitle());
        playerUiController.setVideoTitle(item.getTitle());

        // Always starts the video from 0 seconds.
        youTubePlayer.loadVideo(item.getId(), 0);

        // Saved on every load; repeat-one seeks instead of loading, so it adds no history entry.
        PlayTubeHelper.saveToHistory(this, item);

        if (playingVideoList != null) {

            // The info and now-playing pages get the whole list, while recommendations get only
            // the new video id.
            pagerAdapter.getVideoInfoView().setData(playingVideoList);
            pagerAdapter.getNowPlayingView().setData(playingVideoList);
            pagerAdapter.getRecommendationView().setVideoId(item.getId());

        }

    }

    private void collapseWindow() {

        this.collapsed = true;
        youTubePlayerView.setUseController(false);
        setControlsVisible(false);

        updateViewVisibility(ViewType.COLLAPSE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        // Example: a size preference of 0.5 and a shortest screen side of 1080 px give a 540×303
        // player (540*9/16 = 303.75, truncated).
        params.width = (int) WindowSizeHelper.getWindowWidth(getApplicationContext());
        params.height = WindowSizeHelper.getAspectHeight(params.width);

        // The window is rebuilt from the view's stored params, keeping its last x and y. Its
        // height adds R.dimen.top_floating_height above the player for the top bar.
        windowManager.updateViewLayout(floatingView, WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));
    }

    private void expandWindow() {

        this.collapsed = false;

        youTubePlayerView.setUseController(true);
        setControlsVisible(true);

        updateViewVisibility(ViewType.EXPAND);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        // The expanded player spans the shortest screen side: 1080 px gives 1080×607.
        params.width = ScreenUtils.getMinScreenSize(getApplicationContext());
        params.height = WindowSizeHelper.getAspectHeight(params.width);

        // Expanded params fill the screen and leave out FLAG_NOT_FOCUSABLE, so the window can take
        // focus and handle scrolling.
        windowManager.updateViewLayout(floatingView, WindowSizeHelper.createExpandedLayoutParams());
    }

    private void enterFullScreenMode() {

        youTubePlayerView.setUseController(true);
        setControlsVisible(true);

        updateViewVisibility(ViewType.FULLSCREEN);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) youTubePlayerView.getLayoutParams();

        // The longer side becomes the width and the shorter side the height, so the player is
        // landscape-shaped in either orientation: 1080×1920 gives 1920×1080.
        params.width = Math.max(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()));
        params.height = Math.min(ScreenUtils.getScreenWidth(getApplicationContext()), ScreenUtils.getScreenHeight(getApplicationContext()));

        windowManager.updateViewLayout(floatingView, WindowSizeHelper.createFullScreenLayoutParams());

        // collapsed is left unchanged here, so leaving fullscreen returns to the earlier window
        // state.
        Intent intent = new Intent(this, FullScreenPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setupHardwareButtons() {
        buttonWatcher = new HardwareButtonWatcher(this);
        buttonWatcher.setListener(new HardwareButtonWatcher.HardwarePressedListener() {
            @Override
            public void onHardwareKeyPressed() {

                // Any hardware key leaves fullscreen first, then shrinks an expanded window.
                youTubePlayerView.exitFullScreen();

                if (!collapsed) {
                    collapseWindow();
                }
            }

            @Override
            public void onScreenOff() {
                LogUtils.d("onScreenOff");
                // Pauses only when background playback is disabled and a video is actually
                // playing. The notification stays until onUserPresent cancels it.
                if (!MySharedPreferences.isBackgroundEnabled() && playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                    youTubePlayer.pause();
                    pausedOnScreenOff = true;
                    notificationController.showNotification();


                    // Unless the disclaimer has been hidden, MainActivity is also brought forward
                    // with ACTION_ON_SCREEN_OFF.
                    if (!SharedPreferencesUtils.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER")) {
                        Intent i = new Intent(YouTubeViewService.this, MainActivity.class);
                        i.putExtra("ACTION_ON_SCREEN_OFF", true);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                }
            }

            @Override
            public void onUserPresent() {
                LogUtils.d("onUnlockScreen");
                // Resumes only what onScreenOff paused, and only when stream mode is enabled. The
                // notification is cancelled either way.
                if (!MySharedPreferences.isBackgroundEnabled() && AppConfigHelper.isStreamModeEnabled() && pausedOnScreenOff) {
                    youTubePlayer.play();
                }
                pausedOnScreenOff = false;
                notificationController.cancelNotification();
            }
        });
        // The watcher stays registered until onDestroy unregisters it.
        buttonWatcher.register();
    }


    enum ViewType {
        COLLAPSE, EXPAND, FULLSCREEN
    }

    private void updateViewVisibility(ViewType viewType) {

        // Collapsed shows only the top bar, expanded shows only the toolbar, and fullscreen shows
        // neither.
        switch (viewType) {
            case COLLAPSE:
                topLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);

                break;
            case EXPAND:
                topLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case FULLSCREEN:
                topLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                break;
        }
    }

    private void updateRepeatIcon() {
        boolean repeat = MySharedPreferences.isRepeatOne();
        // Called at setup and after each toggle, so the icon follows the stored preference.
        repeatModeBtn.getIcon().icon(repeat ? GoogleMaterial.Icon.gmd_repeat_one : GoogleMaterial.Icon.gmd_repeat);
    }

    private void setupFullScreenListener() {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Fired through youTubePlayerView.enterFullScreen, for example after a landscape
                // click or the player's own fullscreen control.
                enterFullScreenMode();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

                // The collapsed flag decides which window state to restore.
                if (collapsed) {
                    collapseWindow();
                } else {
                    expandWindow();
                }

                // Posted only after the window has been restored, so subscribers learn that
                // fullscreen has ended.
                EventBus.getDefault().post(new ExitFullScreenActivityEvent());

            }
        });
    }

    @Subscribe
    public void onChangeWindowSizeEvent(ChangeWindowSizeEvent event) {
        // Rebuilds the stored floating params from the new size preference, keeping the position,
        // then collapses. An expanded window therefore also collapses when the size changes.
        floatingView.setViewParams(WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));
        collapseWindow();
    }

    @Subscribe
    public void onFinishFullScreenActivityEvent(FinishFullScreenActivityEvent event) {
        // Exits only when the player is actually fullscreen; the exit listener then restores the
        // window.
        if (youTubePlayerView != null && youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        }
    }

    private void setControlsVisible(boolean visible) {
        playerUiController.showUI(visible);
    }
}
