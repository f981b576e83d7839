/*
 * Hosts the main online screen and ties together ads, the rate prompt, a lock-screen disclaimer
 * and overlay-permission requests. onCreate reads launch flags from the intent and asks
 * NavigationPresenter to load navigation. Its showNavigation callback records whether ads are
 * enabled and runs setupContent, which adds the root fragment, builds the ad manager and registers
 * a local broadcast receiver. That receiver stores the requested PlayingVideoList and opens the
 * system overlay settings, and onActivityResult then starts playback if permission was granted.
 * countAdsShown keeps a persisted counter that spaces out ad displays.
 */
package com.lorlalio.playtube.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.astech.base.appconfig.ads.AdManager;
import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.rate.AppRate;
import com.astech.base.rate.OnClickButtonListener;
import com.astech.base.utils.SharedPreferencesUtils;
import com.google.android.gms.ads.MobileAds;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.online.MainOnlineFragment;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.presenter.NavigationMvpView;
import com.lorlalio.playtube.presenter.NavigationPresenter;
import com.lorlalio.playtube.utils.AdsFactory;
import com.lorlalio.playtube.utils.Utils;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity implements NavigationMvpView {

    /**
     * Set only by initAds, so every use must handle null.
     */
    protected AdManager adManager;
    /**
     * Read from the launching intent; when true the rate prompt is skipped.
     */
    private boolean openedFromService;
    private NavigationPresenter presenter;
    /**
     * Kept between requestOverlayPermission and onActivityResult so the list can be started once
     * the user returns from the settings screen.
     */
    private PlayingVideoList playingVideoList;
    /**
     * Stays false until showNavigation receives a non-null value.
     */
    private boolean adsEnabled;
    private BroadcastReceiver overlayPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter built in registerOverlayReceiver holds only this one action, so the
            // default branch is not expected to run.
            switch (action) {
                case "ACTION_REQUEST_OVERLAY_PERMISSION":
                    // If the sender put no list here, onActivityResult later skips starting
                    // playback even when permission is granted.
                    PlayingVideoList playingVideoList = (PlayingVideoList) intent.getSerializableExtra(
                            "KEY_PLAYING_VIDEO_LIST");
                    requestOverlayPermission(playingVideoList);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            openedFromService = getIntent().getBooleanExtra(
                    "ACTION_OPEN_APP_FROM_SERVICE", false);
            // Covers a fresh launch from screen-off; onNewIntent covers the case where this
            // activity already exists.
            if (getIntent().getBooleanExtra("ACTION_ON_SCREEN_OFF", false)) {
                showDisclaimer();
            }
        }
        // Content setup is deferred to the presenter's showNavigation callback instead of running
        // here.
        presenter = new NavigationPresenter(this, this);
        presenter.loadNavigation();

    }

    @Override
    public void showNavigation(Boolean isAdsEnabled) {

        // A null argument keeps the previous value, which is false on the first call.
        if (isAdsEnabled != null) this.adsEnabled = isAdsEnabled;

        setupContent();

    }

    private void setupContent() {
        if (AppConfigHelper.getInstance().isRateEnabled() && !openedFromService) {
            AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(3)
                    .setRemindInterval(1)
                    .setShowLaterButton(false)
                    .setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(int which) {
                            Log.d(MainActivity.class.getName(), Integer.toString(which));
                        }
                    })
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(this);

        }

        // Both branches show the same fragment, added unless the activity was restored with it.
        // With ads enabled and opened from a service, adManager stays null, so countAdsShown does
        // nothing and onDestroy has nothing to destroy.
        if (adsEnabled) {
            // findFragment guards against adding a second root fragment after the activity is
            // recreated.
            if (findFragment(MainOnlineFragment.class) == null) loadRootFragment(R.id.fl_container, MainOnlineFragment.newInstance());
            MobileAds.initialize(this, AppConfigHelper.getInstance().getAdmobAppId());
            if (!openedFromService)
                initAds();
        } else {
            if (findFragment(MainOnlineFragment.class) == null) loadRootFragment(R.id.fl_container, MainOnlineFragment.newInstance());
            initAds();
        }
        // Registered only after navigation loads, so overlay requests sent earlier are not
        // received; onDestroy unregisters it.
        registerOverlayReceiver();
    }

    private void initAds() {
        adManager = AdsFactory.buildAdManager(this);
        // An ad is shown right away only when overlay permission is already held; otherwise
        // countAdsShown decides later.
        if (adsEnabled && Utils.hasOverlayPermission(this)) {
            adManager.showAds(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 is the request code used by requestOverlayPermission, which only starts the
        // settings screen on API 23+, where canDrawOverlays exists.
        if (requestCode == 1234) {
            if (Settings.canDrawOverlays(this)) {
                if (playingVideoList != null) {
                    ServiceCallbackHelper.startPlayingVideoList(this, playingVideoList);
                }
            } else {
                Toast.makeText(this, R.string.permission_overlay_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestOverlayPermission(PlayingVideoList playingVideoList) {
        this.playingVideoList = playingVideoList;
        // On releases before M no settings screen opens and onActivityResult is never reached, so
        // the stored list is not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1234);
        }
    }

    public void registerOverlayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_OVERLAY_PERMISSION");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(overlayPermissionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) adManager.destroy();

        if (overlayPermissionReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(overlayPermissionReceiver);
        }

        presenter.detachView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an already running instance show the disclaimer when it is brought forward by a
        // screen-off intent.
        if (intent.getBooleanExtra("ACTION_ON_SCREEN_OFF", false)) {
            showDisclaimer();
        }
    }

    private void showDisclaimer() {
        // Once the neutral button stores the flag, the dialog is never shown again; the positive
        // button only dismisses it.
        if (!SharedPreferencesUtils.getInstance().getBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER")) {
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.lock_screen_message))
                    .positiveText(getString(com.astech.base.R.string.ok))
                    .neutralText(R.string.donot_show_again)
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            SharedPreferencesUtils.getInstance().putBoolean("KEY_HIDE_YOUTUBE_DISCLAIMER", true);
                        }
                    })
                    .show();
        }
    }

    public void countAdsShown() {
        if (adManager == null)
            return;

        // Shows an ad on every 5th call when ads are enabled, otherwise on every 8th call
        int count = SharedPreferencesUtils.getInstance().getInt("ADS_COUNT");
        boolean loadAds = (adsEnabled && (count % 5 == 3))
                || (!adsEnabled && (count % 8 == 7));

        if (loadAds && adManager != null) {
            adManager.showAds(true);
        }

        // The counter grows on every call, whether or not an ad was shown, and persists across
        // launches.
        SharedPreferencesUtils.getInstance().putInt("ADS_COUNT", count + 1);
    }
}
