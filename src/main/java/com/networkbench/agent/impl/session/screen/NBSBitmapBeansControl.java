/*
 * An eager singleton whose id is a random UUID made once when the class loads. It stays the same
 * for the whole process and changes with each new one.
 */
package com.networkbench.agent.impl.session.screen;

import java.util.UUID;

/**
 * Holds the id of this run of the app, which the agent's session data carries.
 */
public class NBSBitmapBeansControl {
    private static final NBSBitmapBeansControl instance = new NBSBitmapBeansControl();
    private final String sessionId = UUID.randomUUID().toString();

    public static NBSBitmapBeansControl getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
