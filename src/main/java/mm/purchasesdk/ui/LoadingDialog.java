package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class LoadingDialog extends Dialog {
	private LinearLayout layout;
	private LoadingView loadingView;
	private int windowType = 1003;
	private Context context;

	public final void show() {
		layout = new LinearLayout(context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		layout.setOrientation(1);
		layout.setLayoutParams(localLayoutParams);
		loadingView = new LoadingView(context);
		layout.addView(loadingView.getRootView());
		setContentView(layout);
		setCancelable(false);
		super.show();
	}

	/**
	 * Dismisses only while the owner activity is still the context this dialog was built with.
	 */
	public final void dismiss() {
		if (getOwnerActivity() == context)
			super.dismiss();
	}

	/**
	 * The context must be an Activity; the cast throws otherwise.
	 */
	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		this.context = context;
		setOwnerActivity((Activity) context);
		// No title bar; requestFeature must come before any content is set.
		getWindow().requestFeature(1);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.alpha = 0.8F;
		getWindow().setAttributes(attributes);
	}
}
