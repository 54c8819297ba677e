/*
 * Bound service that gives clients a Messenger backed by an IncomingHandler. The static helpers
 * take the service, a Message and a decoded PayResponse and forward them to the BillingCore's
 * init, order or query calls, printing any exception, or they store the response's session id.
 * processOrderResponse sends a result back to the client that made the request, looked up by
 * request id in a static map. The billing field is only set in onBind, so the forwarding helpers
 * need a bind to have happened first.
 */
package mm.purchasesdk.iapservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.BillingCore;
import mm.purchasesdk.core.protocol.PayResponse;
import mm.purchasesdk.core.util.Logger;

public class PurchaseService extends Service
{
	 static HashMap pendingRequests = new HashMap();
	 /**
	  * Static, so every instance of the service shares it; it maps a request id to the Messenger
	  * that should receive that request's result.
	  */
	 static HashMap replyTargets = new HashMap();
	 final Messenger incomingMessenger = new Messenger(new IncomingHandler(this));
	 private String lastOrderId;
	 String sessionId = null;
	 BillingCore billing;
	 Messenger clientMessenger;
	 Messenger replyMessenger;
	 final void processOrderResponse(Message paramMessage, PayResponse paramPayResponse){
		 // The what code 3 is the one PurchaseHandler acts on.
		 Message replyMessage = Message.obtain(null, 3, 0, 0);
		 try{
			 // The request id must already have an entry here; without one, the lookup yields
			 // null.
			 this.replyMessenger = ((Messenger)replyTargets.get(paramPayResponse.getRequestId()));
			 replyMessage.setData(paramPayResponse.toBundle());
			 // Gives the receiver a channel back to this service for follow-up messages.
			 replyMessage.replyTo = this.incomingMessenger;
			 this.replyMessenger.send(replyMessage);
			 // The entry is removed only after a successful send; if send throws RemoteException,
			 // it stays in the map.
			 replyTargets.remove(paramPayResponse.getRequestId());
			 this.lastOrderId = "";
		 }catch(RemoteException localRemoteException){
			 localRemoteException.printStackTrace();
		 }
	 }
	 static void initBilling(PurchaseService paramService, Message paramMessage, PayResponse paramPayResponse){
		 try{
			 paramService.billing.init(paramService, paramMessage, paramPayResponse);
		 }catch(Exception localException){
			 localException.printStackTrace();
		 }
	 }
	 static void saveSessionId(PurchaseService paramService, Message paramMessage, PayResponse paramPayResponse){
		 paramService.sessionId = paramPayResponse.getSessionId();
	 }
	 static void orderProduct(PurchaseService paramService, Message paramMessage, PayResponse paramPayResponse){
		 try{
			 paramService.billing.order(paramService, paramPayResponse.getPaycode(), paramPayResponse.getQuantity(), paramMessage, paramPayResponse);
		 }catch(Exception localException){
			 localException.printStackTrace();
		 }
	 }
	 static void queryProduct(PurchaseService paramService, Message paramMessage, PayResponse paramPayResponse){
		 try{
			 paramService.billing.query(paramService, paramPayResponse.getPaycode(), paramMessage, paramPayResponse);
		 }catch(Exception localException){
			 localException.printStackTrace();
		 }
	 }
	 @Override
	 public IBinder onBind(Intent paramIntent){
		 Logger.log("Client Service", "Client Service bind");
		 Logger.init();
		 // Each bind replaces any earlier BillingCore with a new one.
		 this.billing = new BillingCore();
		 this.incomingMessenger.getBinder();
		 return this.incomingMessenger.getBinder();
	}
	 @Override
	 public void onCreate(){
		super.onCreate();
	}
}
