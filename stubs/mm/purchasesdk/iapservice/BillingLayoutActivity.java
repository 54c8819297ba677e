// Stand-in for the billing SDK, which is not rebuilt.
package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.os.Messenger;

import mm.purchasesdk.core.BillingCore;

public class BillingLayoutActivity extends Activity {
    Messenger replyMessenger;
    BillingCore billing;
}
