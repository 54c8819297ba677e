// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;

public class WaitDialog extends Dialog {
    public WaitDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
    }
}
