/*
 * Gives plain dialogs a shared setup. On creation the subclass layout is installed, then the
 * window is sized, dimmed, placed and animated from overridable hooks, and touch-outside and
 * back-key handling are applied. Subclasses must supply the layout id and override only the hooks
 * whose defaults they want changed.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Dialog基类
 * 
 */
public abstract class BaseDialog extends Dialog {

	private static final float DIM_AMOUNT = 0.6f;

	private Context context;

	public Activity getActivity() {
		// The cast succeeds only when the dialog was built with an Activity; any other Context
		// makes it throw ClassCastException.
		return (Activity) context;
	}

	public BaseDialog(@NonNull Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams params = window.getAttributes();
			// The hooks are read once here, so changing what they return after creation does not
			// affect this dialog.
			params.width = getWidth();
			params.height = getHeight();
			params.dimAmount = getDimAmount();
			params.gravity = getGravity();
			window.setAttributes(params);
			// A value of zero or below keeps the window's default animation.
			if (getWindowAnimations() > 0) {
				window.setWindowAnimations(getWindowAnimations());
			}
		}
		setCanceledOnTouchOutside(isCanceledOnTouchOutside());
		if (shouldInterceptBack()) {
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only the back key's down event is consumed; every other key and event goes
					// to the dialog's normal handling.
					return (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN); // 拦截返回键
				}
			});
		}
	}

	protected boolean shouldInterceptBack() {
		return false;
	}

	@LayoutRes
	protected abstract int getLayoutId();

	protected float getDimAmount() {
		return DIM_AMOUNT;
	}

	protected int getHeight() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	protected int getWidth() {
		return WindowManager.LayoutParams.WRAP_CONTENT;
	}

	protected int getWindowAnimations() {
		return 0;
	}

	protected int getGravity() {
		return Gravity.CENTER;
	}

	protected boolean isCanceledOnTouchOutside() {
		return true;
	}
}
