/*
 * An immutable triple of ints set by the constructor; it is package-private, so only code in the
 * fps package builds or reads it.
 */
package com.networkbench.agent.impl.performance.fps;

/**
 * The frames of one drop multiple, with the weight of that multiple.
 */
class WeightedFrame {
    final int weight;
    final int dropCount;
    final int frameCount;

    WeightedFrame(int weight, int dropCount, int frameCount) {
        this.weight = weight;
        this.dropCount = dropCount;
        this.frameCount = frameCount;
    }
}
