package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.file;
import static com.lanlevio.cleaner.JunkCleanTest.installed;
import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lanlevio.cleaner.v.a.DeepCleanFragment;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.PhotoViewActivity;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The phone tab's deep clean on files made in the device's storage: the hub's scan, then
 * each kind's detail page, its delete, the interstitial and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    private static final long MB = 1024 * 1024;
    private Application app;
    private MainActivity main;
    private File movie;
    private File song;
    private File photo;
    private File photoCopy;
    private File notes;
    private File residue;
    private File wechat;

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        installed("com.tencent.mm", "WeChat");
        movie = file("Movies/trip.mp4", 0);
        try (RandomAccessFile sparse = new RandomAccessFile(movie, "rw")) {
            sparse.setLength(11 * MB);
        }
        song = file("Music/song.mp3", 2000);
        photo = file("DCIM/beach.jpg", 1500);
        photoCopy = file("Pictures/Backup/beach.jpg", 1500);
        notes = file("Documents/notes.pdf", 800);
        residue = file("youku/cache/v.bin", 600);
        wechat = file("tencent/MicroMsg/xlog/1.xlog", 300);
    }

    /** The phone tab, after its scan has filled the four rows. */
    private DeepCleanFragment openPhoneTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_phone));
        DeepCleanFragment hub = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeepCleanFragment) {
                hub = (DeepCleanFragment) fragment;
            }
        }
        RecyclerView rows = hub.getView().findViewById(R.id.recycler_view);
        await(() -> {
            for (int i = 0; i < 4; i++) {
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                if (row == null || app.getString(R.string.file_scanning).contentEquals(
                        ((TextView) row.itemView.findViewById(R.id.tv_size)).getText())) {
                    return false;
                }
            }
            return true;
        });
        return hub;
    }

    private static String rowSize(DeepCleanFragment hub, int row) {
        RecyclerView rows = hub.getView().findViewById(R.id.recycler_view);
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_size)).getText().toString();
    }

    private Fragment detail() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_detail);
    }

    /**
     * Picks all on the detail page unless something is picked, deletes, confirms, closes the
     * interstitial, and returns the size the result page is given.
     */
    private long deleteFromDetail() throws Exception {
        Fragment page = detail();
        View delete = page.getView().findViewById(R.id.tv_delete);
        if (!delete.isEnabled()) {
            tap(page.getView().findViewById(R.id.lay_check_all));
        }
        tap(delete);
        Fragment confirm = page.getChildFragmentManager().getFragments().get(0);
        tap(confirm.getView().findViewById(R.id.tv_yes));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(withText(ad.getWindow().getDecorView(), "Close"));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonCleanResultActivity.class.getName(), result.getComponent().getClassName());
        return result.getLongExtra("intent_key_clean_size", 0);
    }

    @Test
    public void theHubScansLargeApkResidueAndRepeatedFiles() throws Exception {
        DeepCleanFragment hub = openPhoneTab();
        assertEquals(FileUtils.formatFileSize(11 * MB), rowSize(hub, 0));
        assertEquals(FileUtils.formatFileSize(600), rowSize(hub, 2));
        assertEquals(FileUtils.formatFileSize(3000), rowSize(hub, 3));
    }

    @Test
    public void largeFilesAreDeletedFromTheirPage() throws Exception {
        DeepCleanFragment hub = openPhoneTab();
        tap(((RecyclerView) hub.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(11 * MB, deleteFromDetail());
        assertFalse(movie.exists());
        assertTrue(song.exists() && photo.exists());
    }

    /** The first file row of a grouped list. */
    private static View firstChild(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_check) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private void openRow(DeepCleanFragment hub, int row) throws InterruptedException {
        tap(((RecyclerView) hub.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(row).itemView);
    }

    @Test
    public void repeatedFilesKeepOneCopyOfEach() throws Exception {
        openRow(openPhoneTab(), 3);
        assertEquals(1500, deleteFromDetail());
        assertTrue(photo.exists() != photoCopy.exists());
    }

    @Test
    public void residueOfRemovedAppsGoesAndInstalledAppsKeepTheirFiles() throws Exception {
        openRow(openPhoneTab(), 2);
        assertEquals(600, deleteFromDetail());
        assertFalse(residue.getParentFile().getParentFile().exists());
        assertTrue(wechat.exists());
    }

    @Test
    public void apkFilesAreFoundAndDeleted() throws Exception {
        File apk = file("Download/tool.apk", 0);
        java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        DeepCleanFragment hub = openPhoneTab();
        assertEquals(FileUtils.formatFileSize(apk.length()), rowSize(hub, 1));
        openRow(hub, 1);
        assertEquals(apk.length(), deleteFromDetail());
        assertFalse(apk.exists());
    }

    @Test
    public void videosOpenInAViewerPicturesInThePreviewAndAreDeleted() throws Exception {
        DeepCleanFragment hub = openPhoneTab();
        RecyclerView kinds = hub.getView().findViewById(R.id.recycler_view2);
        // A video is handed to the device's player through the app's FileProvider.
        android.content.ComponentName player = new android.content.ComponentName("org.example.player", "org.example.player.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        android.content.IntentFilter videos = new android.content.IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("content");
        videos.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, videos);
        tap(kinds.findViewHolderForAdapterPosition(1).itemView);
        tap(firstChild(detail().getView().findViewById(R.id.rcv_detail)));
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("com.lanlevio.cleaner.to.fileprovider", viewer.getData().getAuthority());
        tap(detail().getView().findViewById(R.id.tool_bar).findViewById(R.id.iv_left));

        tap(kinds.findViewHolderForAdapterPosition(0).itemView);
        tap(firstChild(detail().getView().findViewById(R.id.rcv_detail)));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());

        assertEquals(3000, deleteFromDetail());
        assertFalse(photo.exists() || photoCopy.exists());
        assertTrue(song.exists() && notes.exists() && movie.exists());
    }
}
