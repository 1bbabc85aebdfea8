package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.JunkCleanTest.file;
import static com.lanlevio.cleaner.JunkCleanTest.installed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.db.test.RubbishDataLoader;
import com.lanlevio.cleaner.db.test.RubbishInfo;
import com.lanlevio.cleaner.db.test.TestDataBase;
import com.lanlevio.cleaner.function.residue.CacheScanner;
import com.lanlevio.cleaner.function.residue.LeftoverScanner;
import com.lanlevio.cleaner.function.residue.Scanner;
import com.lanlevio.cleaner.function.scan.FileScanner;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.utils.CodecUtils;
import com.lib.common.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rubbish rules as the app stores and reads them, the rules-database tool, and the scanners'
 * rules: installed or removed apps, sizes, duplicate names.
 */
@RunWith(RobolectricTestRunner.class)
public class RubbishRulesTest {

    private static ScanGroup scan(Scanner scanner) {
        ScanGroup[] found = new ScanGroup[1];
        scanner.scan(new Scanner.ScanCallback() {
            @Override
            public void onFinished(ScanGroup group) {
                found[0] = group;
            }

            @Override
            public void onCategoryFound(AppCategory category) {
            }
        });
        return found[0];
    }

    @Test
    public void theToolStoresItsJsonRulesEncodedInItsOwnDatabase() throws Exception {
        RubbishDataLoader.loadResidueData();
        List<RubbishInfo> rows = TestDataBase.getInstance().getRubbishDao().queryByType(RubbishInfo.TYPE_RESIDUE);
        List<String> packages = new ArrayList<>();
        for (RubbishInfo row : rows) {
            packages.add(CodecUtils.decode(row.packageName));
        }
        Collections.sort(packages);
        assertEquals(List.of("com.baidu.netdisk", "com.qiyi.video", "com.youku.phone"), packages);
        String key = CodecUtils.encode("com.lanlevio.cleaner".getBytes());
        assertTrue(List.of("/BaiduNetdisk", "/youku", "/qiyivideo")
                .contains(EncryptUtils.AESDecryptString2(key, rows.get(0).filePath)));
    }

    @Test
    public void residueCountsOnlyForRemovedAppsAndAdJunkOnlyForInstalledOnes() throws Exception {
        file("youku/a.bin", 100);
        file("BaiduNetdisk/b.bin", 200);
        file("sina/weibo/.ad/c.bin", 300);
        file("TTCache/ad/d.bin", 400);
        installed("com.baidu.netdisk", "Netdisk");
        installed("com.sina.weibo", "Weibo");

        List<AppCategory> residue = scan(new LeftoverScanner()).getCategories();
        assertEquals(1, residue.size());
        assertEquals("com.youku.phone", residue.get(0).getPackageName());
        assertEquals(100, residue.get(0).getTotalSize());

        List<AppCategory> ads = scan(new CacheScanner()).getCategories();
        assertEquals(1, ads.size());
        assertEquals("com.sina.weibo", ads.get(0).getPackageName());
        // Removed apps' rows come back decoded, whatever kind they are.
        List<RubbishEntity> video = RubbishHelper.getVideoRecords();
        assertEquals(2, video.size());
        assertTrue(video.get(0).filePath.startsWith("/Android/data/"));
    }

    @Test
    public void duplicatesGoByNameAndSkipEmptyAndNoMediaFiles() throws Exception {
        file("DCIM/a.jpg", 10);
        file("Pictures/a.jpg", 20);
        file("DCIM/empty.txt", 0);
        file("Download/empty.txt", 0);
        file("DCIM/.nomedia", 5);
        file("Pictures/.nomedia", 5);
        file("Music/one.mp3", 30);

        List<GroupSummary> groups = FileScanner.findDuplicateFiles();
        assertEquals(1, groups.size());
        assertEquals("a.jpg", groups.get(0).getTitle());
        assertEquals(30, groups.get(0).getTotalSize());

        File big = file("Movies/big.mp4", 0);
        try (java.io.RandomAccessFile sparse = new java.io.RandomAccessFile(big, "rw")) {
            sparse.setLength(3 * 1024 * 1024);
        }
        assertEquals(1, FileScanner.findLargeFiles(2).size());
        assertEquals(0, FileScanner.findLargeFiles(3).size());
    }
}
