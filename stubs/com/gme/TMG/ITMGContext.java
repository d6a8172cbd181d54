/*
 * STAND-IN, not part of the product: Tencent GME voice (a closed native SDK that cannot run here): the context and its event types, as the voice SDK stand-in uses them.
 */
package com.gme.TMG;

import android.content.Intent;

/**
 * Stand-in for the GME voice engine's context types (the real engine is a closed native SDK):
 * only the event delegate and the enums that the activity platform's voice calls use. The events
 * are raised by the voice SDK stand-in (com.wellevia.voicesdk.OneVoiceSDK).
 */
public abstract class ITMGContext {

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT,
        ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE,
        ITMG_MAIN_EVENT_TYPE_NUMBER_OF_USERS_UPDATE,
        ITMG_MAIN_EVENT_TYPE_NUMBER_OF_AUDIOSTREAMS_UPDATE,
        ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING
    }

    public enum ITMG_AUDIO_MEMBER_ROLE {
        ITMG_AUDIO_MEMBER_ROLE_ANCHOR,
        ITMG_AUDIO_MEMBER_ROLE_AUDIENCE
    }

    public abstract static class ITMGDelegate {
        public abstract void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }
}
