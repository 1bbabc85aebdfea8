package com.to.tosdk.statement;

/**
 * The interface Statement callback.
 * 声明弹窗回调
 */
public interface StatementCallback {
    /**
     * On show.
     * 显示
     */
    void onShow();

    /**
     * On dismiss.
     * 消失
     */
    void onDismiss();

    /**
     * On close.
     * 关闭
     */
    void onClose();

    /**
     * On agree.
     * 同意隐私协议
     *
     * @param isManually the IsManually
     *                   true 表示在弹窗中点击了同意，false 表示此前已同意过
     */
    void onAgree(boolean isManually);

    /**
     * On disagree.
     * 不同意
     */
    void onDisagree();
}
