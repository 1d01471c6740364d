// Stand-in for the one-click login SDK's AuthUIConfig (com.mobile.auth.gatewayauth, not served):
// the look of the carrier's login page. That page never opens here; the settings are only kept.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * Each Builder setter stores its value in a map under a fixed key, and create() gives the new
 * config its own copy of that map, so later setter calls leave it unchanged. Unlike the SDK's
 * class, nothing reads these values back, and no login page uses them.
 */
public class AuthUIConfig {

    private final Map<String, Object> mSettings;

    private AuthUIConfig(Map<String, Object> settings) {
        mSettings = settings;
    }

    public static class Builder {
        private final Map<String, Object> mSettings = new HashMap<>();

        private Builder put(String key, Object value) {
            mSettings.put(key, value);
            return this;
        }

        public Builder setNavColor(int color) { return put("navColor", color); }
        public Builder setNavHidden(boolean hidden) { return put("navHidden", hidden); }
        public Builder setNavTextSize(int size) { return put("navTextSize", size); }
        public Builder setNavTextColor(int color) { return put("navTextColor", color); }
        public Builder setStatusBarColor(int color) { return put("statusBarColor", color); }
        public Builder setStatusBarUIFlag(int flag) { return put("statusBarUIFlag", flag); }
        public Builder setLightColor(boolean light) { return put("lightColor", light); }
        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }
        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }
        public Builder setLogBtnBackgroundPath(String path) { return put("logBtnBackgroundPath", path); }
        public Builder setPageBackgroundPath(String path) { return put("pageBackgroundPath", path); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setSloganTextSize(int size) { return put("sloganTextSize", size); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int size) { return put("numberSize", size); }
        public Builder setSwitchAccTextColor(int color) { return put("switchAccTextColor", color); }
        public Builder setSwitchAccTextSize(int size) { return put("switchAccTextSize", size); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("privacyColor", new int[]{baseColor, linkColor}); }
        public Builder setPrivacyBefore(String text) { return put("privacyBefore", text); }
        public Builder setAppPrivacyOne(String name, String url) { return put("privacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("privacyTwo", new String[]{name, url}); }
        public Builder setUncheckedImgPath(String path) { return put("uncheckedImgPath", path); }
        public Builder setCheckedImgPath(String path) { return put("checkedImgPath", path); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(mSettings));
        }
    }
}
