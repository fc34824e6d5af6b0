package com.pridelio.avatar.utils.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
