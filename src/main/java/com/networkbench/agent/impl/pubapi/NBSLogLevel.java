/*
 * Levels run 1 to 5 in declaration order, so under an INFO threshold ERROR (4) prints and DEBUG
 * (1) does not.
 */
package com.networkbench.agent.impl.pubapi;

/**
 * How much the agent logs: a message is printed when its level is at least the configured one;
 * NONE prints nothing.
 */
public enum NBSLogLevel {
    DEBUG(1), INFO(2), WARNING(3), ERROR(4), NONE(5);

    private final int level;

    NBSLogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
