package com.belletia.doufang.base;

/**
 * The server's reply envelope: its verdict, a status code, a message and the payload.
 */
public class BaseEntity<T> {

    public boolean success;
    public int Status;
    public String Message;
    public T Result;

    public boolean isSuccess() {
        return success;
    }
}
