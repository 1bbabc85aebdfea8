/*
 * Holds the settings for the startup privacy statement dialog and its retain dialog. The nested
 * Builder fills these settings, and the result is read through public fields. Each Builder setter
 * stores one or two values and returns the same Builder, so calls can be chained. build() copies
 * every builder field into a new config in one pass. AppStatementHelper.init then copies the
 * default content, the two default links and the two layout ids from the result into its own
 * static fields, and the dialogs read those static fields rather than this object.
 */
package com.to.tosdk;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐私设置
 */
public class AppStatementConfig {
    /**
     * Source retention means this annotation is dropped at compile time and is seen only by tools
     * that read source; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatementMode {
    }

    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;

    /*
    自定义布局时必须包含以下控件 id
    app启动显示声明弹窗  tv_title：标题
                      ；tv_statement_jump：跳转用户协议页面和隐私页面
                      ；tv_detail：详细内容
                      ；btn_agree：同意
                      ；btn_disagree：不同意
    app启动时不同意弹窗  btn_close：关闭按钮
                      ；btn_agree：同意
                      ；tv_statement_jump：跳转用户协议页面和隐私页面
    * */
    public int layoutRes;//app启动显示声明弹窗自定义layout，适配xml：to_dialog_app_statement
    /**
     * AppStatementRetainDialog uses this id only when it is greater than 0, so the default 0 keeps
     * the built-in retain layout; AppStatementDialog applies the same greater-than-0 rule to
     * layoutRes.
     */
    public int retainLayoutRes;//app启动不满意自定义layout，适配xml：to_dialog_app_statement_retain
    /**
     * Both this class and the Builder start the icon id at -1, so a config whose icon was never
     * set carries -1 rather than 0.
     */
    @DrawableRes
    public int iconRes = -1;//app启动显示声明弹窗图标
    public boolean dismissible = true;
    public boolean dismissOnTouchOutside;//显示声明弹窗的时候是否可以点击外部消失
    public boolean showDetailText;//是否显示详细内容 （详细内容是完整的声明内容）
    public String statementTitle;//连接标题
    public String contentText;//声明内容--当前默认样式出现在标题正下方显示的内容
    public String dialogTitle;//应用声明标题
    public String dialogSubtitle;//应用声明副标题(显示详细内容时为详细内容标题)
    public String subtitleText;//应用声明副标题
    public String cancelButtonText;//不同意按钮文本
    public String confirmButtonText;//应用声明确定按钮文本
    public String closeButtonText;//关闭按钮文本
    public String negativeButtonText;//确定按钮文本
    public String detailText;//详细内容
    /**
     * This initializer only holds for configs created directly with new, because build()
     * overwrites it with the builder's extraText, which stays null unless setExtraText is called.
     */
    public String extraText = "";//拓展文本

    public String userAgreementLabel;//用户协议跳转按钮
    public String privacyPolicyLabel;//隐私政策跳转按钮
    public String userAgreementUrl;//用户协议跳转地址
    public String privacyPolicyUrl; // 隐私政策跳转地址
    /**
     * AppStatementHelper.getUserAgreementText returns this link when the remote config has no
     * non-empty service agreement URL; the privacy default below plays the same role for
     * getPrivacyPolicyText.
     */
    public String defaultUserAgreement;//默认用户协议跳转地址
    public String defaultPrivacyPolicy;//默认隐私政策跳转地址

    /**
     * AppStatementHelper.getStatementContent falls back to this when the remote agreement intro is
     * empty; if this is empty too, AppStatementDialog formats its built-in full statement string
     * with the app name.
     */
    public String defaultContent;//声明内容默认值

    /**
     * Defaults to 0 here, but a config from build() gets the builder's default of 10000 unless
     * setDimAmount is called.
     */
    public float dimAmount;//背景遮罩
    public int themeRes;
    /**
     * build() copies the builder's value, which defaults to true, so this field's false default
     * only holds for configs constructed directly.
     */
    public boolean cancelable;//点击空白区域是否弹窗消失

    /**
     * Keeps its own copy of each config field with its own defaults; build() does not reset it, so
     * one builder can produce several configs, each reflecting the builder's values at that
     * moment.
     */
    public static class Builder {

        private String extraText;
        private boolean showDetailText;
        @DrawableRes
        private int iconRes = -1;
        private boolean dismissible = true;
        private boolean dismissOnTouchOutside;
        private String statementTitle;
        private String contentText;
        private String dialogTitle;
        private String dialogSubtitle;
        private String subtitleText;
        private String cancelButtonText;
        private String negativeButtonText;
        public String userAgreementLabel;
        public String privacyPolicyLabel;
        private String userAgreementUrl;
        private String privacyPolicyUrl;
        public String defaultUserAgreement;
        public String defaultPrivacyPolicy;
        public String defaultContent;
        private int themeRes;
        /**
         * Starts at 10000, the upper end of the 1 to 10000 range declared on setDimAmount.
         */
        private float dimAmount = 10000.0f;
        private boolean cancelable = true;
        private int layoutRes;//自定义layout，适配xml：to_dialog_app_statement
        public String confirmButtonText;
        private String closeButtonText;
        private int retainLayoutRes;//app启动不满意自定义layout，适配xml：to_dialog_app_statement_retain
        private String detailText;

        public Builder setDefaultContent(String defaultContent) {
            this.defaultContent = defaultContent;
            return this;
        }

        /**
         * contentText is also written by setContentAndSubtitle, and whichever of the two runs last
         * decides the value.
         */
        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * dialogSubtitle is shared with setDialogTitleAndSubtitle, and the later call wins.
         */
        public Builder setDialogSubtitle(String dialogSubtitle) {
            this.dialogSubtitle = dialogSubtitle;
            return this;
        }

        public Builder setCloseButtonText(String closeButtonText) {
            this.closeButtonText = closeButtonText;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * 用户自定义用户协议和隐私政策
         *
         * @param userAgreementLabel 用户协议label
         * @param privacyPolicyLabel 隐私政策label
         */
        public Builder setUserAgreementAndPrivacyLabels(String userAgreementLabel, String privacyPolicyLabel) {
            // Stores both labels together, so passing null for one clears any label set earlier
            // for it.
            this.userAgreementLabel = userAgreementLabel;
            this.privacyPolicyLabel = privacyPolicyLabel;
            return this;
        }

        public Builder setThemeRes(int themeRes) {
            this.themeRes = themeRes;
            return this;
        }

        public Builder setDialogTitleAndSubtitle(String dialogTitle, String dialogSubtitle) {
            this.dialogTitle = dialogTitle;
            this.dialogSubtitle = dialogSubtitle;
            return this;
        }

        /**
         * FloatRange is only a lint hint; the value is stored without a check, so a value outside
         * 1 to 10000 still reaches the config.
         */
        public Builder setDimAmount(@FloatRange(from = 1, to = 10000) float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
        public Builder setDetailText(String detailText) {
            this.detailText = detailText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public Builder setShowDetailText(boolean showDetailText) {
            this.showDetailText = showDetailText;
            return this;
        }

        /**
         * 用户自定义用户协议和隐私政策
         *
         * @param userAgreementUrl 用户协议url
         * @param privacyPolicyUrl 隐私政策url
         */
        public Builder setUserAgreementAndPrivacyUrls(String userAgreementUrl, String privacyPolicyUrl) {
            // Stores both URLs together. The config keeps them separate from the default links
            // that AppStatementHelper falls back on.
            this.userAgreementUrl = userAgreementUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder setRetainLayoutRes(int retainLayoutRes) {
            this.retainLayoutRes = retainLayoutRes;
            return this;
        }

        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }


        /**
         * Overwrites contentText and subtitleText together, replacing anything set earlier by
         * setContentText or setSubtitleText; a later call to either of those replaces it in turn.
         */
        public Builder setContentAndSubtitle(String contentText, String subtitleText) {
            this.contentText = contentText;
            this.subtitleText = subtitleText;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }


        public Builder setSubtitleText(String subtitleText) {
            this.subtitleText = subtitleText;
            return this;
        }

        public Builder setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setStatementTitle(String statementTitle) {
            this.statementTitle = statementTitle;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
            return this;
        }

        public Builder setDefaultUserAgreement(String defaultUserAgreement) {
            this.defaultUserAgreement = defaultUserAgreement;
            return this;
        }

        public Builder setDefaultPrivacyPolicy(String defaultPrivacyPolicy) {
            this.defaultPrivacyPolicy = defaultPrivacyPolicy;
            return this;
        }

        /**
         * Copies each builder field into a new config one by one. A field added to the config must
         * also be copied here, or configs from build() keep the config's own initializer value for
         * it.
         */
        public AppStatementConfig build() {

            AppStatementConfig appStatementConfig = new AppStatementConfig();
            appStatementConfig.extraText = this.extraText;
            appStatementConfig.showDetailText = this.showDetailText;
            appStatementConfig.dismissOnTouchOutside = this.dismissOnTouchOutside;
            appStatementConfig.negativeButtonText = this.negativeButtonText;
            appStatementConfig.iconRes = this.iconRes;
            appStatementConfig.cancelButtonText = this.cancelButtonText;
            appStatementConfig.dismissible = this.dismissible;
            appStatementConfig.themeRes = this.themeRes;
            appStatementConfig.statementTitle = this.statementTitle;
            appStatementConfig.contentText = this.contentText;
            appStatementConfig.dialogTitle = this.dialogTitle;
            appStatementConfig.dialogSubtitle = this.dialogSubtitle;
            appStatementConfig.subtitleText = this.subtitleText;
            appStatementConfig.userAgreementUrl = this.userAgreementUrl;
            appStatementConfig.privacyPolicyUrl = this.privacyPolicyUrl;
            appStatementConfig.defaultUserAgreement = this.defaultUserAgreement;
            appStatementConfig.defaultPrivacyPolicy = this.defaultPrivacyPolicy;

            appStatementConfig.defaultContent = this.defaultContent;
            appStatementConfig.dimAmount = this.dimAmount;
            appStatementConfig.userAgreementLabel = this.userAgreementLabel;
            appStatementConfig.privacyPolicyLabel = this.privacyPolicyLabel;
            appStatementConfig.confirmButtonText = this.confirmButtonText;
            appStatementConfig.closeButtonText = this.closeButtonText;
            appStatementConfig.detailText = this.detailText;

            appStatementConfig.cancelable = this.cancelable;
            appStatementConfig.layoutRes = this.layoutRes;
            appStatementConfig.retainLayoutRes = this.retainLayoutRes;

            return appStatementConfig;
        }


    }
}
