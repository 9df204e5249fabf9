/*
 * Three calls with no arguments; the data lives in the implementing object.
 */
package com.networkbench.agent.impl.session;

/**
 * Data that the harvest writes out as text: checkData tells whether there is nothing to send,
 * formatInfo gives the text, reset drops what was sent.
 */
public interface SpanFormat {
    boolean checkData();

    String formatInfo();

    void reset();
}
