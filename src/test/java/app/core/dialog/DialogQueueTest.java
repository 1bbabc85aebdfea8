package app.core.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The SDK's dialogs on one screen: one shows, later ones wait, a loading dialog closes when told. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    /** Another of the SDK's dialogs, already showing. */
    public static class Notice extends BaseDialogFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.to_dialog_loading_layout;
        }
    }

    @Test
    public void aLoadingDialogClosesWhenDismissedWhetherShowingOrWaiting() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Notice notice = new Notice();
        notice.showDialog(manager);
        LoadingDialog.showLoading(manager).dismiss(); // its work ended while it waited
        notice.dismiss();
        ShadowLooper.idleMainLooper();
        assertNull(manager.findFragmentByTag("LoadingDialog"));

        LoadingDialog shown = LoadingDialog.showLoading(manager);
        LoadingDialog again = LoadingDialog.showLoading(manager);
        assertSame(shown, again);
        again.dismiss();
        ShadowLooper.idleMainLooper();
        assertNull(manager.findFragmentByTag("LoadingDialog"));
    }
}
