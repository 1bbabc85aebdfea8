package com.to.base.network;

/**
 * The answer of a plain GET: the body, or why there is none.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
