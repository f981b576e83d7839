/*
 * Drives MainActivity's folders tab end to end over a test MediaStore provider, Media, which
 * serves whatever rows video inserts, each backed by a 3 MB file of zeros in a temporary folder.
 * The main test lists folders, deletes one, opens another, reads a video's details, deletes a
 * video, plays the rest through ExoStreamViewService, then adds a folder by scan broadcast and
 * backs out. The second test makes every query throw and checks that the tab stays empty and no
 * error reaches RxJava. tearDown resets the static state in Media and RxJavaPlugins after each
 * test.
 */
package com.lorlalio.playtube.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.Player;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.floatvideo.R;
import com.lorlalio.playtube.fragment.online.MainOnlineFragment;
import com.lorlalio.playtube.fragment.playtube.FolderVideoFragment;
import com.lorlalio.playtube.player.ExoStreamViewService;
import com.lorlalio.standin.StandInServers;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Local folders tab: folders from the MediaStore, delete a folder, open one, details, delete a video, play, back; a failed load. */
@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {
    /**
     * Gives each test its own directory for the video files, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServers servers;

    /** The MediaStore's rows: what is inserted is what a query returns; a denied query throws. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test reaches rows and denied
         * through the class, and tearDown empties them.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * This order fixes each cursor row: values are read by these names, so a value under any
         * other key is dropped and a missing one becomes null.
         */
        static final String[] COLUMNS = {"_id", "resolution", "title", "_data", "_display_name", "duration"};
        static boolean denied;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order: every query returns all rows in
         * insert order with the full column set.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (denied) {
                // This SecurityException is what the app's folder load meets in the denied test.
                throw new SecurityException("no storage permission");
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues values : rows) {
                Object[] row = new Object[COLUMNS.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = values.get(COLUMNS[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The stored object is the one the test later edits in place, such as putNull on
            // duration, so those edits show in the next query.
            rows.add(values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Removes nothing and reports no rows; the test drops the rows of deleted files
            // itself.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // Clears the static rows, the denied flag and any RxJava error handler, so the next test
        // starts with an empty store that allows queries.
        servers.stop();
        Media.rows.clear();
        Media.denied = false;
        RxJavaPlugins.reset();
    }

    /**
     * Writes 3 * 1024 * 1024 zero bytes, shown as "3 MB" in details, into the named folder and
     * inserts its row; the id is the row count plus one, so ids run 1, 2, 3 in insert order, and
     * the duration is 61000.
     */
    private File video(String folder, String name) throws Exception {
        File dir = new File(tmp.getRoot(), folder);
        // mkdirs returns false when the folder already exists, as for the second Movies file; the
        // result is not needed.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        ContentValues v = new ContentValues();
        v.put("_id", String.valueOf(Media.rows.size() + 1));
        v.put("resolution", "640x360");
        v.put("title", name);
        v.put("_data", f.getPath());
        v.put("_display_name", name);
        v.put("duration", "61000");
        // Goes through the resolver, so it only reaches Media after setupContentProvider has
        // registered the MediaStore authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    @Test
    public void foldersTabListsOpensDeletesShowsDetailsAndPlaysThePath() throws Exception {
        // Registered before the activity starts, so the app's first folder query already reaches
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);
        File a = video("Movies", "a.mp4");
        File b = video("Movies", "b.mp4");
        File c = video("Clips", "c.mp4");
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The folders fragment exists before its tab is chosen; the click below is what shows it,
        // which isHidden then checks.
        TestSupport.waitFor(() -> folders(activity) != null);
        activity.findViewById(R.id.tab_folders).performClick();
        Fragment tab = folders(activity);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // a and b share Movies and c is alone in Clips, so there are two rows, with Movies first
        // and a count of 2.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertFalse(tab.isHidden());
        assertEquals("Movies", text(list, 0, R.id.folderName));
        assertEquals("2", text(list, 0, R.id.videoNumber));
        assertEquals("Clips", text(list, 1, R.id.folderName));

        // Folder menu: delete, confirm; the folder goes from the disk.
        menu(list, 1, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until the Clips directory itself is gone, not just c.mp4, since the check is on
        // the parent.
        TestSupport.waitFor(() -> !c.getParentFile().exists());
        // The scanner drops the gone file's row and reports (Robolectric's scanner calls no one back).
        Media.rows.removeIf(v -> !new File(v.getAsString("_data")).exists());
        // The broadcast makes the tab reload from Media, now without c's row, so the list drops to
        // one folder.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));
        TestSupport.waitFor(() -> list.getChildCount() == 1);

        // Open Movies: its videos.
        list.getChildAt(0).performClick();
        // The folder list had one row and Movies has two videos; waiting for video_duration as
        // well ensures the rows are video rows and not a stale folder list.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.video_duration) != null);
        assertEquals("a.mp4", text(list, 0, R.id.textView));

        // Video menu: details.
        menu(list, 1, 1);
        // Item 1 of the video menu is details; its dialog shows b's path and a size of 3,145,728
        // bytes, read as 3 MB.
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(b.getPath(), ((TextView) details.getCustomView().findViewById(R.id.filePath)).getText().toString());
        assertEquals("3 MB", ((TextView) details.getCustomView().findViewById(R.id.size)).getText().toString());
        // Closed before the next menu opens, so the following getLatestDialog returns the delete
        // confirmation.
        details.dismiss();

        // Video menu: delete, confirm; the file and its row go.
        menu(list, 1, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Unlike the folder delete, no scan broadcast is sent here, yet the list shrinks to a.mp4
        // alone.
        TestSupport.waitFor(() -> !b.exists() && list.getChildCount() == 1);
        assertEquals("a.mp4", text(list, 0, R.id.textView));

        // A tap starts the stream player, whose parser gives the file's path.
        list.getChildAt(0).performClick();
        // A tap starts a service, which Robolectric only records; getNextStartedService takes that
        // intent off its queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ExoStreamViewService.class.getName(), intent.getComponent().getClassName());
        PlayingVideoList playing = (PlayingVideoList) intent.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
        // For a local item, getThumbnailUrlCopy carries the file path, the same value the player
        // later loads.
        assertEquals(a.getPath(), playing.getCurrentItem().getThumbnailUrlCopy());
        // The service is created and started by hand with the recorded intent, since Robolectric
        // only recorded the start.
        ExoStreamViewService service = Robolectric.buildService(ExoStreamViewService.class, intent).create().startCommand(0, 1).get();
        // The private player field is read by reflection; waitFor then holds until the parser's
        // path is set as the current media item.
        Player player = ReflectionHelpers.getField(service, "player");
        TestSupport.waitFor(() -> player.getCurrentMediaItem() != null);
        assertEquals(a.getPath(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The file holds no video the player can read: the player gives up and says so. Its
        // playback thread runs on the clock, so the clock moves on here.
        String cannotPlay = activity.getString(R.string.cannot_play_this_video);
        // Up to 100 rounds, each moving the looper clock 100 ms and sleeping 50 ms, give the
        // player about ten clock seconds to fail; the loop ends as soon as the toast appears.
        for (int i = 0; i < 100 && !cannotPlay.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(cannotPlay, ShadowToast.getTextOfLatestToast());

        // A scan reports a new folder, one row with no duration, while Movies' videos show; back
        // brings the latest folders.
        video("Shows", "d.mp4");
        // The last row is d.mp4's, just added; editing it in place changes what the next query
        // returns.
        Media.rows.get(Media.rows.size() - 1).putNull("duration");
        // This drops b's row, whose file was deleted, so Movies now counts 1.
        Media.rows.removeIf(v -> !new File(v.getAsString("_data")).exists());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_FILE_SCAN_COMPLETED"));
        // settle(0) idles the looper once without waiting, so the broadcast is handled while
        // Movies' videos still show.
        TestSupport.settle(0);
        // Back from a folder's videos returns to the folder list, which must show the reload made
        // during the scan: Movies with 1 video, then Shows.
        activity.onBackPressed();
        TestSupport.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.folderName) != null);
        assertEquals("1", text(list, 0, R.id.videoNumber));
        assertEquals("Shows", text(list, 1, R.id.folderName));

        // A second folder opens, and back from the folder list leaves the app as before.
        list.getChildAt(1).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.video_duration) != null);
        assertEquals("d.mp4", text(list, 0, R.id.textView));
        activity.onBackPressed();
        TestSupport.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.folderName) != null);
        // The back press above only left the folder; the activity is still running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Back from the folder list finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedFolderLoadLeavesTheListEmptyAndTheAppRunning() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // From here every query throws SecurityException, including the tab's first load.
        Media.denied = true;
        // A crash on the main thread reaches RxJava's error handler, which would only print it.
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected in a list instead, so the final assert fails if any reached the
        // handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> folders(activity) != null);
        activity.findViewById(R.id.tab_folders).performClick();
        // Half a second of looper time lets the failed load finish, as it leaves nothing to wait
        // on.
        TestSupport.settle(500);
        // The failed load shows no rows, and the next line checks that it sent nothing to RxJava's
        // error handler.
        assertEquals(0, ((RecyclerView) folders(activity).getView().findViewById(R.id.recyclerView)).getChildCount());
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /**
     * Finds MainOnlineFragment by its class-name tag, then the folders fragment by tag in its
     * child manager; it returns null until both are added, which waitFor polls on.
     */
    private static Fragment folders(MainActivity activity) {
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainOnlineFragment.class.getName());
        return main == null ? null : main.getChildFragmentManager().findFragmentByTag(FolderVideoFragment.class.getName());
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads the text of a view in the row-th visible child; it throws if the view is absent or
        // not a TextView.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Opens the row's popup menu and picks the item at the given position. */
    private static void menu(RecyclerView list, int row, int item) throws Exception {
        // The click opens a popup window; settle(0) lets it show before its list is read.
        list.getChildAt(row).findViewById(R.id.menuBtn).performClick();
        TestSupport.settle(0);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, item, item);
        // Another settle lets the chosen action, such as a confirmation dialog, appear before the
        // caller reads it.
        TestSupport.settle(0);
    }
}
