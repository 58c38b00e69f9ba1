// Stand-in for the sign-in SDK's theme: colours, style and login type of the SDK's screens.
package com.meituan.epassport.theme;

public class EPassportTheme {
    public enum LoginType {
        ACCOUNT,
        MOBILE,
        ACCOUNT_AND_MOBILE
    }

    private final int themeColor;
    private final int titleTextColor;
    private final int buttonTextColor;
    private final int linkColor;
    private final int accentColor;
    private final int style;
    private final int backIcon;
    private final LoginType loginType;
    private final boolean showRegister;

    EPassportTheme(Builder builder) {
        themeColor = builder.themeColor;
        titleTextColor = builder.titleTextColor;
        buttonTextColor = builder.buttonTextColor;
        linkColor = builder.linkColor;
        accentColor = builder.accentColor;
        style = builder.style;
        backIcon = builder.backIcon;
        loginType = builder.loginType;
        showRegister = builder.showRegister;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getStyle() {
        return style;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public boolean isShowRegister() {
        return showRegister;
    }

    public static class Builder {
        private int themeColor;
        private int titleTextColor;
        private int buttonTextColor;
        private int linkColor;
        private int accentColor;
        private int style;
        private int backIcon;
        private LoginType loginType = LoginType.ACCOUNT;
        private boolean showRegister = true;

        public Builder themeColor(int colorRes) {
            themeColor = colorRes;
            return this;
        }

        public Builder titleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder buttonTextColor(int colorRes) {
            buttonTextColor = colorRes;
            return this;
        }

        public Builder linkColor(int colorRes) {
            linkColor = colorRes;
            return this;
        }

        public Builder accentColor(int colorRes) {
            accentColor = colorRes;
            return this;
        }

        public Builder style(int styleRes) {
            style = styleRes;
            return this;
        }

        public Builder backIcon(int drawableRes) {
            backIcon = drawableRes;
            return this;
        }

        public Builder loginType(LoginType type) {
            loginType = type;
            return this;
        }

        public Builder showRegister(boolean show) {
            showRegister = show;
            return this;
        }

        public EPassportTheme build() {
            return new EPassportTheme(this);
        }
    }
}
