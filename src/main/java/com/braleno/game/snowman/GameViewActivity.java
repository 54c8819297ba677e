/*
 * Hosts the game as a full-screen landscape Activity. onCreate sets up the billing SDK with an
 * IapListener that reports to an InitHandler, builds a ProgressDialog, and then creates the
 * SnowmanView as the content view. Lifecycle callbacks drive the game loop through
 * gameView.setActive. Pause turns it off, pauses music and parks the scene, while resume and
 * configuration changes turn it back on. On pause, scenes 3, 18 and 4 are recorded in resumeState
 * as 1, 2 and 3, and sceneId is switched to 32. The back key is handed to the view, and other keys
 * go to the framework.
 */
package com.braleno.game.snowman;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import com.braleno.game.menu.MenuScreen;
import com.braleno.game.util.ProgressiveRevealThread;
import com.braleno.game.util.SoundManager;

/**
 * 
 * ============================================
 * 
 * 主入口类.<br>
 * 
 * 游戏以Activity方式启动.
 **********************************************
 * 
 */
public class GameViewActivity extends Activity implements OnPurchaseListener {

        /**
         * 游戏本身View.
         */
        private SnowmanView gameView;

        /**
         * 与当前Activity绑定的ProgressDialog
         */
        private ProgressDialog progressDialog;

        /**
         * 上下文
         */
        private Context context;
        /**
         * Set false in onCreate and true in onResume, so it tells whether a resume has happened
         * since the activity was created.
         */
        public static boolean resumed;
        /**
         * Written only in onPause: 1 for scene 3, 2 for scene 18, 3 for scene 4; other scenes
         * leave the previous value.
         */
        public  static int resumeState;
        /**
         * Static so the billing setup is reachable outside the activity; created in onCreate
         * together with its InitHandler.
         */
        public  static IapListener iapListener;


        /**
         * Assigned in onCreate from Purchase.getInstance(); stays at its previous value if that
         * call throws.
         */
        public static Purchase purchaseSdk;
        /**
         * Points at the most recently created activity.
         */
        public static GameViewActivity instance;

        /**
         * 计费代码
         */
        private String payCode = "000000000";

        private int sessionFlag = 1;

        /**
         * 关闭ProgressDialog
         */
        public void dismissProgress() {
                // Called by IapListener after billing and by InitHandler after SDK init; it does
                // nothing if the dialog was never shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                }
        }

        /**
         * The SDK receives iapListener in onCreate, not this activity, and these four callbacks do
         * nothing.
         */
        @Override
        public void a(int retCode) {

        }

        @Override
        public void a(int retCode, HashMap info) {

        }

        @Override
        public void b(int retCode) {

        }

        @Override
        public void b(int retCode, HashMap info) {

        }

        /**
         * 配置改变（横竖屏切换）时触发的事件.
         * 
         * <p>
         * e.g. android:configChanges="orientation"
         * </p>
         * 
         * @param config
         *            配置
         */
        @Override
        public void onConfigurationChanged(Configuration config) {
                super.onConfigurationChanged(config);
                // 保持横屏显示
                if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        // Only requests landscape when the current request differs.
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                // Turns the game loop's scene updates back on after the configuration change.
                gameView.setActive(true);
        }

        /**
         * 创建时触发的事件.<br>
         * <br>
         * 初始化计费SDK;<br>
         * 保证屏幕以横屏全屏方式显示并创建游戏View.
         * 
         * @param savedInstanceState
         *            Instance状态信息
         * 
         */
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                resumed=false;
                // instance and resumed are static, so each new onCreate overwrites them.
                instance=this;
                InitHandler init = new InitHandler(this);
                iapListener = new IapListener(this, init);
                context = this;
                // Each SDK step has its own try so a failure in one doesn't skip the rest; if
                // getInstance throws, purchaseSdk keeps its old value (null on first launch) and
                // the next calls throw, are caught and printed.
                try {
                        purchaseSdk = Purchase.getInstance();
                } catch (Exception e2) {
                        System.out.println("getinstance");
                }
                try {
                        purchaseSdk.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
                } catch (Exception e1) {
                        e1.printStackTrace();
                        System.out.println("appinfor");
                }
                try {
                        purchaseSdk.init(context, iapListener);
                } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("init---");
                }

                // The dialog is built here and closed through dismissProgress once IapListener or
                // InitHandler reports back.
                progressDialog = new ProgressDialog(this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("请稍候...");

        	// 初始化界面配置
        	if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	}
            if(gameView == null){
                // requestWindowFeature must be called before setContentView, so it sits inside the
                // same block that creates the view.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                gameView = new SnowmanView(this, getWindowManager().getDefaultDisplay());
                setContentView(gameView);
        	}
            
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // finish and System.exit end the whole process, so static state such as sceneId
                // and purchaseSdk does not carry into a later launch.
                this.finish();
                System.exit(0);
        }

        /**
         * 按键事件
         * 
         * @param keyCode
         *            被按键的keyCode
         * @param event
         *            触发事件
         * @return boolean true代表已经处理
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Only the first back press is forwarded; held-back repeats return true unhandled,
                // and every other key goes to the framework.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (gameView != null)
                                gameView.forwardKeyToScene(keyCode, event);
                }else {
                        return super.onKeyDown(keyCode, event);
                }
                return true;

        }

        @Override
        protected void onPause() {
                super.onPause();
                
                // Passing false here stops the update work in GameLoopThread, which runs only
                // while view.active is true.
                gameView.setActive(false);
                // Clears ProgressiveRevealThread.ticking so it doesn't stay set while paused.
                if(ProgressiveRevealThread.ticking)
                	ProgressiveRevealThread.ticking = false;
                // Music is paused only when the menu's music setting is on and the matching player
                // exists.
                if (MenuScreen.musicOn == true) {
                        if (SoundManager.gamePlayer != null)
                                SoundManager.pauseGameMusic();
                        if (SoundManager.menuPlayer != null)
                                SoundManager.pauseMenuMusic();
                        if (SoundManager.shopPlayer != null)
                                SoundManager.pauseShopMusic();
                }
                
                // Scene 3 maps to resumeState 1, 18 to 2 and 4 to 3; each is then parked on scene
                // 32, so the loop no longer runs that scene's handler.
                if(SnowmanView.sceneId == 3){
                	resumeState = 1;
                	SnowmanView.sceneId = 32;
                }
                else if(SnowmanView.sceneId == 18){
                	resumeState = 2;
                	SnowmanView.sceneId = 32;
                }
                else if(SnowmanView.sceneId == 4){
                	resumeState = 3;
                	SnowmanView.sceneId = 32;
                }
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Marks that a resume happened and restarts the game loop's updates.
                resumed=true;
                gameView.setActive(true);
                
        }

        @Override
        protected void onStop() {
                super.onStop();
                
        }
        
        
        
}
