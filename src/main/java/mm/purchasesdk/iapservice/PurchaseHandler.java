/*
 * Receives messages for a BillingLayoutActivity: it records the sender's reply Messenger on the
 * activity, rebuilds a PayResponse from the message Bundle and sets the app id from it. Only
 * messages with what 3 are acted on. For those, the activity's BillingCore is created if absent
 * and handed the message and response, with any exception printed.
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import mm.purchasesdk.core.BillingCore;
import mm.purchasesdk.core.protocol.PayResponse;
import mm.purchasesdk.core.util.PurchaseUtil;

final class PurchaseHandler extends Handler
{
  final BillingLayoutActivity activity;

  PurchaseHandler(BillingLayoutActivity paramBillingLayoutActivity)
  {
    this.activity = paramBillingLayoutActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    PurchaseUtil.logMessage(paramMessage);
    // This is stored before the message is inspected, so whatever the activity sends next goes to
    // the most recent sender.
    this.activity.replyMessenger = paramMessage.replyTo;
    PayResponse localPayResponse = new PayResponse();
    Bundle localBundle = paramMessage.getData();
    localPayResponse.readBundle(localBundle);

    PurchaseUtil.setAppId(localPayResponse.getAppId());
    localBundle.getString("PAYCODE");
    localBundle.getString("TIMESTAMP");
    switch (paramMessage.what)
    {
    case 3:
      // The billing object is created on first use; later messages reuse it.
      if (this.activity.billing == null)
      	this.activity.billing = new BillingCore();
      try
      {
    	this.activity.billing.handleResult(paramMessage, localPayResponse);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
