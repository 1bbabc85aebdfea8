package app.core.dialog;

import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

/**
 * 加载提示框
 */
public class LoadingDialog extends BaseDialogFragment {

    /**
     * Shown through the queue, so it may wait behind a dialog already showing on the same manager.
     * While one is already shown, that one is returned, so dismissing the result closes it.
     */
    public static LoadingDialog showLoading(FragmentManager manager) {
        LoadingDialog dialog = new LoadingDialog();
        return (LoadingDialog) dialog.showDialog(manager);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_loading_layout;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
