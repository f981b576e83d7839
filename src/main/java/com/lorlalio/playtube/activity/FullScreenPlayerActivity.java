/*
 * Runs a full-screen activity in sticky immersive mode whose lifetime is tied to EventBus: it
 * subscribes on create and unsubscribes on destroy, posts a FinishFullScreenActivityEvent when
 * back is pressed, and finishes itself when an ExitFullScreenActivityEvent arrives.
 */
package com.lorlalio.playtube.activity;

import android.app.Activity;
import android.os.Bundle;

import com.astech.base.utils.LogUtils;
import com.lorlalio.playtube.event.ExitFullScreenActivityEvent;
import com.lorlalio.playtube.event.FinishFullScreenActivityEvent;

import me.zhanghai.android.systemuihelper.SystemUiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullScreenPlayerActivity extends Activity {
    private SystemUiHelper systemUiHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, otherwise the default bus keeps a
        // reference to this finished activity.
        EventBus.getDefault().register(this);

        systemUiHelper = new SystemUiHelper(
                this, SystemUiHelper.LEVEL_IMMERSIVE,
                SystemUiHelper.FLAG_IMMERSIVE_STICKY
        );
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again.
        systemUiHelper.hide();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.d("onBackPressed");
        EventBus.getDefault().post(new FinishFullScreenActivityEvent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler through the annotation, so it must stay public and take exactly
     * one ExitFullScreenActivityEvent.
     */
    @Subscribe
    public void onEventExitFullScreen(ExitFullScreenActivityEvent event) {
        this.finish();
    }
}
