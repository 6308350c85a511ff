package com.belletia.doufang.callback;

/**
 * Callback with two values.
 */
public interface ICallback2<T, V> {
    void callback(T t, V v);
}
