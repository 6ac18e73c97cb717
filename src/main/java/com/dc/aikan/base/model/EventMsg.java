package com.dc.aikan.base.model;

/**
 * EventBus message: a code saying what changed and optional data (a video id, an Intent...).
 */
public class EventMsg<T> {
    public int code;
    public T data;

    public EventMsg(int code) {
        this.code = code;
    }

    public EventMsg(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
