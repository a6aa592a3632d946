package com.kh.app.valrerel.services.base;

/**
 * Gets what a TypedRequest parsed from a successful response, on the main thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
