package com.belletia.doufang.callback;

/**
 * Callback with one value.
 */
public interface ICallback1<T> {
    void callback(T t);
}
