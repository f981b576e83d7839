/*
 * Settings screen that shows the floating player's current pixel size and lets the user pick one
 * of three sizes. Each option's label gets a width taken as a fraction of the shorter screen side,
 * with a height for a 16:9 video plus the top floating bar. The chosen fraction is saved through
 * MySharedPreferences, a window-size change event is posted so the player can react, and the
 * displayed size text is refreshed.
 */
package com.lorlalio.playtube.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlalio.playtube.entity.SizeSetting;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.player.ServiceCallbackHelper;
import com.lorlalio.playtube.player.WindowSizeHelper;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.playtube.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineSettingActivity extends AppCompatActivity {

    @BindView(R.id.videoSize)
    TextView videoSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_setting);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(getString(R.string.setting));
        updateVideoSizeText();
    }

    @OnClick(R.id.changeSizeBtn)
    public void onViewClicked() {
        final List<SizeSetting> sizeSettings = new ArrayList<>();
        sizeSettings.add(new SizeSetting(getString(R.string.small), 0.5F));
        sizeSettings.add(new SizeSetting(getString(R.string.medium), 0.6666667F));
        sizeSettings.add(new SizeSetting(getString(R.string.large), 0.90909094F));
        // Stays -1, meaning nothing is preselected, when the stored size matches none of the
        // options.
        int checkedItem = -1;
        for (int i = 0; i < sizeSettings.size(); i++) {
            SizeSetting sizeSetting = sizeSettings.get(i);
            int softWidth = (int) (ScreenUtils.getMinScreenSize(getApplicationContext()) * sizeSetting.getSize());
            // Worked example: with a shorter side of 1080 px, medium gives (int)(1080 × 0.6666667)
            // = 720 wide and 720 × 9 / 16 = 405 px of video, plus the top_floating_height
            // dimension.
            int softHeight = (softWidth * 9 / 16) + getResources().getDimensionPixelSize(R.dimen.top_floating_height);
            sizeSetting.setLabel(sizeSetting.getLabel() + " (" + softWidth + "x" + softHeight + ")");
            // Exact float comparison, so only a stored value identical to one of these constants
            // preselects an item.
            if (sizeSetting.getSize() == MySharedPreferences.getWindowSize()) {
                checkedItem = i;
            }
        }
        new MaterialDialog.Builder(this)
                .title(R.string.choose_popup_player_size)
                .items(sizeSettings)
                .itemsCallbackSingleChoice(checkedItem, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which indexes sizeSettings in the order the items were shown, so it maps
                        // straight back to the chosen fraction.
                        MySharedPreferences.setWindowSize(sizeSettings.get(which).getSize());
                        ServiceCallbackHelper.postWindowSizeChangeEvent();

                        updateVideoSizeText();
                        // Returning true accepts the selection in the single-choice list.
                        return true;
                    }
                })
                .positiveText(com.astech.base.R.string.ok)
                .negativeText(com.astech.base.R.string.cancel)
                .show();
    }

    private void updateVideoSizeText() {

        // The shown width comes from WindowSizeHelper instead of being recomputed from the stored
        // fraction, so the text matches what that helper reports.
        int softWidth = (int) WindowSizeHelper.getWindowWidth(this);
        int softHeight = (softWidth * 9 / 16) + getResources().getDimensionPixelSize(R.dimen.top_floating_height);

        videoSize.setText(softWidth + "x" + softHeight);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen and then still falls through to the superclass handler.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
