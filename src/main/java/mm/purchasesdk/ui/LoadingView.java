package mm.purchasesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class LoadingView
{
	private Context context;
	private View rootView;

  /**
   * Returns the layout built in the constructor; this class is not itself a View.
   */
  public final View getRootView()
  {
    return this.rootView;
  }

  /**
   * Builds a full-screen RelativeLayout holding one wrap-content spinner, centred by
   * CENTER_IN_PARENT.
   */
  public LoadingView(Context context)
  {
    this.context = context;
    RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -1);
    localRelativeLayout.setLayoutParams(localLayoutParams1);
    ProgressBar localProgressBar = new ProgressBar(this.context);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams2.addRule(13);
    localProgressBar.setLayoutParams(localLayoutParams2);
    localRelativeLayout.addView(localProgressBar);
    this.rootView = localRelativeLayout;
  }
}
