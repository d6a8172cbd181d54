/*
 * STAND-IN, not part of the product: the ShanYan carrier one-click login SDK (closed, not served).
 * Only the members the account SDK calls. The authorization page of this stand-in shows the
 * logo, the masked number, the login button, the privacy check box and the app's own views; the
 * layout values (sizes, offsets, colours, full-screen flags) are taken and not applied.
 */

package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    final Drawable logo;
    final Drawable background;
    final String loginButtonText;
    final Drawable loginButtonBackground;
    final View loadingView;
    final boolean privacyChecked;
    final Drawable checkedImage;
    final Drawable uncheckedImage;
    final String privacyPrefix;
    final String[] privacyNames;
    final String[] privacyUrls;
    final List<View> customViews;
    final List<ShanYanCustomInterface> customListeners;

    private ShanYanUIConfig(Builder builder) {
        logo = builder.logo;
        background = builder.background;
        loginButtonText = builder.loginButtonText;
        loginButtonBackground = builder.loginButtonBackground;
        loadingView = builder.loadingView;
        privacyChecked = builder.privacyChecked;
        checkedImage = builder.checkedImage;
        uncheckedImage = builder.uncheckedImage;
        privacyPrefix = builder.privacyPrefix;
        privacyNames = builder.privacyNames;
        privacyUrls = builder.privacyUrls;
        customViews = builder.customViews;
        customListeners = builder.customListeners;
    }

    public static class Builder {
        private Drawable logo;
        private Drawable background;
        private String loginButtonText;
        private Drawable loginButtonBackground;
        private View loadingView;
        private boolean privacyChecked;
        private Drawable checkedImage;
        private Drawable uncheckedImage;
        private String privacyPrefix = "";
        private final String[] privacyNames = new String[2];
        private final String[] privacyUrls = new String[2];
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

        public Builder setLogoImgPath(Drawable logo) {
            this.logo = logo;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setLogBtnText(String text) {
            this.loginButtonText = text;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable background) {
            this.loginButtonBackground = background;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            this.privacyChecked = checked;
            return this;
        }

        /**
         * Kept but never drawn: the page uses the platform check box, where ShanYan shows these
         * images for the two states.
         */
        public Builder setCheckedImgPath(Drawable image) {
            this.checkedImage = image;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable image) {
            this.uncheckedImage = image;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            privacyNames[0] = name;
            privacyUrls[0] = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            privacyNames[1] = name;
            privacyUrls[1] = url;
            return this;
        }

        /** The text before the agreements' names (the separators are not shown by this stand-in). */
        public Builder setPrivacyText(String prefix, String separator, String and, String separator2, String suffix) {
            this.privacyPrefix = prefix;
            return this;
        }

        /** Adds the app's view to the page; its listener hears a click on it. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface listener) {
            // finishOnClick and inTitleBar are dropped: a click never closes the page and the view
            // always goes in the page body, where ShanYan can close the page on the click and
            // place the view in the title bar.
            customViews.add(view);
            customListeners.add(listener);
            return this;
        }

        public Builder setAuthNavHidden(boolean value) {
            return this;
        }

        public Builder setFullScreen(boolean value) {
            return this;
        }

        public Builder setFitsSystemWindows(boolean value) {
            return this;
        }

        public Builder setPrivacyFullScreen(boolean value) {
            return this;
        }

        public Builder setNavText(String value) {
            return this;
        }

        public Builder setNavReturnImgHidden(boolean value) {
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            return this;
        }

        public Builder setLogoWidth(int value) {
            return this;
        }

        public Builder setLogoHeight(int value) {
            return this;
        }

        public Builder setNumberBold(boolean value) {
            return this;
        }

        public Builder setNumberSize(int value) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            return this;
        }

        public Builder setLogBtnTextSize(int value) {
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            return this;
        }

        public Builder setPrivacyActivityEnabled(boolean value) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean value) {
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean value) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean value) {
            return this;
        }

        public Builder setCheckBoxTipDisable(boolean value) {
            return this;
        }

        public Builder setLogoOffsetY(int value) {
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int x, int y) {
            return this;
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
