package com.to.base.network2;

import java.util.List;

/**
 * Callback for requests whose result is a list of T.
 */
public interface ResultCallback<T> {
    /**
     * 访问成功时，返回data数据
     *
     * @param data 返回的列表数据
     */
    void onSuccess(List<T> data);

    /**
     * 访问失败的回调
     *
     * @param errorCode 错误码
     * @param msg       消息
     */
    void onFailure(int errorCode, String msg);
}
