package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.file;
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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.constant.TaskStates;
import com.lanlevio.cleaner.function.scan.WeChatDbHelper;
import com.lanlevio.cleaner.v.a.ChatCleanActivity;
import com.lib.common.utils.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The WeChat clean, by the rules the app ships in database/wechat.db, on a WeChat folder the
 * test made: the one-key card cleans junk and cache and leaves pictures and videos.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCleanTest {

    private static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    /** A started app that may read the phone state and use the storage. */
    private static Application startedWithStorage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        return app;
    }

    @Test
    public void theRulesNameJunkAndCacheFoldersAndTheKindsSplitInTwoGroups() {
        Map<Integer, List<String>> rules = WeChatDbHelper.loadContacts(RuntimeEnvironment.getApplication());
        assertTrue(rules.get(1).contains("tencent/MicroMsg/xlog"));
        assertTrue(rules.get(2).contains("tencent/MicroMsg/********/sns"));
        assertTrue(TaskStates.isFirstGroup(2) && !TaskStates.isFirstGroup(4));
        assertTrue(TaskStates.isSecondGroup(5) && !TaskStates.isSecondGroup(3));
    }

    @Test
    public void theOneKeyCardCleansJunkAndCacheAndKeepsPicturesAndVideos() throws Exception {
        Application app = startedWithStorage();
        File log = file("tencent/MicroMsg/xlog/a.xlog", 1000);
        File wxLog = file("tencent/MicroMsg/wx.log", 200);
        File sns = file(ACCOUNT + "sns/feed.bin", 500);
        File picture = file(ACCOUNT + "image2/p.jpg", 700);
        File video = file(ACCOUNT + "video/v.mp4", 900);
        Screens.newWeChatScanner();

        Intent open = new Intent(app, ChatCleanActivity.class).putExtra("CLEAN_TYPE", 1);
        ChatCleanActivity page = Robolectric.buildActivity(ChatCleanActivity.class, open).setup().get();
        TextView total = page.findViewById(R.id.tv_scan_result);
        await(() -> FileUtils.formatFileSize(3300).contentEquals(total.getText()));

        RecyclerView list = page.findViewById(R.id.rcv_cleaner);
        TextView oneKey = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_key_clean);
        await(oneKey::isEnabled);
        tap(oneKey);
        await(() -> !log.exists() && !wxLog.exists() && !sns.exists());
        assertTrue(picture.exists() && video.exists());

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(1700, result.getLongExtra("intent_key_clean_size", 0));
        assertFalse(log.getParentFile().list().length > 0);
    }

    @Test
    public void theQqCardCleansItsCachesAndKeepsReceivedFiles() throws Exception {
        Application app = startedWithStorage();
        File thumb = file("Tencent/MobileQQ/thumb/t.jpg", 400);
        File received = file("tencent/QQfile_recv/doc.pdf", 600);

        Intent open = new Intent(app, ChatCleanActivity.class).putExtra("CLEAN_TYPE", 2);
        ChatCleanActivity page = Robolectric.buildActivity(ChatCleanActivity.class, open).setup().get();
        TextView total = page.findViewById(R.id.tv_scan_result);
        await(() -> FileUtils.formatFileSize(1000).contentEquals(total.getText()));
        RecyclerView list = page.findViewById(R.id.rcv_cleaner);
        TextView oneKey = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_one_key_clean);
        await(oneKey::isEnabled);
        tap(oneKey);
        await(() -> !thumb.exists());
        assertTrue(received.exists());
    }

    @Test
    public void aFileTickedInOneCategoryIsDeletedThereAndTheOthersStay() throws Exception {
        Application app = startedWithStorage();
        File a = file("tencent/QQfile_recv/a.pdf", 600);
        File b = file("tencent/QQfile_recv/b.pdf", 800);
        try {
            Intent open = new Intent(app, ChatCleanActivity.class).putExtra("CLEAN_TYPE", 2);
            ChatCleanActivity page = Robolectric.buildActivity(ChatCleanActivity.class, open).setup().get();
            RecyclerView list = page.findViewById(R.id.rcv_cleaner);
            String files = app.getString(R.string.cleaner_category_file_name);
            await(() -> withText(list, files) != null);
            tap(rowOf(list, withText(list, files)).findViewById(R.id.root));
            await(() -> page.findViewById(R.id.rcv_detail) != null
                    && ((RecyclerView) page.findViewById(R.id.rcv_detail)).getChildCount() > 0);
            // The first row of the category's list is ticked; the other file is not.
            View row = ((RecyclerView) page.findViewById(R.id.rcv_detail)).getChildAt(0);
            File ticked = withText(row, "a.pdf") != null ? a : b;
            File kept = ticked == a ? b : a;
            tap(row.findViewById(R.id.iv_check_status));
            await(() -> page.findViewById(R.id.tv_delete).isEnabled());
            tap(page.findViewById(R.id.tv_delete));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
            await(() -> !ticked.exists());
            assertTrue(kept.exists());
        } finally {
            a.delete();
            b.delete();
        }
    }

    private static View rowOf(RecyclerView list, View inside) {
        while (inside.getParent() != list) {
            inside = (View) inside.getParent();
        }
        return inside;
    }
}
