/*
 * Posted to the main thread by EmotionJsonParseTask, it reports success with the parsed group's
 * file name.
 */
package com.tortatix.activity.panel.view.panel;

/**
 * 在主线程执行
 */
class SuccessNotifyTask implements  Runnable{
    final EmotionJsonParseTask owner;

    SuccessNotifyTask(EmotionJsonParseTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.callback.onSuccess(this.owner.fileName);
    }

}
