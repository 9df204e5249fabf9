package com.vivo.push.restructure.a.a;

/**
 * The push SDK's owner of the task b, for what b calls on it (the SDK itself is not in the app).
 */
class a_2 {
    void d() {
    }
}
