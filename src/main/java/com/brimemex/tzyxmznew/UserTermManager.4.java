package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.brimemex.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class UserTermManager {

    public interface IUserTermListener {
        void agree();

        void disagree();
    }

    /**
     * Holder idiom: INSTANCE is created on first access to the holder class, and class
     * initialization makes that creation thread-safe.
     */
    private static class UserTermManagerHolder {
        private final static UserTermManager INSTANCE = new UserTermManager();
    }

    private IUserTermListener mUserTermListener;

    private String mContentPart1;
    /**
     * Static, so the agreement state is shared across all instances for the life of the process.
     */
    private static boolean mAgree = false;
    private boolean mNeedShowSecond = true;
    private boolean isDisagree = false;

    private int mChannelId;
    private boolean mAutoDismiss = false;
    private Dialog mDialog;
    private boolean mIsLandscape = true;

    /**
     * Persists the agreement before notifying the listener, so the stored flag is already set when
     * agree() runs.
     */
    private void saveAgree(Context mContext) {
        mAgree = true;
        isDisagree = false;
        saveUserTermCacheAgree(mContext);
        if(null != mUserTermListener)
        {
            mUserTermListener.agree();
        }
    }

    /**
     * Nothing is written to preferences here. A previously stored agreement stays in place.
     */
    private void saveDisAgree() {
        mAgree = false;
        isDisagree = false;
        if(null != mUserTermListener)
        {
            mUserTermListener.disagree();
        }
    }

    /**
     * 显示用户协议框
     *
     */
    private void showUserTermDialog(final Context mContext) {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                // Set before dismiss() so the dismiss listener of the dialog being replaced does
                // not report a disagree. If the early return below is taken, the flag stays true
                // until the next dismissal.
                mAutoDismiss = true;

                // isActivityInvalid returns true only for a non-null Activity that is not
                // finishing. Otherwise the old dialog is left showing and no new one is built.
                if (!isActivityInvalid("UserTerm", mContext)) {
                    Log.d("UserTerm", "showUserTermDialog dismiss context not invalid!!!");
                    return;
                }

                mDialog.dismiss();

                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog = new Dialog(mContext);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view =
                LayoutInflater.from(mContext).inflate(getResId(mContext,"lib_tip_textview_user_term","layout"), null);

        Button mDisagreeBtn = (Button) view.findViewById(getResId(mContext,"lib_tip_serveTerms_disagreeButton","id"));
        Button mAgreeButton = (Button) view.findViewById(getResId(mContext,"lib_tip_serveTerms_agreeButton","id"));
        final TextView mTextView = (TextView) view.findViewById(getResId(mContext,"lib_tip_textview","id"));
        final TextView mTitleText = (TextView) view.findViewById(getResId(mContext,"lib_tip_title_text","id"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        //初始化内容
        initTextView(mTextView);
        //初始化监听器
        initDialogListener(mAgreeButton, mDisagreeBtn, mTextView,mTitleText, mDialog, mContext);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);


        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a dismissal that is neither an agreement nor a replacement counts as a
                // refusal. saveAgree sets mAgree before dismiss() is called, so the agree path
                // never reports disagree here. mAgree is static, so once it is true no later
                // dismissal of any dialog reports disagree.
                if (!mAgree && !mAutoDismiss) {
                    saveDisAgree();
                }

                // The flag is single-use: it is cleared after every dismissal, so only the
                // dismissal that set it is skipped.
                mAutoDismiss = false;
            }
        });

        // Same check as above: a dialog is shown only on a live Activity. Otherwise it is built
        // but never shown.
        if (!isActivityInvalid("UserTerm", mContext)) {
            Log.d("UserTerm", "showUserTermDialog show context not invalid!!!");
            return;
        }

        mDialog.show();
        // The window attributes are adjusted after show(). The size is fixed at 540dp on one axis
        // and fills the other: width in landscape, height in portrait.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            layoutParams.copyFrom(dialogWindow.getAttributes());
            if (mIsLandscape) {
                layoutParams.width = getPixelByDIP(mContext, 540);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = getPixelByDIP(mContext, 540);
            }
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogWindow.setWindowAnimations(getResId(mContext,"LibTipDialog_EnterAnimationDialog","style"));
        }
    }

    /**
     * 初始化TextView内容
     *
     */
    private void initTextView(TextView tv) {
        loadRequestData(tv,mContentPart1);
    }

    private void initDialogListener(final View mAgreeBtn, final View mDisagreeBtn,
                                    final TextView mTextView,final TextView mTitleText, final Dialog mDialog,
                                    final Context mContext) {
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("UserTerm", "agreeBtn mChannelId=" + mChannelId + ", mNeedShowSecond=" + mNeedShowSecond);
                // 渠道9和154不显示第二个共享提示
                if (mChannelId == 9 || mChannelId == 154) {
                    if (!isActivityInvalid("UserTerm", mContext)) {
                        Log.d("UserTerm", "initDialogListener agreeBtn context not invalid!!!");
                        return;
                    }

                    saveAgree(mContext);
                    mDialog.dismiss();

                } else {
                    // The first agree click swaps the same dialog to the second page. Only a
                    // second agree click saves and dismisses.
                    if (mNeedShowSecond) {
                       mTitleText.setText("个人信息共享提示");
                        loadRequestData(mTextView,
                                "<body> <!-- \u6e29\u99a8\u63d0\u793a2-2 --> <br/> <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\u5728\u60a8\u4f7f\u7528<b>\u5f53\u524d\u8d26\u53f7</b>\uff08\u6307\u60a8\u5f53\u524d\u4f7f\u7528\u7684<b>\u6e38\u620f\u5206\u53d1\u5e73\u53f0\u6216\u5e94\u7528\u5546\u5e97\u8d26\u53f7</b>\uff09\u767b\u5f55\u548c\u5145\u503c\u65f6\uff0c\u8be5\u8d26\u53f7\u65b9\u4f1a\u901a\u8fc7\u63a5\u5165\u6211\u4eec\u670d\u52a1\u4e2d\u7684SDK\u6216\u5176\u4ed6\u65b9\u5f0f\u83b7\u53d6\u60a8\u7684\u767b\u5f55\u548c\u5145\u503c\u4fe1\u606f\u3001\u8bbe\u5907\u4fe1\u606f\u3001\u76f8\u5173\u7cfb\u7edf\u6743\u9650\uff08\u5982\u60a8\u6388\u6743\uff09\uff0c\u5177\u4f53\u53ef\u53c2\u89c1\u300a<a href=\"https://www.publisher.example/safestatic/channelprivacy.html#t2\" target=\"_blank\"><u>\u5b89\u5353\u6e20\u9053\u65b9\u5904\u7406\u4e2a\u4eba\u4fe1\u606f\u5217\u8868</u></a>\u300b\u4e2d<b>\u5173\u4e8e\u8be5\u6e20\u9053\u65b9\u7684\u89c4\u5b9a</b>\u3002 <p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\u5982\u60a8\u4e0d\u540c\u610f\uff0c\u60a8\u5c06\u65e0\u6cd5\u4f7f\u7528<b>\u5f53\u524d\u8d26\u53f7</b>\u767b\u5f55\u6e38\u620f\u3002</p> </body>");
                        mNeedShowSecond = false;
                    } else {
                        if (!isActivityInvalid("UserTerm", mContext)) {
                            Log.d("UserTerm", "initDialogListener disagreeBtn context not invalid!!!");
                            return;
                        }

                        saveAgree(mContext);
                        mDialog.dismiss();
                    }
                }
            }
        });
        mDisagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("UserTerm", "disagreeBtn mChannelId=" + mChannelId);
                // The flag is reset so the next dialog starts again from the first page. The
                // dismiss listener then reports disagree, unless the terms were already agreed.
                mNeedShowSecond = true;
                mDialog.dismiss();
            }
        });
    }

    /**
     * 将HTML内容显示到TextView
     *
     * @param tv
     * @param content
     */
    private void loadRequestData(TextView tv, String content) {
        // Null or empty content leaves the TextView's current text unchanged.
        if (!TextUtils.isEmpty(content)) {
            tv.setText(Html.fromHtml(content));
            // LinkMovementMethod is needed for links in the HTML to respond to taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private <T> T fromJson(String json, Type type) {
        // Only @Expose fields are read. Parse failures are caught and give null.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        T val = null;
        try {
            val = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    private static int getResId(Context context,String name,String type)
    {
        return context.getResources().getIdentifier(name,type,context.getPackageName());
    }

    private int getPixelByDIP(Context mContext, int dip) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        // Rounds to the nearest pixel. For example, density 2.75 × 540 = 1485.0, plus 0.5 gives
        // 1485. Density 1.5 × 540 gives 810.
        int pixel = (int) (density * dip + 0.5f);
        return pixel;
    }

    /**
     * Returns true when the context is usable: a non-null Activity that is not finishing. Null,
     * non-Activity or finishing contexts give false.
     */
    private boolean isActivityInvalid(String tag, Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is finishing!!!");
                    return false;
                }
            } else {
                Log.d(tag, "isActivityInvalid " + context.getClass().getName() + " is Not Activity!!!");
                return false;
            }
        } else {
            Log.d(tag, "isActivityInvalid context is NULL!!!");
            return false;
        }

        return true;
    }

    private boolean isUserTermCacheAgree(Context context) {
        if (context == null) {
            Log.d("UserTerm", "isUserTermCacheAgree context null!");
            return false;
        }

        Log.d("UserTerm", "isUserTermCacheAgree");

        // The application context is used, so the stored flag does not depend on which Activity is
        // passed in.
        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            boolean isLocalAgree = sharedPreferences.getBoolean("sp_fatigue_user_term_agree_key", false);

            Log.d("UserTerm", "isUserTermCacheAgree isLocalAgree=" + isLocalAgree);

            return isLocalAgree;
        } else {
            Log.d("UserTerm", "isUserTermCacheAgree sharedPreferences null.");
        }

        return false;
    }

    private void saveUserTermCacheAgree(Context context) {
        if (context == null) {
            Log.d("UserTerm", "saveUserTermCacheAgree context null!");
            return;
        }

        Log.d("UserTerm", "saveUserTermCacheAgree");

        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("sp_fatigue_user_term_cache_file", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // commit() writes synchronously, so the flag is on disk before the agree() callback
            // runs.
            sharedPreferences.edit().putBoolean("sp_fatigue_user_term_agree_key", true).commit();
            Log.d("UserTerm", "saveUserTermCacheAgree isLocalAgree=true");
        }
    }

    /**
     * Returns null when the resource is missing or empty, when it cannot be parsed, or when it has
     * no sdkName.
     */
    private String getChannelName() {
        String oneChannel_content = getResourceAsStream();
        if (TextUtils.isEmpty(oneChannel_content)) {
            Log.d("UserTerm", "oneChannel");
        }

        OneChannelTxt bean = null;
        try {
            if (!TextUtils.isEmpty(oneChannel_content)) {
                bean = fromJson(oneChannel_content, new TypeToken<OneChannelTxt>() {
                }.getType());
                if (bean != null) {
                    return bean.getSdkName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 获取文件内容，并转换为字符串
     */
    private String getResourceAsStream() {
        // If the resource is absent, s is null. new InputStreamReader(null) then throws a
        // NullPointerException, which is caught below, and an empty string is returned.
        InputStream s = UserTermManager.class.getResourceAsStream("/wellevia/sdk/ver_onesdk_channel.txt");
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader channel = new InputStreamReader(s);
            BufferedReader channelReader = new BufferedReader(channel);
            String data = "";
            try {
                data = channelReader.readLine();
                while (data != null) {
                    // Every line gets a trailing newline, including the last one.
                    sb.append(data + "\n");
                    data = channelReader.readLine();
                }
                // The stream is closed only when reading finishes without an exception.
                s.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static class OneChannelTxt {
        @Expose
        @SerializedName("sdkName")
        private String sdkName;

        public String getSdkName() {
            return sdkName;
        }

        public void setSdkName(String sdkName) {
            this.sdkName = sdkName;
        }
    }

}
