/*
 * Lets a network-change receiver drive a player without knowing its class: it can pause or resume
 * the player and pick which overlay is shown.
 */
package com.torsadex.familyeducation.receiver;

import android.content.Context;

/**
 * The player that NetChangeReceiver steers when the network changes: its screen's context, stop
 * and play, and which of its overlays is shown (0 none, 5 the mobile-data notice).
 */
public interface NetPlayInterface {
    Context getContext();

    void stop();

    void play();

    void switchPlayVisibility(int state);
}
