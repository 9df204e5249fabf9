/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk;

import android.view.View;

import cn.ucloud.unvs.sdk.listener.UnvsBackPressListener;
import cn.ucloud.unvs.sdk.listener.UnvsCheckBoxListener;
import cn.ucloud.unvs.sdk.listener.UnvsLoginClickListener;
import cn.ucloud.unvs.sdk.listener.UnvsPrivacyCheckedChangeListener;

/** The look and callbacks of the authorisation page (the app's DefaultTheme fills one in). */
public class AuthThemeConfig {
    public View authContentView;
    public boolean enableDialogBackButton;
    public UnvsPrivacyCheckedChangeListener privacyCheckedChangeListener;
    public UnvsLoginClickListener logBtnClickListener;
    public UnvsBackPressListener backPressedListener;
    public UnvsCheckBoxListener checkBoxListener;

    public static class Builder {
        private final AuthThemeConfig config = new AuthThemeConfig();

        public Builder setAuthContentView(View view) {
            config.authContentView = view;
            return this;
        }

        public Builder setEnableDialogBackButton(boolean enable) {
            config.enableDialogBackButton = enable;
            return this;
        }

        public Builder setPrivacyCheckedChangeListener(UnvsPrivacyCheckedChangeListener listener) {
            config.privacyCheckedChangeListener = listener;
            return this;
        }

        public Builder setLogBtnClickListener(UnvsLoginClickListener listener) {
            config.logBtnClickListener = listener;
            return this;
        }

        public Builder setBackPressedListener(UnvsBackPressListener listener) {
            config.backPressedListener = listener;
            return this;
        }

        public Builder setCheckBoxListener(UnvsCheckBoxListener listener) {
            config.checkBoxListener = listener;
            return this;
        }

        public AuthThemeConfig build() {
            return config;
        }
    }
}
