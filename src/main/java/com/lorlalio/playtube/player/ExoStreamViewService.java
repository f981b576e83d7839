/*
 * Plays videos in a floating overlay window above other apps, in one of three layouts: a small
 * collapsed window, an expanded window with tabs and a toolbar, or full screen paired with a
 * separate activity. Start intents supply a video list or ask for the small window; playVideo
 * picks a parser, and loadVideoSource resolves the stream URL off the main thread and prepares the
 * one shared ExoPlayer with it. The collapsed and fullScreen flags record the current layout, so
 * leaving full screen can return to the right one. Clicks, drags from FloatingView, EventBus
 * events and screen or hardware-button callbacks all lead into the same collapse, expand and
 * full-screen methods, and onDestroy removes both windows and releases the player.
 */
package com.lorlalio.playtube.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.LogUtils;
import com.astech.base.utils.SharedPreferencesUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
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
import com.lorlalio.playtube.manager.parser.LocalFileParser;
import com.lorlalio.playtube.manager.parser.MP4Parser;
import com.lorlalio.playtube.manager.parser.Parser;
import com.lorlalio.playtube.utils.FlurryUtil;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.ScreenUtils;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.view.IconicsImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExoStreamViewService extends Service implements View.OnClickListener {

  @BindView(R.id.exo_fullscreen) AppCompatImageView fullScreenBtn;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.playPauseLayout) View playPauseLayout;
  @BindView(R.id.playerView) PlayerView playerView;
  @BindView(R.id.topLayout) View topLayout;
  @BindView(R.id.viewPager) ViewPager viewPager;
  @BindView(com.astech.searchview.R.id.toolbar) View toolbar;
  @BindView(R.id.repeatBtn) IconicsImageView repeatModeBtn;
  @BindView(R.id.video_title) TextView videoTitle;
  @BindView(R.id.player_title) TextView playerTitle;

  private FloatingView floatingView;
  /**
   * Starts true to match the floating layout params applied in setupFloatingView; exitFullScreen
   * reads it to choose which layout to restore.
   */
  private boolean collapsed = true;

  private WindowManager windowManager;
  private SimpleExoPlayer player;
  private FloatingPagerAdapter pagerAdapter;
  /**
   * True between enterFullScreen and exitFullScreen; toggleFullScreen and
   * onFinishFullScreenActivityEvent branch on it.
   */
  private boolean fullScreen;
  /**
   * Replaced on every playVideo call; loadVideoSource and the player error handler reuse it, so a
   * reload after an error continues with the same parser.
   */
  private Parser parser;
  private PlayingVideoList playingVideoList;
  private boolean loading;
  /**
   * Holds the most recent URL subscription; each loadVideoSource overwrites it and onDestroy
   * disposes it.
   */
  private Disposable streamRequest;
  /**
   * Set only when onScreenOff paused a playing video, so onUserPresent can tell that pause apart
   * from one the user made.
   */
  private boolean pausedOnScreenOff;
  private HardwareButtonWatcher hardwareButtonWatcher;
  private NotificationController notificationController;

  /**
   * Separate overlay window anchored to the bottom of the screen, visible only while the floating
   * window is being dragged.
   */
  private View trashView;

  /**
   * Only started with intents, never bound, so there is no binder to hand out.
   */
  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    // Subscribes onChangeWindowSizeEvent and onFinishFullScreenActivityEvent; onDestroy
    // unregisters.
    EventBus.getDefault().register(this);
    // Set before initViews so the layouts it inflates resolve their attributes against the service
    // theme.
    setTheme(R.style.ServiceTheme);
    initViews();

    FlurryUtil.logEvent(ExoStreamViewService.class.getSimpleName());
  }

  /**
   * Order matters: ButterKnife.bind must run before the bound fields are used (repeatModeBtn,
   * viewPager, toolbar), and windowManager must be set before addTrashView and setupFloatingView
   * add their windows.
   */
  @SuppressLint("InflateParams") private void initViews() {
    final LayoutInflater inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // No parent, because this view becomes the root of its own window added through the
    // WindowManager.
    floatingView = (FloatingView) inflater.inflate(R.layout.exo_stream_floatview_player, null, false);

    // Add trash
    trashView = inflater.inflate(R.layout.layout_trash_view, null);

    // Fills the @BindView fields from the floating view's hierarchy; the trash layout is not
    // searched.
    ButterKnife.bind(this, floatingView);

    floatingView.findViewById(R.id.closeBtn).setOnClickListener(this);
    floatingView.findViewById(R.id.backBtn).setOnClickListener(this);
    floatingView.findViewById(R.id.openAppBtn).setOnClickListener(this);
    floatingView.findViewById(R.id.closeToolBarBtn).setOnClickListener(this);
    floatingView.findViewById(R.id.exo_prev_video).setOnClickListener(this);
    floatingView.findViewById(R.id.exo_next_video).setOnClickListener(this);
    floatingView.findViewById(R.id.exo_fullscreen).setOnClickListener(this);

    repeatModeBtn.setOnClickListener(this);
    // Shows the stored repeat setting from the start.
    updateRepeatIcon();

    setupPager();
    setupToolbarTouch();
    setupHardwareButtons();

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    addTrashView();
    setupFloatingView();

    notificationController = new NotificationController(this);
  }

  private void addTrashView() {
    ImageView trash = trashView.findViewById(R.id.trashImageView);
    // Reuses the collapsed window params but pins them to the bottom edge; the window is added
    // hidden and only onDragStart shows it.
    final WindowManager.LayoutParams p = WindowSizeHelper.createCollapsedLayoutParams();
    p.gravity = Gravity.BOTTOM;
    windowManager.addView(trashView, p);
    // FloatingView uses this image's size to work out its drop zone.
    floatingView.setTrash(trash);
    trashView.setVisibility(View.GONE);
  }

  private void setupFloatingView() {
    floatingView.setWindowManager(windowManager);
    // On this first call the view has no params yet; the result becomes the params the view drags
    // and updates from then on.
    floatingView.setViewParams(
        WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));

    // The controller stays hidden in the small window; expand and full screen turn it on.
    playerView.setUseController(false);
    // Seek steps of 10000 ms, 10 seconds in either direction.
    playerView.setRewindIncrementMs(10000);
    playerView.setFastForwardIncrementMs(10000);
    windowManager.addView(floatingView, floatingView.getViewParams());

    floatingView.setListener(new FloatingView.OnFloatingViewListener() {
      @Override public void onFloatingViewClick() {
        // In landscape a tap goes straight to full screen instead of the expanded window.
        if (!ScreenUtils.isLandscape(getApplicationContext())) {
          expand();
        } else {
          enterFullScreen();
        }
      }

      @Override public void onDragStart() {
        trashView.setVisibility(View.VISIBLE);
      }

      @Override public void onDragEnd() {
        trashView.setVisibility(View.GONE);
      }

      @Override public void onTrashHoverChanged(boolean isOver) {

        if (isOver) {
          // Red while the finger is over the drop zone, semi-transparent black otherwise.
          trashView.setBackgroundColor(
              ContextCompat.getColor(getApplicationContext(), R.color.red_500_50));
        } else {
          trashView.setBackgroundColor(
              ContextCompat.getColor(getApplicationContext(), R.color.black_1000_50));
        }
      }

      @Override public void onFloatingViewClose() {
        // Dropping on the trash stops the service, and onDestroy then removes both windows and
        // releases the player.
        stopSelf();
      }
    });
  }

  /**
   * Null intents, empty actions and unknown actions are ignored; START_NOT_STICKY tells the system
   * not to recreate the service with a null intent after killing it.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      final String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
        switch (action) {
          case "ACTION_PLAY_VIDEO_LIST":
            playingVideoList =
                (PlayingVideoList) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
            // playVideo returns at once if the list has no current item.
            playVideo(playingVideoList.getCurrentItem());
            break;
          case "ACTION_MINIMUM_WINDOW":
            collapse();
            break;
        }
      }
    }
    return START_NOT_STICKY;
  }

  /**
   * exitFullScreen runs first so the window layout is restored and ExitFullScreenActivityEvent
   * reaches any open full-screen activity before the windows are removed.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (floatingView != null) {
      exitFullScreen();
      windowManager.removeView(floatingView);
      hardwareButtonWatcher.unregister();
    }
    windowManager.removeView(trashView);
    if (streamRequest != null) {
      streamRequest.dispose();
    }
    if (player != null) {
      player.release();
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backBtn:
        collapse();
        break;
      case R.id.closeToolBarBtn:
      case R.id.closeBtn:
        stopSelf();
        break;
      case R.id.exo_prev_video:
        // Prev and next are ignored while a URL is still loading; playVideo also ignores a null
        // neighbour at either end of the list.
        if (!loading) {
          playVideo(playingVideoList.previous());
        }
        break;
      case R.id.exo_next_video:
        if (!loading) {
          playVideo(playingVideoList.next());
        }
        break;
      case R.id.exo_fullscreen:
        toggleFullScreen();
        break;
      case R.id.repeatBtn:
        // Flips the stored preference; the STATE_ENDED handler reads it each time a video
        // finishes.
        MySharedPreferences.setRepeatOne(!MySharedPreferences.isRepeatOne());
        updateRepeatIcon();
        break;
      case R.id.openAppBtn: {
        // Shrinks the overlay before opening the app; NEW_TASK is needed to start an activity from
        // a service, and CLEAR_TOP reuses an existing MainActivity in the task.
        collapse();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("ACTION_OPEN_APP_FROM_SERVICE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
      break;
    }
  }

  /**
   * Builds the player once; later calls only stop the current playback, so the same instance,
   * listener and PlayerView binding serve every video.
   */
  private void initPlayer() {
    if (player == null) {
      player = new SimpleExoPlayer.Builder(this)
          .setTrackSelector(new DefaultTrackSelector(this)).build();

      player.addListener(new Player.EventListener() {
        @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
          // Spinner while buffering; the play and pause controls turn INVISIBLE rather than GONE
          // so the layout keeps their space.
          progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
          playPauseLayout.setVisibility(playbackState == Player.STATE_BUFFERING ? View.INVISIBLE : View.VISIBLE);

          // With repeat-one the player seeks to 0 and, since playWhenReady is still true, plays
          // again; otherwise it advances, and playVideo does nothing past the last item.
          if (playbackState == Player.STATE_ENDED){
            if(MySharedPreferences.isRepeatOne()){
              player.seekTo(0L);
            }
            else{
              playVideo(playingVideoList.next());
            }
          }
        }

        // Any playback error re-requests the stream URL through the current parser. The parser
        // limits how often this repeats: each of its sources is tried once, then the request fails.
        @Override public void onPlayerError(ExoPlaybackException error) {
          loadVideoSource();
        }
      });

      playerView.setPlayer(player);
      // Set once at creation, so each later prepare in loadVideoSource starts playing as soon as
      // it can.
      player.setPlayWhenReady(true);
    } else {
      player.stop();
    }
  }

  /**
   * Wraps the URL in a single-file progressive source whose HTTP user agent is built from the app
   * name.
   */
  private MediaSource createMediaSource(String url) {
    DataSource.Factory dataSourceFactory =
        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)));

    Uri uri = Uri.parse(url);

    return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
  }

  private void setupPager() {
    pagerAdapter = new FloatingPagerAdapter(this);
    viewPager.setAdapter(pagerAdapter);

    TabLayout tabLayout = floatingView.findViewById(R.id.tabLayout);

    // The tabs take their titles and selection from the pager's pages.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupToolbarTouch() {
    toolbar.setOnTouchListener(new View.OnTouchListener() {
      // Returning true consumes every touch, so the toolbar's own touch handling never runs.
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        // Disable touch to toolbar
        return true;
      }
    });
  }

  /**
   * Callers must have moved the list's current position to item first, because the titles below
   * come from getCurrentItem rather than from item.
   */
  @SuppressLint("StaticFieldLeak") private void playVideo(VideoItem item) {
    if (item == null) {
      return;
    }

    initPlayer();

    videoTitle.setText(playingVideoList.getCurrentItem().getTitle());
    playerTitle.setText(playingVideoList.getCurrentItem().getTitle());

    // Shows loading at once; the player listener takes over the two views once buffering states
    // arrive.
    progressBar.setVisibility(View.VISIBLE);
    playPauseLayout.setVisibility(View.INVISIBLE);

    // Items with a current URL are read through LocalFileParser from the item's copied thumbnail
    // URL; all others go through MP4Parser keyed by the item id.
    parser = playingVideoList.hasCurrentUrl()
        ? new LocalFileParser(item.getThumbnailUrlCopy())
        : new MP4Parser(item.getId(), 3);

    loadVideoSource();

    // History is saved when playback is requested, before the URL has resolved or failed.
    PlayTubeHelper.saveToHistory(this, item);

    // The info and now-playing tabs get the whole list; recommendations are keyed by the item id.
    pagerAdapter.getVideoInfoView().setData(playingVideoList);
    pagerAdapter.getNowPlayingView().setData(playingVideoList);
    pagerAdapter.getRecommendationView().setVideoId(item.getId());
  }

  private void collapse() {
    collapsed = true;

    playerView.setUseController(false);
    updateLayoutForViewType(ViewType.COLLAPSE);

    final ConstraintLayout.LayoutParams lps =
        (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
    // The player width comes from WindowSizeHelper and the height follows from the aspect ratio;
    // the window params are rebuilt from the view's stored params.
    lps.width = (int) WindowSizeHelper.getWindowWidth(getApplicationContext());
    lps.height = WindowSizeHelper.getAspectHeight(lps.width);

    windowManager.updateViewLayout(floatingView,
        WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));
  }

  private void expand() {
    collapsed = false;

    playerView.setUseController(true);
    updateLayoutForViewType(ViewType.EXPAND);

    final ConstraintLayout.LayoutParams lps =
        (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
    // The shorter screen side sets the width, so a 1080x1920 screen gives a 1080-wide player in
    // either orientation.
    lps.width = ScreenUtils.getMinScreenSize(getApplicationContext());
    lps.height = WindowSizeHelper.getAspectHeight(lps.width);

    windowManager.updateViewLayout(floatingView, WindowSizeHelper.createExpandedLayoutParams());
  }

  private void launchFullScreenActivity() {
    final Intent intent = new Intent(this, FullScreenPlayerActivity.class);
    // NEW_TASK is required because the activity is started from a service context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);

    playerView.setUseController(true);
    updateLayoutForViewType(ViewType.FULLSCREEN);

    final ConstraintLayout.LayoutParams lps =
        (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
    // Longer side becomes width and shorter side height, so a 1080x1920 screen gives 1920x1080
    // whatever the current orientation.
    lps.width = Math.max(ScreenUtils.getScreenWidth(getApplicationContext()),
        ScreenUtils.getScreenHeight(getApplicationContext()));
    lps.height = Math.min(ScreenUtils.getScreenWidth(getApplicationContext()),
        ScreenUtils.getScreenHeight(getApplicationContext()));

    windowManager.updateViewLayout(floatingView, WindowSizeHelper.createFullScreenLayoutParams());
  }

  private void toggleFullScreen() {
    if (!fullScreen) {
      enterFullScreen();
    } else {
      exitFullScreen();
    }
  }

  /**
   * Also called from onDestroy and the hardware-key handler when not in full screen; it always
   * posts ExitFullScreenActivityEvent.
   */
  private void exitFullScreen() {
    if (collapsed) {
      collapse();
    } else {
      expand();
    }

    fullScreen = false;
    fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_24dp);

    EventBus.getDefault().post(new ExitFullScreenActivityEvent());
  }

  /**
   * collapsed is left unchanged, so exitFullScreen later returns to the layout that was showing
   * before.
   */
  private void enterFullScreen() {
    launchFullScreenActivity();
    fullScreen = true;
    fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_exit_24dp);
  }

  private void setupHardwareButtons() {
    hardwareButtonWatcher = new HardwareButtonWatcher(this);
    hardwareButtonWatcher.setListener(new HardwareButtonWatcher.HardwarePressedListener() {
      @Override public void onHardwareKeyPressed() {
        // Forcing collapsed first makes exitFullScreen always end in the small window.
        collapsed = true;
        exitFullScreen();
      }

      @Override public void onScreenOff() {
        LogUtils.d("onScreenOff");

        // With background playback enabled, turning the screen off neither pauses nor notifies.
        if (MySharedPreferences.isBackgroundEnabled()) {
          return;
        }

        // Only playback that was playing, or about to, is paused and flagged for resuming.
        if(player.getPlayWhenReady()){
          player.setPlayWhenReady(false);
          pausedOnScreenOff = true;

          // When this config check passes, the video is only paused: no notification and no
          // activity.
          if(AppConfigHelper.isEnabled()) {
            return;
          }

          notificationController.showNotification();

          // Unless the stored flag is set, MainActivity is opened with ACTION_ON_SCREEN_OFF.
          if(!SharedPreferencesUtils.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER")) {
            Intent intent = new Intent(ExoStreamViewService.this, MainActivity.class);
            intent.putExtra("ACTION_ON_SCREEN_OFF", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
          }
        }

      }

      // Resumes only what onScreenOff paused, so a video the user paused stays paused. The
      // notification is cancelled in both cases.
      @Override public void onUserPresent() {
        LogUtils.d("onUnlockScreen");


        if (!MySharedPreferences.isBackgroundEnabled() && pausedOnScreenOff){
          // playerView.getPlayer() is the same instance that initPlayer attached.
          playerView.getPlayer().setPlayWhenReady(true);
        }
        pausedOnScreenOff = false;

        notificationController.cancelNotification();
      }
    });
    hardwareButtonWatcher.register();
  }

  /**
   * EXPAND shows only the toolbar, COLLAPSE only the top layout, and FULLSCREEN hides both.
   */
  private void updateLayoutForViewType(ViewType type) {
    switch (type) {
      case EXPAND:
        topLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        break;
      case COLLAPSE:
        topLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        break;
      case FULLSCREEN:
        topLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        break;
    }
  }

  private void updateRepeatIcon(){
    final boolean isRepeatOne = MySharedPreferences.isRepeatOne();
    // The icon reflects the stored preference: repeat-one when set, plain repeat otherwise.
    repeatModeBtn.getIcon().icon(isRepeatOne ? GoogleMaterial.Icon.gmd_repeat_one : GoogleMaterial.Icon.gmd_repeat);
  }

  /**
   * FloatingView posts this when back is pressed; the floating params are rebuilt and then the
   * window collapses.
   */
  @Subscribe public void onChangeWindowSizeEvent(ChangeWindowSizeEvent event) {
    floatingView.setViewParams(
        WindowSizeHelper.createFloatingLayoutParams(this, floatingView.getViewParams()));
    collapse();
  }

  @Subscribe public void onFinishFullScreenActivityEvent(FinishFullScreenActivityEvent event) {
    // Acts only in full screen, so a stray event doesn't post another exit event.
    if (playerView != null && fullScreen) {
      exitFullScreen();
    }
  }

  /**
   * loading stays true until a URL arrives or the request fails; prev and next check it. Results
   * are observed on the main thread because preparing the player and showing a Toast touch the UI.
   * Each of the two retries resubscribes the parser, which then tries its next source; a failure
   * after them only shows a message.
   */
  private void loadVideoSource() {

    loading = true;

    // subscribeOn moves the parser's work onto the IO scheduler.
    streamRequest = parser.getStreamUrl(getApplicationContext())
        .subscribeOn(Schedulers.io())
        .retry(2)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<String>() {
          @Override public void onNext(String streamUrl) {
            onStreamUrlReady(streamUrl);
          }

          public void onStreamUrlReady(String streamUrl) {
            loading = false;
            // Replaces the stopped source; playWhenReady is already true, so playback starts once
            // ready.
            player.prepare(createMediaSource(streamUrl));
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            LogUtils.d("onError: FAILED");
            Toast.makeText(getApplicationContext(),
                getString(R.string.cannot_play_this_video),
                Toast.LENGTH_SHORT)
                .show();
            loading = false;
          }

          // Nothing to do here, since onNext has already handled the URL.
          @Override public void onComplete() {

          }
        });
  }

  /**
   * The three layouts that updateLayoutForViewType switches between.
   */
  enum ViewType {
    COLLAPSE, EXPAND, FULLSCREEN
  }
}
