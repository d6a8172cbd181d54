/*
 * Polls the server for the status of one QR code and turns each reply into a LoginState change for
 * an optional listener. pollLoginStatus runs one background request through TaskRunner. Its
 * callbacks either set a final state or ask the handler to call pollLoginStatus again 3 seconds
 * later, so polling continues until a callback schedules nothing. updateState is the single place
 * where state changes and the listener hears about them. The handler holds the context weakly and
 * drops queued work once that context is gone.
 */
package com.evdavan.pay.qrlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.LoginResult;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.util.DfgaPlatformWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class QrLoginPoller {

    /**
     * Chooses the failure event that gets uploaded: 0 uploads scanLoginQRCodeFail, 1 uploads
     * scanIAPQRCodeFail, and any other value uploads nothing.
     */
    private final int scene;

    /**
     * Starts at INIT, and updateState compares against it, so a state reported on many polls in a
     * row reaches the listener only once.
     */
    private LoginState state = LoginState.INIT;
    /**
     * Carries both the delayed re-polls and the delayed PAY_COMPLETE transition; it is built with
     * the constructor's context.
     */
    private MessageHandler handler;
    private StateListener listener = null;

    public QrLoginPoller(Context context, int scene) {
        this.handler = new MessageHandler(context);
        this.scene = scene;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Each call issues exactly one request, and any further requests come from the callbacks
     * below.
     */
    public void pollLoginStatus(Context context, String qrcode) {
        final String qrCode = qrcode;
        RequestTask task = new RequestTask.Builder()
                .setTask(new TaskRunner.ResultTask() {
                    @Override
                    public ApiResponse<LoginResult> runTask() {
                        // A fresh client is built for every request inside runTask, so no client
                        // is shared between polls.
                        PayApiClient qrloginClient = new PayApiClient(context);
                        return qrloginClient.queryQrCodeInfo(qrCode);
                    }
                })
                .setCallback(new TaskRunner.DefaultCallback<LoginResult>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginResult> response) {
                        super.onSuccess(response);
                        LoginResult result = response.getData();
                        if (result != null) {
                            // A successful reply with status 0 sets LOGIN_SUCCESS and polling
                            // stops; any other status, or null data, also stops polling but
                            // changes no state.
                            if (result.getStatus() == 0) {
                                updateState(LoginState.LOGIN_SUCCESS, result);
                            }
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<LoginResult> response) {
                        super.onFailed(response);
                        HashMap<String, String> params = CommonParams.create();
                        switch (response.getCode()) {
                            // Code 100 (scanned): status 0 keeps polling, status 1 moves to
                            // PAY_COMPLETE after 3000 ms without polling again, and any other
                            // status stops polling.
                            case 100:// 码被扫描
                                updateState(LoginState.SCANNED, response.getData());
                                if (response.getData().getStatus() == 0) {
                                    scheduleNextPoll(qrCode);
                                } else if (response.getData().getStatus() == 1) {
                                    QrLoginPoller.this.handler.sendEmptyMessageDelayed(MessageHandler.MESSAGE_PAYMENT_COMPLETE, 3000);
                                }
                                break;
                            case 101:// 等待扫码
                                updateState(LoginState.WAITING, response.getData());
                                scheduleNextPoll(qrCode);
                                break;
                            case 102:// 码已过期
                                // An expired code ends polling, because nothing is rescheduled
                                // here.
                                updateState(LoginState.EXPIRED, response.getData());
                                break;
                            // Any other code is treated as transient: polling continues and, for
                            // scene 0 or 1, the code is uploaded as errorCode.
                            default:
                                scheduleNextPoll(qrCode);
                                if (scene == 0){
                                    params.put("errorCode", Integer.toString(response.getCode()));
                                    DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "scanLoginQRCodeFail", params);
                                }else if (scene == 1){
                                    params.put("errorCode", Integer.toString(response.getCode()));
                                    DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "scanIAPQRCodeFail", params);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        // Network errors retry silently on the same 3-second schedule.
                        scheduleNextPoll(qrCode);
                    }

                    @Override
                    public boolean shouldShowError() {
                        // Errors are not shown, because the next poll retries on its own.
                        return false;
                    }
                })
                .build();

        TaskRunner.getInstance().run(context, task);
    }

    private void scheduleNextPoll(String qrCode) {
        // The QR code travels as the message obj, and handleMessage casts it back and calls
        // pollLoginStatus with it.
        handler.sendMessageDelayed(handler.obtainMessage(MessageHandler.MESSAGE_WAITING_FOR_POLL, qrCode), 3*1000);
    }

    /**
     * Notifies only on a real transition. For example, WAITING, WAITING, SCANNED produces two
     * listener calls. loginResult may be null, as it is for PAY_COMPLETE.
     */
    public void updateState(LoginState state, LoginResult loginResult) {
        if (!this.state.equals(state)) {
            this.state = state;
            if (this.listener != null) {
                listener.onStateChanged(state, loginResult);
            }
        }
    }

    /**
     * Removes only pending poll messages. A request already in flight can still schedule a new
     * poll when its callback runs, and a queued MESSAGE_PAYMENT_COMPLETE is still delivered.
     */
    public void cancelPolling() {
        if (handler != null) {
            handler.removeMessages(MessageHandler.MESSAGE_WAITING_FOR_POLL);
        }
    }

    /**
     * Being an inner class, it calls pollLoginStatus and updateState directly on the owning
     * poller.
     */
    private class MessageHandler extends Handler {
        private static final int MESSAGE_WAITING_FOR_POLL = 1;
        private static final int MESSAGE_PAYMENT_COMPLETE = 2;

        private WeakReference<Context> contextRef;

        MessageHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the context has been collected, the message is dropped, which also ends the
            // polling chain.
            if (contextRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WAITING_FOR_POLL:
                    String qrCode = (String) msg.obj;
                    pollLoginStatus(contextRef.get(), qrCode);
                    break;
                case MESSAGE_PAYMENT_COMPLETE:
                    updateState(LoginState.PAY_COMPLETE, null);
                    break;
            }

        }
    }

    public enum LoginState {
        INIT,
        WAITING,
        EXPIRED,
        SCANNED,
        LOGIN_SUCCESS,
        PAY_COMPLETE
    }

    public interface StateListener {
        void onStateChanged(LoginState state, LoginResult loginResult);
    }
}
