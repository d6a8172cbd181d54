/*
 * STAND-IN, not part of the product: the authorization page of the ShanYan one-click login SDK.
 * Shows the masked number, the login button and the privacy check box (built in code from the
 * app's ShanYanUIConfig); a login with the box checked gives the number's token (code 1000), the
 * back key cancels (1011).
 */
package com.chuanglan.shanyan_sdk.tool;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import java.lang.ref.WeakReference;

public class ShanYanAuthActivity extends Activity {
    public static final String EXTRA_NUMBER = "shanyan_number";
    private static WeakReference<ShanYanAuthActivity> current = new WeakReference<>(null);

    private String number;
    private CheckBox privacyBox;
    private View loadingView;
    private boolean answered;

    public static ShanYanAuthActivity current() {
        return current.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        number = getIntent().getStringExtra(EXTRA_NUMBER);
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ShanYanUIConfig config = manager.config(landscape);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config != null && config.background != null) {
            root.setBackground(config.background);
        }
        if (config != null) {
            for (int i = 0; i < config.customViews.size(); i++) {
                final View view = config.customViews.get(i);
                final int index = i;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        config(index);
                    }
                });
                root.addView(view);
            }
            if (config.logo != null) {
                ImageView logo = new ImageView(this);
                logo.setImageDrawable(config.logo);
                root.addView(logo);
            }
        }
        TextView numberView = new TextView(this);
        numberView.setText(mask(number));
        root.addView(numberView);

        Button login = new Button(this);
        login.setText(config != null && config.loginButtonText != null ? config.loginButtonText : "Login");
        if (config != null && config.loginButtonBackground != null) {
            login.setBackground(config.loginButtonBackground);
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });
        root.addView(login);

        privacyBox = new CheckBox(this);
        privacyBox.setChecked(config != null && config.privacyChecked);
        if (config != null) {
            StringBuilder text = new StringBuilder(config.privacyPrefix);
            for (String name : config.privacyNames) {
                if (name != null) {
                    text.append(name);
                }
            }
            privacyBox.setText(text.toString());
        }
        root.addView(privacyBox);

        if (config != null && config.loadingView != null) {
            loadingView = config.loadingView;
            if (loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView.setVisibility(View.GONE);
            root.addView(loadingView);
        }
        setContentView(root);
        if (manager.activityStatusListener() != null) {
            manager.activityStatusListener().onActivityCreated(this);
        }
    }

    private void config(int index) {
        ShanYanUIConfig config = OneKeyLoginManager.getInstance().config(
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (config != null && config.customListeners.get(index) != null) {
            config.customListeners.get(index).onClick(this, config.customViews.get(index));
        }
    }

    public CheckBox getPrivacyCheckBox() {
        return privacyBox;
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The login button: type 3, code 0 without the privacy check, 1 with it (then the token). */
    public void clickLogin() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        boolean checked = privacyBox.isChecked();
        if (manager.actionListener() != null) {
            manager.actionListener().ActionListner(3, checked ? 1 : 0, checked ? "checked" : "unchecked");
        }
        if (!checked || answered) {
            return;
        }
        answered = true;
        setLoadingVisible(true);
        if (manager.loginListener() != null) {
            manager.loginListener().getOneKeyLoginStatus(1000,
                    "{\"token\":\"" + OneKeyLoginManager.tokenFor(number) + "\"}");
        }
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        if (!answered && manager.loginListener() != null) {
            answered = true;
            manager.loginListener().getOneKeyLoginStatus(1011, "{\"innerDesc\":\"user cancel\"}");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        if (manager.activityStatusListener() != null) {
            manager.activityStatusListener().onActivityDestroyed(this);
        }
    }

    private static String mask(String number) {
        if (number == null || number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
