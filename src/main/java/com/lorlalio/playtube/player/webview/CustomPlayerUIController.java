/*
 * Overlays custom controls on a YouTube player view. As a player listener it copies state, current
 * second, duration and loaded fraction onto a time bar and text fields. Button clicks and scrubs
 * go back to the player as play, pause and seek calls. A main-thread Handler fades controlsRoot
 * out three seconds after activity, and fadeControls ignores requests until a playing, paused or
 * cued state sets playerActive, and while showUI(false) is in effect. setYouTubePlayer must run
 * before any click or scrub reaches the player, because those paths call it directly.
 */
package com.lorlalio.playtube.player.webview;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.TimeBar;
import com.lorlalio.playtube.floatvideo.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.utils.Utils;

public class CustomPlayerUIController extends AbstractYouTubePlayerListener implements View.OnClickListener, YouTubePlayerFullScreenListener {
    private View controlsRoot;
    private View panel;
    private TextView titleText;
    private TextView positionText;
    private TextView durationText;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView fullscreenButton;
    private TimeBar progressBar;

    /**
     * Last second reported by onCurrentSecond. Rewind and fast forward step 10 seconds from it and
     * store the result, so a second press before the next report moves a further 10.
     */
    private float currentSecond;
    private float videoDuration;
    /**
     * Both flags stop onCurrentSecond from moving the bar: scrubbing while the user drags, and
     * seekPending for one second after release.
     */
    private boolean scrubbing;
    private boolean seekPending;
    private boolean isPlaying = false;
    /**
     * Holds the target of the last fade rather than the animation's progress, so a tap during a
     * fade reverses it.
     */
    private boolean controlsVisible = true;
    /**
     * Set by playing, paused or cued states and cleared by buffering or unstarted. While it is
     * false every fade request is ignored.
     */
    private boolean playerActive = false;
    private boolean uiEnabled = true;

    private YouTubePlayer player;

    private YouTubePlayerView playerView;
    /**
     * Bound to the main looper so the delayed hide and seek-reset tasks run on the thread that
     * owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Goes through fadeControls, so it does nothing while playerActive or uiEnabled is false.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            fadeControls(0f);
        }
    };

    /**
     * Posted one second after a scrub ends; it lets position reports reach the bar again.
     */
    private Runnable seekResetTask = new Runnable() {

        @Override
        public void run() {
            seekPending = false;
        }
    };

    /**
     * Wires the views and registers for fullscreen callbacks. The player itself arrives later
     * through setYouTubePlayer.
     */
    public CustomPlayerUIController(View customPlayerRootView, YouTubePlayerView youtubePlayerView) {
        this.playerView = youtubePlayerView;
        initViews(customPlayerRootView);

        youtubePlayerView.addFullScreenListener(this);
    }

    private void initViews(View playerUI) {
        panel = playerUI.findViewById(R.id.panel);
        panel.setVisibility(View.VISIBLE);
        // The panel is kept visible but transparent so it still receives the taps that toggle the
        // controls over the video.
        panel.setBackgroundColor(ContextCompat.getColor(playerView.getContext(), android.R.color.transparent));

        controlsRoot = playerUI.findViewById(R.id.controls_root);
        titleText = playerUI.findViewById(R.id.player_title);
        positionText = playerUI.findViewById(R.id.exo_position);
        durationText = playerUI.findViewById(R.id.exo_duration);
        playButton = playerUI.findViewById(R.id.exo_play);
        pauseButton = playerUI.findViewById(R.id.exo_pause);
        ImageView rewindButton = playerUI.findViewById(R.id.exo_rew);
        ImageView fastForwardButton = playerUI.findViewById(R.id.exo_ffwd);
        fullscreenButton = playerUI.findViewById(R.id.exo_fullscreen);
        progressBar = playerUI.findViewById(R.id.exo_progress);

        panel.setOnClickListener(this);

        // TimeBar positions are in milliseconds while the player takes seconds. Because position
        // is a long, a release at 65400 ms seeks to second 65 and the fraction is dropped.
        progressBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                scrubbing = true;
                // Cancels any pending hide so the controls stay up while the user drags.
                handler.removeCallbacks(hideControlsTask);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                positionText.setText(Utils.formatTime(position / 1000));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                player.seekTo(position / 1000);
                // Moves the bar to the drop point at once instead of waiting for the player's next
                // report.
                timeBar.setPosition(position);
                startFadeOutTimer();
                scrubbing = false;
                seekPending = true;

                // ignore position updates for a moment so the bar does not jump back
                handler.postDelayed(seekResetTask, 1000);
            }
        });

        fullscreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
    }

    public void setYouTubePlayer(YouTubePlayer player) {
        this.player = player;
    }

    public void setVideoTitle(String videoTitle) {
        titleText.setText(videoTitle);
    }

    /**
     * False hides the controls at once and blocks later fades; true shows them at full alpha and
     * starts the three-second hide timer.
     */
    public void showUI(boolean showUI) {
        int visibility = showUI ? View.VISIBLE : View.INVISIBLE;
        controlsRoot.setVisibility(visibility);

        float alpha = showUI ? 1f : 0f;
        controlsRoot.setAlpha(alpha);

        uiEnabled = showUI;
        if (uiEnabled) {
            startFadeOutTimer();
        } else {
            controlsRoot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on view id. The play, pause, seek and scrub paths dereference player, so they
     * need setYouTubePlayer to have run.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.panel:
                toggleControlsVisibility();
                break;
            case R.id.exo_play:
                player.play();
                break;
            case R.id.exo_pause:
                player.pause();
                break;
            case R.id.exo_rew:
                currentSecond -= 10;
                player.seekTo(currentSecond);
                break;
            case R.id.exo_ffwd:
                currentSecond += 10;
                player.seekTo(currentSecond);
                break;
            case R.id.exo_fullscreen:
                playerView.toggleFullScreen();
                break;
        }
    }

    /**
     * A true argument hides the play button and shows the pause button. Every call removes the
     * pending hide and posts a new one, which restarts the three-second timer.
     */
    private void updatePlayPauseButtons(boolean showPlay) {
        playButton.setVisibility(showPlay ? View.INVISIBLE : View.VISIBLE);
        pauseButton.setVisibility(showPlay ? View.VISIBLE : View.INVISIBLE);

        handler.removeCallbacks(hideControlsTask);
        startFadeOutTimer();
    }

    private void toggleControlsVisibility() {
        fadeControls(controlsVisible ? 0f : 1f);
    }

    /**
     * Fading in while playing schedules an automatic hide; any other fade cancels the pending one.
     * The 300 ms animation leaves the view GONE after a fade-out, whereas showUI(false) uses
     * INVISIBLE.
     */
    private void fadeControls(float alpha) {
        if (!playerActive || !uiEnabled) return;

        controlsVisible = alpha != 0f;

        if (alpha == 1f && isPlaying) startFadeOutTimer();
        else handler.removeCallbacks(hideControlsTask);

        controlsRoot.animate()
                .alpha(alpha)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The view is made visible as the fade-in starts, because a completed
                        // fade-out left it GONE.
                        if (alpha == 1f)
                            controlsRoot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (alpha == 0f) controlsRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    /**
     * Does not remove an earlier post, so callers that want a restart remove hideControlsTask
     * first.
     */
    private void startFadeOutTimer() {
        handler.postDelayed(hideControlsTask, 3000);
    }

    /**
     * updateButtonsForState runs first so isPlaying is current. Playing, paused and cued states
     * activate the overlay. Every other state brings the controls back; that fade runs before
     * buffering or unstarted clears playerActive, so it applies only if the player was already
     * active. Ended leaves playerActive as it was.
     */
    @Override
    public void onStateChange(PlayerConstants.PlayerState state) {
        updateButtonsForState(state);

        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.VIDEO_CUED) {
            playerActive = true;

            boolean showPlayButton = state == PlayerConstants.PlayerState.PLAYING;
            updatePlayPauseButtons(showPlayButton);
            if (showPlayButton) startFadeOutTimer();
            else handler.removeCallbacks(hideControlsTask);
        } else {
            updatePlayPauseButtons(false);
            fadeControls(1f);

            if (state == PlayerConstants.PlayerState.BUFFERING)
                playerActive = false;

            if (state == PlayerConstants.PlayerState.UNSTARTED)
                playerActive = false;
        }
    }

    /**
     * Unstarted resets the bar, ended and paused clear isPlaying, and playing sets it. Any other
     * state leaves isPlaying unchanged before the buttons are refreshed.
     */
    private void updateButtonsForState(PlayerConstants.PlayerState state) {
        switch (state) {
            case UNSTARTED:
                resetProgress();
                break;
            case ENDED:
            case PAUSED:
                isPlaying = false;
                break;
            case PLAYING:
                isPlaying = true;
                break;
        }

        updatePlayPauseButtons(!this.isPlaying);
    }

    /**
     * currentSecond is always stored, even while dragging. The cast applies before the multiply,
     * so 12.7 becomes 12000 ms and the bar moves in whole seconds.
     */
    @Override
    public void onCurrentSecond(float second) {
        currentSecond = second;
        if (!scrubbing && !seekPending) {
            progressBar.setPosition((long) second * 1000);
            positionText.setText(Utils.formatTime(second));
        }
    }

    /**
     * The duration is kept so onVideoLoadedFraction can turn a fraction into milliseconds.
     */
    @Override
    public void onVideoDuration(float duration) {
        durationText.setText(Utils.formatTime(duration));
        progressBar.setDuration((long) (1000 * duration));
        videoDuration = duration;
    }

    /**
     * Scales the 0–1 fraction by the duration: 0.5 of a 240 s video gives 120000 ms. Before any
     * duration is reported this stays 0.
     */
    @Override
    public void onVideoLoadedFraction(float loadedFraction) {
        progressBar.setBufferedPosition((long) (loadedFraction * videoDuration * 1000));
    }

    @Override
    public void onApiChange() {
    }

    @Override
    public void onError(PlayerConstants.PlayerError error) {
    }

    @Override
    public void onPlaybackQualityChange(PlayerConstants.PlaybackQuality playbackQuality) {
    }

    @Override
    public void onPlaybackRateChange(PlayerConstants.PlaybackRate playbackRate) {
    }

    @Override
    public void onReady() {
    }

    /**
     * Clears the bar and the duration text but leaves the position text as it was.
     */
    private void resetProgress() {
        progressBar.setPosition(0);
        progressBar.setDuration(0);
        durationText.setText("");
    }

    /**
     * The icon swap follows the view's fullscreen callbacks, so fullscreen changes made outside
     * the button also update it.
     */
    @Override
    public void onYouTubePlayerEnterFullScreen() {
        fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_24dp);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        fullscreenButton.setImageResource(R.drawable.ic_fullscreen_24dp);
    }
}
