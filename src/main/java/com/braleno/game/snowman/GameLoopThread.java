package com.braleno.game.snowman;

/**
 * ============================================
 * 
 * 游戏主循环线程,按当前场景执行每轮的更新.
 * 
 * **********************************************
 */
class GameLoopThread extends Thread {
        // 当前View的实例
        final SnowmanView view;

        // 循环主线程初始化
        GameLoopThread(SnowmanView gameView) {
                view = gameView;
        }

        /**
         * Function Name : run
         * <p>
         * Function Description :主线程主要用于各个场景的每轮循环事件的触发
         */
        public void run() {
                // Runs until SnowmanView.running is false. sleepFor is reached only inside the
                // active check, so no sleep happens while view.active is false.
                while (SnowmanView.running) {
                        // Scene updates run only while view.active is true. The activity passes
                        // true on create-time config changes and on resume, and false on pause.
                        if (view.active){
                                // Records the scene of every tick.
                                SnowmanView.tickSceneId = SnowmanView.sceneId;
                                // A scene id without a case, such as 5, does no update this tick
                                // but still sleeps.
                                switch (SnowmanView.sceneId) {
                                case 1:
                                        view.updateAnimation();
                                        break;
                                case 2:
                                        view.updateScroll();
                                        break;
                                case 3:
                                        view.openMenuScreen();
                                        break;
                                case 4:
                                        view.openGameScreen();
                                        break;
                                case 6:
                                        view.tickSequence();
                                        break;
                                case 17:
                                        view.updateUnlocks();
                                        break;
                                case 18:
                                        view.openStoreScreen();
                                        break;
                                case 33:
                                        // Scene 33 updates timers only while menuOpen is true.
                                        if(SnowmanView.menuOpen)
                                                SnowmanView.updateTimers();
                                        break;
                                }
                                // tickDelay is the delay between ticks.
                                view.sleepFor(SnowmanView.tickDelay);
                        }
                }
        }
}
