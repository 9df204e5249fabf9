package com.pribevan.xsb_splash.i;

/**
 * Receives a value animation: a(value) for each frame, b() at the end, c() when cancelled.
 */
public interface ValueAnimCallback<T> {
    void a(T value);

    void b();

    void c();
}
