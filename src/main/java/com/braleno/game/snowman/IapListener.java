/*
 * Receives the billing SDK callbacks registered in GameViewActivity.onCreate. The init callback
 * a(int) posts message 10000 with the SDK's reason text to InitHandler, which shows it and closes
 * the progress dialog. The billing callback a(int, HashMap) builds a result text. On codes 102 and
 * 104 it credits diamonds or coins chosen by SnowmanView.purchaseIndex, and then dismisses the
 * dialog and prints the text.
 */
package com.braleno.game.snowman;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import com.braleno.game.menu.ShopScreen;

public class IapListener implements OnPurchaseListener {
        private GameViewActivity activity;
        private final String logTag = "IAPListener";
        private InitHandler handler;

        public IapListener(Context c, InitHandler handler) {
                // The context is cast, so it must be a GameViewActivity or construction throws
                // ClassCastException.
                activity = (GameViewActivity) c;
                this.handler = handler;
        }

        public void a(int resultCode) {
                Log.d(logTag, "Init finish, status code = " + resultCode);
                // What code 10000 is the one InitHandler handles; prefixing "" turns a null reason
                // into the text "null".
                Message msg = handler.obtainMessage(10000);
                msg.obj = "" + Purchase.getReason(resultCode);
                msg.sendToTarget();
        }

        public void a(int resultCode, HashMap hashMap) {
                Log.d(logTag, "billing finish, status code = " + resultCode);

                String result = "订购结果：订购成功";
                String orderID;
                String tradeId;
                String leftTime;
                String paycode;
                String oderType = "";
                handler.obtainMessage(10001);
                switch (resultCode) {
                // 102 and 104 are treated as success; any other code falls to default and only
                // reports the SDK's reason.
                case 102:
                case 104:
                        // Each order field is appended only when present and not blank; a null map
                        // leaves the plain success text.
                        if (hashMap != null) {
                                leftTime = (String) hashMap.get("LeftDay");
                                if (leftTime != null && leftTime.trim().length() != 0) {
                                        result += "," + "剩余时间 ： " + leftTime;
                                }
                                orderID = (String) hashMap.get("OrderId");
                                if (orderID != null && orderID.trim().length() != 0) {
                                        result += "," + "OrderID ： " + orderID;
                                }
                                paycode = (String) hashMap.get("Paycode");
                                if (paycode != null && paycode.trim().length() != 0) {
                                        result += "," + "Paycode:" + paycode;
                                }
                                tradeId = (String) hashMap.get("TradeID");
                                if (tradeId != null && tradeId.trim().length() != 0) {
                                        result += "," + "tradeID:" + tradeId;
                                }
                                oderType = (String) hashMap.get("OrderType");
                                if (oderType != null && oderType.trim().length() != 0) {
                                        result += "," + "ORDERTYPE:" + oderType;
                                }
                        } else {
                                result = "订购结果：订购成功";
                        }
                        // 按购买的商品发放钻石和金币
                        switch (SnowmanView.purchaseIndex) {
                        case 1:
                                SnowmanView.diamondCount += 20*1;
                                System.out.println("加了20钻");
                                break;
                        case 2:
                        	SnowmanView.diamondCount += 55*1;
                                System.out.println("加了55钻");
                                break;
                        case 3:
                                SnowmanView.diamondCount += 90*1;
                                System.out.println("加了90钻");
                                break;
                        case 4:
                                ShopScreen.score += 30000*1;
                                SnowmanView.coinCount += 30000*1;
                                System.out.println("加了30000金");
                                break;
                        case 5:
                        	SnowmanView.diamondCount += 120*1;
                            System.out.println("加了120钻");
                            break;
                        case 6:
                        	SnowmanView.diamondCount += 50*6;
                            ShopScreen.score += 20000*1;
                            SnowmanView.coinCount += 20000*1;
                            System.out.println("加了100钻,20000金");
                            break;
                        default:
                                break;
                        }
                        break;
                default:
                        result = "订购结果：" + Purchase.getReason(resultCode);
                }
                
                // The dialog is closed for success and failure alike.
                activity.dismissProgress();
                System.out.println(result);

        }


		/**
		 * The two b callbacks are empty and do nothing.
		 */
		public void b(int arg0) {
			
		}


		public void b(int arg0, HashMap arg1) {
			
		}
}
