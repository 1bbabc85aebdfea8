package com.to.base.network2;

/**
 * Single-call request contract whose outcome is delivered through the given listener.
 */
public interface Requester<T> {

    void request(Listener<T> listener);
}
