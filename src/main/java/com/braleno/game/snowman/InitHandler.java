/*
 * Shows billing-init results on the thread of its Looper: IapListener posts what 10000 with the
 * SDK's reason text in obj, shown as a long toast with the init label, then the progress dialog
 * closes. Other codes are ignored.
 */
package com.braleno.game.snowman;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class InitHandler extends Handler {

        private GameViewActivity activity;

        public InitHandler(Activity activity) {
                this.activity = (GameViewActivity) activity;
        }

        private void showToast(String message) {
                Toast.makeText(activity, "初始化：" + message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 10000: // 计费SDK初始化完成
                        showToast((String) msg.obj);
                        activity.dismissProgress();
                        break;
                }
        }

}
