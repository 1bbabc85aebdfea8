package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.v.a.FeedbackActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Feedback needs its text; a screenshot is uploaded and the feedback, with the uploaded
 * picture's address, reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    @Test
    public void emptyTextIsRefusedAndAFullFormIsSentWithItsScreenshot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore(app);
        await(() -> !com.to.base.network2.HttpRequester.traceId.isEmpty());
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        tap(page.findViewById(R.id.btn_submit));
        assertEquals(app.getString(R.string.plz_input_feedback), ShadowToast.getTextOfLatestToast());

        RecyclerView shots = page.findViewById(R.id.recycler_view);
        // An upload that fails takes its screenshot off the form, and says so.
        Screens.server.failures.put("getCosSign", 500);
        tap(shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));
        shadowOf(page).receiveResult(shadowOf(page).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(JunkCleanTest.file("Pictures/f.png", 300))));
        await(() -> app.getString(R.string.screenshot_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        Screens.server.failures.remove("getCosSign");
        assertEquals(1, shots.getAdapter().getItemCount());

        File screenshot = JunkCleanTest.file("Pictures/s.png", 300);
        tap(shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));
        Intent pick = shadowOf(page).peekNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        await(() -> shots.getAdapter().getItemCount() == 2);

        ((EditText) page.findViewById(R.id.et_problem)).setText("The clean button does nothing");
        ((EditText) page.findViewById(R.id.et_contact_details)).setText("me@example.org");
        int before = Screens.server.feedback.size();
        // the upload finishes on its own thread; the form is sent once it has
        Thread.sleep(300);
        tap(page.findViewById(R.id.btn_submit));
        await(() -> Screens.server.feedback.size() > before);
        String sent = Screens.server.feedback.get(before).toString();
        assertTrue(sent.contains("The clean button does nothing") && sent.contains("me@example.org"));
        assertTrue(sent.contains("imgUrl") && sent.contains("feedback"));
        await(page::isFinishing);
    }
}
