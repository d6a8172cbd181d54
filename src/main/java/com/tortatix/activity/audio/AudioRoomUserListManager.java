/*
 * Polls audio volumes on the main thread at a set rate and hands them to listeners. One repeating
 * task reads each room member's receive-stream level, reports every member and then the loudest
 * one. A second task reports the recording mic volume while recording is on. Both tasks share the
 * member set, the rate and one handler, which is created on the main looper by whichever method
 * needs it first. Scheduling happens only when the rate is nonzero, so setRate must be called
 * before adding speakers, setting the listener or starting recording.
 */
package com.tortatix.activity.audio;

import android.os.Handler;
import android.os.Looper;

import com.tortatix.activity.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public class AudioRoomUserListManager {
    private IAudioUserMicVolumeListener mAudioUserListCallback;
    private Handler mHandler;
    /**
     * Open ids being polled. Adds, removes, clears and the poll loop all lock the class object,
     * which every instance shares, so the set is not edited during a pass.
     */
    private volatile Set<String> mUserListInRoom = new HashSet<String>();
    /**
     * Polls per second, and 0 turns off all scheduling. The delay is the integer 1000 / rate, so
     * rate 4 gives 250 ms and any rate above 1000 gives 0 ms.
     */
    private int mRate = 0;

    /**
     * periodically reports the volume of each user in the room
     */
    private Runnable mTimeClockRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("AudioRoomUserListManager mTimeClockRunnable");
            synchronized (AudioRoomUserListManager.class) {
                if (mAudioUserListCallback != null) {
                    // With an empty set the loop does not run, and maxVolume still fires with
                    // these starting values of an empty id and 0.
                    String maxOpenId = "";
                    int userLevel = 0;
                    int maxLevel = 0;
                    for (String openId : mUserListInRoom) {
                        userLevel = AudioOperationManager.getInstance().getRecvStreamLevel(openId);
                        Logger.d("AudioRoomUserListManager openId = " + openId
                                + ", level = " + userLevel);
                        mAudioUserListCallback.onMemberVolume(openId, userLevel);
                        // Using >= means a tie goes to the member met later in the set's iteration
                        // order. For example, levels 5, 7, 7 report the second member at 7.
                        if (userLevel >= maxLevel) {
                            maxLevel = userLevel;
                            maxOpenId = openId;
                        }
                    }
                    mAudioUserListCallback.maxVolume(maxOpenId, maxLevel);
                }
            }
            // Any copy already queued is dropped before re-posting, so only one poll is pending at
            // a time.
            mHandler.removeCallbacks(mTimeClockRunnable);

            // The loop stops once the rate is 0 or the room is empty. Adding a speaker or setting
            // the listener starts it again.
            if (null != mHandler && mRate != 0 && !mUserListInRoom.isEmpty()) {
                mHandler.postDelayed(mTimeClockRunnable, 1000 / mRate);
            }
        }
    };

    private Runnable mRecordTimeClockRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("AudioRoomUserListManager mRecordTimeClockRunnable");
            if (audioRecordCallback != null) {
                audioRecordCallback.onMicVolume(AudioOperationManager.getInstance().getRecordingMicVolume());
            }

            // The loop re-posts only while this flag is set. After stopRecordRunnable clears it, a
            // run already underway reports once more and then ends.
            if (mIsRecording) {
                mHandler.removeCallbacks(mRecordTimeClockRunnable);
                if (null != mHandler && mRate != 0) {
                    mHandler.postDelayed(mRecordTimeClockRunnable, 1000 / mRate);
                }
            }
        }
    };

    /**
     * Recording flag and callback are read by the record runnable, and only the start and stop
     * methods set them.
     */
    private volatile boolean mIsRecording = false;
    private IAudioRecordCallback audioRecordCallback = null;

    public AudioRoomUserListManager() {
    }

    /**
     * add user which entered the room to volume list
     */
    public void addSpeakerInRoom(String openId) {
        synchronized (AudioRoomUserListManager.class) {
            Logger.d("AudioRoomUserListManager addSpeakerInRoom openId = " + openId);
            mUserListInRoom.add(openId);
        }

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Restarting the poll on each join means the next report comes one full interval after the
        // latest join.
        mHandler.removeCallbacks(mTimeClockRunnable);
        // A listener is needed to start here, and the room set is nonempty because a member was
        // just added.
        if (mRate != 0 && null != mAudioUserListCallback) {
            mHandler.postDelayed(mTimeClockRunnable, 1000 / mRate);
        }
    }

    /**
     * clear user's voice list
     */
    public void exitRoom() {
        Logger.d("AudioRoomUserListManager exitRoom");
        // The poll takes the same lock, so a pass already running finishes before the set is
        // cleared.
        synchronized (AudioRoomUserListManager.class) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimeClockRunnable);
            }
            mUserListInRoom.clear();
        }
    }

    /**
     * remove user which exited the room from the voice list
     */
    public void removeSpeakerInRoom(String openId) {
        synchronized (AudioRoomUserListManager.class) {
            Logger.d("AudioRoomUserListManager removeSpeakerInRoom openId = " + openId);
            mUserListInRoom.remove(openId);
        }

        // Polling is cancelled only when the last member leaves. Otherwise the running loop
        // continues with the remaining members.
        if (mUserListInRoom.isEmpty() && mHandler != null) {
            mHandler.removeCallbacks(mTimeClockRunnable);
        }
    }

    /**
     * add volume listener
     */
    public void setIAudioUserMicVolumeListener(
            IAudioUserMicVolumeListener audioUserListCallback) {
        mAudioUserListCallback = audioUserListCallback;
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        Logger.d("AudioRoomUserListManager setIAudioUserMicVolumeListener mRate = " + mRate
                + ", audioUserListCallback = " + audioUserListCallback);

        // This starts polling for members who joined before a listener existed. Passing null
        // schedules nothing new, and later runs then skip reporting.
        if (!mUserListInRoom.isEmpty()
                && mAudioUserListCallback != null
                && mRate != 0) {
            mHandler.removeCallbacks(mTimeClockRunnable);
            mHandler.postDelayed(mTimeClockRunnable, 1000 / mRate);
        }
    }

    /**
     * set refresh rate
     */
    public void setRate(int rate) {
        Logger.d("AudioRoomUserListManager setRate rate = " + rate);
        // The new rate applies at each loop's next re-post, so setting 0 stops both loops after
        // their current run.
        mRate = rate;
    }

    public void startRecordRunnable(IAudioRecordCallback callback) {
        Logger.d("AudioRoomUserListManager startRecordRunnable");
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        mHandler.removeCallbacks(mRecordTimeClockRunnable);
        // A zero rate or a null callback leaves the report cancelled and schedules nothing. The
        // first report comes after one interval.
        if (mRate != 0 && null != callback) {
            mIsRecording = true;
            audioRecordCallback = callback;
            mHandler.postDelayed(mRecordTimeClockRunnable, 1000 / mRate);
        }
    }

    public void stopRecordRunnable() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // The flag is cleared before the pending run is removed, so a run already in progress does
        // not re-post.
        mIsRecording = false;
        audioRecordCallback = null;
        mHandler.removeCallbacks(mRecordTimeClockRunnable);
    }
}
