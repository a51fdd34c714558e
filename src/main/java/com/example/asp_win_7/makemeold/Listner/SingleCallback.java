package com.example.asp_win_7.makemeold.Listner;

/** One callback with two values, e.g. the tapped view and its position. */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
