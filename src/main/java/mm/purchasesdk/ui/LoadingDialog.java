/*
 * Full-screen, semi-transparent dialog showing a centred spinner, which the user cannot cancel.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class LoadingDialog extends Dialog {
	private LinearLayout layout;
	private LoadingView loadingView;
	private int windowType = 1003;
	private Context context;

	/**
	 * The content is rebuilt on each show, so a reused dialog gets a fresh spinner view.
	 */
	public final void show() {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		loadingView = new LoadingView(context);
		layout.addView(loadingView.getRootView());
		setContentView(layout);
		setCancelable(false);
		super.show();
	}

	/**
	 * Closes only when the owner activity is the context given at construction, which the
	 * constructor sets up.
	 */
	public final void dismiss() {
		if (getOwnerActivity() == context)
			super.dismiss();
	}

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		this.context = context;
		setOwnerActivity((Activity) context);
		// The title feature has to be requested before any content is set, and show sets the
		// content later.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Alpha 0.8 makes the whole window slightly see-through.
		attributes.alpha = 0.8F;
		getWindow().setAttributes(attributes);
	}
}
