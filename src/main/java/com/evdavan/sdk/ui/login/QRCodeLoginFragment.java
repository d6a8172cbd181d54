/*
 * Shows a QR code that another app can scan to log in here, and follows its state through a
 * QrLoginPoller. loadQrCode first fetches a QrInfo carrying the game name and the QR value, then
 * loadQrBitmap asks the server to render that value as an image sized to the ImageView. Once the
 * bytes decode into a bitmap, the fragment registers itself as the poller's listener and starts
 * polling with the same value. onStateChanged maps poller states onto the layouts: INIT cancels
 * and reloads, EXPIRED shows the invalid overlay, SCANNED switches to the scanned layout, and
 * LOGIN_SUCCESS stores the scanning app's platform and id before logging in with the returned user
 * id and token. Polling is cancelled when the view is destroyed.
 */
package com.evdavan.sdk.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.pay.bean.LoginResult;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.qrlogin.QrLoginPoller;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.QrInfo;
import com.evdavan.sdk.lite.LiteLoginManager;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.ui.BaseFragment;
import com.evdavan.sdk.ui.login.task.TokenLoginTask;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;

import java.util.HashMap;

public class QRCodeLoginFragment extends BaseFragment implements QrLoginPoller.StateListener {
    @ViewMapping(str_ID = "lib_go_back")
    ImageView goBackButton;
    @ViewMapping(str_ID = "lib_login_qr_code")
    ImageView qrCodeImage;
    @ViewMapping(str_ID = "lib_qr_code_layout")
    ViewGroup qrCodeLayout;
    @ViewMapping(str_ID = "lib_login_game_tips")
    TextView gameTipsText;
    @ViewMapping(str_ID = "lib_qr_code_invalid")
    ViewGroup qrCodeInvalidLayout;
    @ViewMapping(str_ID = "lib_qr_code_refresh")
    Button refreshButton;
    @ViewMapping(str_ID = "lib_qr_code_invalid_tips")
    TextView qrCodeInvalidTips;
    @ViewMapping(str_ID = "lib_qr_code_scanned_layout")
    ViewGroup scannedLayout;
    @ViewMapping(str_ID = "lib_scan_again")
    TextView scanAgainText;

    /**
     * Created in initViews before the first load; the fragment becomes its listener only in
     * showQrCode.
     */
    private QrLoginPoller scanLoginPoller;

    @Override
    protected void onInitData() {
        super.onInitData();
        setFragmentSize(1);
    }

    @Override
    protected View onInitView(View view) {
        //全屏显示半透明背景
        setBackgroundTransparent();
        // Inflating against mContentView with attachToRoot false lets the root's layout parameters
        // resolve against that parent without adding the view to it here.
        View rootView = mActivity.getLayoutInflater().inflate(getResLayoutId("lib_fragment_qr_code_login"), mContentView, false);
        ViewInjector.inject(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                "openScanLoginView", CommonParams.create());
        // Must exist before loadQrCode runs, since a decoded image immediately starts polling
        // through it.
        scanLoginPoller = new QrLoginPoller(mContext, 0);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh restarts from the QrInfo request, so a new QR value is fetched rather
                // than the old image being reloaded.
                loadQrCode();
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                        "clickRegenerateLoginButton", CommonParams.create());
            }
        });

        // Paint.setFlags replaces every existing paint flag, which is why anti-aliasing is
        // switched back on in the next step.
        scanAgainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        scanAgainText.getPaint().setAntiAlias(true);

        scanAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pushes INIT into the poller; when that reaches onStateChanged, the INIT case
                // cancels polling and loads a fresh code.
                scanLoginPoller.updateState(QrLoginPoller.LoginState.INIT, null);
                DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                        "clickRegenerateLoginButton", CommonParams.create());
            }
        });

        // The first load happens as soon as the views are wired.
        loadQrCode();

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving this screen also reopens the normal login page.
                goBack();
                LoginManager.getInstance().startLoginPage(mContext, true);
            }
        });

    }

    private void loadQrCode() {
        // Resets to the QR layout first, so a screen left in the scanned state shows the QR area
        // again while loading.
        showLoadingState();
        ApiRequest apiRequest = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider() {
            @Override
            public BaseResult<QrInfo> getResponse() {
                return new ApiClient(mContext).getServiceNotice();
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<QrInfo>() {
            @Override
            public void onSuccess(BaseResult<QrInfo> result) {
                super.onSuccess(result);
                QrInfo QrInfo = result.getResult();
                // The game name is put into the resource text, and the result is rendered as HTML.
                String gameName = QrInfo.getGameName();
                String text = String.format(getResString("lib_qr_code_game_login"), gameName);
                gameTipsText.setText(Html.fromHtml(text));
                //loadQrBitmap with qr code vale
                if( (getActivity() != null) && (!getActivity().isFinishing())) {
                    // The QR value is both rendered into the image and later used as the polling
                    // key.
                    final String qrCodeValue = QrInfo.getQrValue();
                    // Uses the ImageView's current size; both are 0 if the view has not been laid
                    // out yet.
                    loadQrBitmap(qrCodeValue, qrCodeImage.getHeight(), qrCodeImage.getWidth());
                }
            }

            @Override
            public void onFailure(BaseResult<QrInfo> result) {
                super.onFailure(result);
                showQrFailed();
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                showQrFailed();
            }
        }).withUrl(getResString("lib_evdavan_loading")).build();
        RequestDispatcher.getInstance().executeRequest(mContext, apiRequest);
    }

    private void loadQrBitmap(final String content, final int height, final int width) {
        ApiRequest apiRequest = new ApiRequest.Builder().withListener(new RequestDispatcher.ResponseProvider() {
            @Override
            public BaseResult getResponse() {
                // The server renders the QR value at the requested height and width and returns
                // the image bytes.
                return new ApiClient(mContext).getQrImage(content, height, width);
            }
        }).withErrorListener(new RequestDispatcher.SimpleCallback<byte[]>() {
            @Override
            public void onSuccess(BaseResult<byte[]> result) {
                super.onSuccess(result);

                byte[] bitmapResult = result.getResult();
                Bitmap fakeQrCode = BitmapFactory.decodeByteArray(bitmapResult, 0, bitmapResult.length);
                // BitmapFactory returns null for bytes it cannot decode; then no image is shown
                // and polling does not start.
                if(fakeQrCode != null) {
                    showQrCode(fakeQrCode);
                    //开始轮询本地登录状态
                    scanLoginPoller.pollLoginStatus(mContext, content);
                }
            }

            @Override
            public void onFailure(BaseResult<byte[]> result) {
                super.onFailure(result);
                showQrFailed();
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                showQrFailed();
            }
        }).withUrl(getResString("lib_evdavan_loading")).build();
        RequestDispatcher.getInstance().executeRequest(mContext, apiRequest);
    }

    @Override
    public void onStateChanged(QrLoginPoller.LoginState state, LoginResult loginResult) {
        LogUtil2.error("QRCodeLoginFragment", "current state = " + state);
        switch(state) {
            case INIT:
                // Stops polling the old value before a new code is requested, so only one value is
                // polled at a time.
                scanLoginPoller.cancelPolling();
                qrCodeInvalidLayout.setVisibility(View.GONE);
                if( (getActivity() != null) && (!getActivity().isFinishing())) {
                    loadQrCode();
                }
                break;
            case WAITING:
                // Hides any failure or expiry overlay while the code is still waiting to be
                // scanned.
                qrCodeInvalidLayout.setVisibility(View.GONE);
                break;
            case EXPIRED:
                // Unlike showQrFailed, this keeps the current image and only adds the overlay with
                // the expiry text.
                showQrExpired();
                break;
            case SCANNED:
                showScannedState();
                break;
            case LOGIN_SUCCESS:
                // A success without a result object is ignored.
                if(loginResult != null) {
                    final int scanAppPlatform, scanAppId;
                    scanAppPlatform = loginResult.getScanAppPlatform();
                    scanAppId = loginResult.getScanAppId();
                    // The scanning app's platform and id are saved before the login starts.
                    AppPreferences.getInstance().saveQrCodeAccountPlatform(mContext, scanAppPlatform);
                    AppPreferences.getInstance().saveQrCodeAccountAppId(mContext, scanAppId);

                    LiteLoginManager.getInstance().login(mContext, loginResult.getUserId(), loginResult.getToken(), true, true,
                            new TokenLoginTask.LoginCallback() {

                                @Override
                                public void onSuccess() {
                                    // The fully qualified name picks the sdk CommonParams, since
                                    // the imported CommonParams is a different class used for
                                    // event maps.
                                    LoginManager.getInstance().reportLoginSuccess(mContext, com.evdavan.sdk.common.CommonParams.LOGIN_TYPE_QR_CODE);
                                    LoginManager.getInstance().refreshAccount(mContext);
                                    LogUtil2.info("QRCodeLoginFragment", "onLoginSucceed:");
                                }

                                @Override
                                public void onFailure(BaseResult<PrivacyInfo> result) {
                                    // Shows the server message when there is one, then fetches a
                                    // new QR code so the user can scan again.
                                    if (!TextUtils.isEmpty(result.getMessage())) {
                                        ToastUtil2.show(mContext, result.getMessage());
                                    }
                                    //登录失败时重新获取二维码
                                    loadQrCode();
                                }

                            });
                    // This event is uploaded right after the login is started, not after it
                    // completes.
                    HashMap<String, String> params = CommonParams.create();
                    params.put("scanappid", Integer.toString(scanAppId));
                    DfgaPlatformWrapper.getInstance().uploadEvent2(mContext,
                            "scanLoginQRCodeSuccess", params);
                }
                break;
            default:
                break;
        }

    }

    private void showQrCode(Bitmap bitmap) {
        qrCodeInvalidLayout.setVisibility(View.GONE);
        qrCodeImage.setImageBitmap(bitmap);
        // Registering the listener here means state changes are handled only once a QR image has
        // been shown.
        scanLoginPoller.setListener(this);
    }

    private void showQrFailed() {
        // A failure also replaces the image with the failure drawable, while showQrExpired leaves
        // the image in place.
        qrCodeImage.setImageResource(getResDrawableId("lib_icon_qr_code_fail"));
        qrCodeInvalidTips.setText(getResString("lib_qr_code_fail"));
        qrCodeInvalidLayout.setVisibility(View.VISIBLE);
    }

    private void showQrExpired() {
        qrCodeInvalidTips.setText(getResString("lib_qr_code_invalid"));
        qrCodeInvalidLayout.setVisibility(View.VISIBLE);
    }

    private void showScannedState() {
        // Mirrors showLoadingState: the QR area and game tips are hidden while the scanned layout
        // and the scan-again link are shown.
        qrCodeLayout.setVisibility(View.GONE);
        gameTipsText.setVisibility(View.GONE);
        scannedLayout.setVisibility(View.VISIBLE);
        scanAgainText.setVisibility(View.VISIBLE);
    }

    private void showLoadingState() {
        qrCodeLayout.setVisibility(View.VISIBLE);
        gameTipsText.setVisibility(View.VISIBLE);
        scannedLayout.setVisibility(View.GONE);
        scanAgainText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Polling is tied to the view lifetime, so it stops here rather than in onDestroy.
        scanLoginPoller.cancelPolling();
    }
}
