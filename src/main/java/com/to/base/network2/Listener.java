/*
 * Callback for a request's outcome: typed data on success, message on failure.
 */
package com.to.base.network2;

public interface Listener<T> {

    void onSuccess(int code, T data);

    void onFailure(int code, String message);
}
