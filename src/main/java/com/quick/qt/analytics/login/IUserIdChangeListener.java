/*
 * Callback interface for user id changes, given both the previous id and the new one.
 */
package com.quick.qt.analytics.login;

/**
 * Told when the signed-in user id changes (sign-in, another user, or sign-off to "").
 */
public interface IUserIdChangeListener {
    void onUserIdChange(String oldUserId, String newUserId);
}
