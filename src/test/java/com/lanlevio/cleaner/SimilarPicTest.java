package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static com.lanlevio.cleaner.Screens.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.lanlevio.cleaner.similar_pic.ImageHasher;
import com.lanlevio.cleaner.similar_pic.SimilarPicCleActivity;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Similar pictures are hashed, the alike ones grouped, the first of a group kept and the rest
 * deleted; a different picture is left alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPicTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    /** A left-to-right gray ramp, brighter by shift, or its mirror. */
    private static Bitmap ramp(int shift, boolean mirrored) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            int gray = Math.min(255, (mirrored ? 63 - x : x) * 4 + shift);
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, Color.rgb(gray, gray, gray));
            }
        }
        return bitmap;
    }

    private static File picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void alikePicturesHashClosePicturesThatDifferDoNot() {
        String a = ImageHasher.computeHash(ramp(0, false));
        assertTrue(ImageHasher.hammingDistance(a, ImageHasher.computeHash(ramp(2, false))) <= 5);
        assertTrue(ImageHasher.hammingDistance(a, ImageHasher.computeHash(ramp(0, true))) > 5);
    }

    @Test
    public void oneOfTwoAlikePicturesIsDeletedAndTheOtherPictureKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        File first = picture("a.png", ramp(0, false));
        File second = picture("b.png", ramp(2, false));
        File other = picture("c.png", ramp(0, true));

        SimilarPicCleActivity page = Robolectric.buildActivity(SimilarPicCleActivity.class).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        Fragment detail = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!detail.getView().findViewById(R.id.tv_delete).isEnabled()) {
            tap(detail.getView().findViewById(R.id.lay_check_all));
        }
        tap(detail.getView().findViewById(R.id.tv_delete));
        Fragment confirm = detail.getChildFragmentManager().getFragments().get(0);
        tap(confirm.getView().findViewById(R.id.tv_yes));

        await(() -> !(first.exists() && second.exists()));
        assertTrue(first.exists() != second.exists());
        assertTrue(other.exists());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.result_lay) instanceof CommonCleanResultFragment);
    }
}
