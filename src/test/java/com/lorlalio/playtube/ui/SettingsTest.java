package com.lorlalio.playtube.ui;

import static com.lorlalio.playtube.ui.StartAndTabsTest.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.activity.OnlineSettingActivity;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.playtube.SettingFragment;
import com.lorlalio.playtube.utils.MySharedPreferences;
import com.lorlalio.standin.StandInServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The player size dialog, in the settings tab and in OnlineSettingActivity, stores the size chosen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void sizeDialogStoresTheChosenSize() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> tab(activity, SettingFragment.class) != null);
        activity.findViewById(R.id.tab_settings).performClick();
        TestSupport.settle(0);
        // the stored default, small, is preselected; extra small is chosen
        choose(activity, 1, 0);
        assertEquals(1 / 3f, MySharedPreferences.getWindowSize(), 0f);

        OnlineSettingActivity settings = Robolectric.buildActivity(OnlineSettingActivity.class).setup().get();
        // extra small is not among its sizes; large is chosen
        choose(settings, -1, 2);
        assertEquals(10 / 11f, MySharedPreferences.getWindowSize(), 0f);
    }

    /** Opens the size dialog, checks the preselected row, taps a row and OK; the screen then shows that row's size. */
    private static void choose(Activity screen, int preselected, int row) throws Exception {
        screen.findViewById(R.id.changeSizeBtn).performClick();
        TestSupport.settle(0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(preselected, dialog.getSelectedIndex());
        RecyclerView rows = dialog.getRecyclerView();
        String label = dialog.getItems().get(row).toString();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.settle(0);
        TextView size = screen.findViewById(R.id.videoSize);
        assertEquals(label.substring(label.indexOf('(')), "(" + size.getText() + ")");
    }
}
