/*
 * Builds a view tree once, in the constructor: a RelativeLayout filling its parent with an
 * indeterminate progress bar centred in it. getRootView hands that layout to a dialog to add; the
 * class itself is not a View.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class LoadingView
{
	private Context context;
	private View rootView;

  public final View getRootView()
  {
    return this.rootView;
  }

  public LoadingView(Context context)
  {
    this.context = context;
    RelativeLayout layout = new RelativeLayout(this.context);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    ProgressBar spinner = new ProgressBar(this.context);
    RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    spinner.setLayoutParams(spinnerParams);
    layout.addView(spinner);
    this.rootView = layout;
  }
}
