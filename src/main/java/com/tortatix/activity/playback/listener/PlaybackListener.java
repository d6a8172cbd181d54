/*
 * Callbacks for playback events: start, pause, resume, stop, completion, an error with a message,
 * and destroy.
 */
package com.tortatix.activity.playback.listener;

public interface PlaybackListener {

    void onComplete();

    void onError(String error);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
