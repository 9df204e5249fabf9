/*
 * Feeds connectivity broadcasts straight into a NetChangeReceiver wrapped around a fake player
 * that records every call in order. The test sets the active network type before each event, and
 * the call list shows how the receiver reacts to mobile data, to wi-fi and to a context that is
 * not the player's own. The order of events matters, because the receiver ignores the first event
 * it receives.
 */
package com.torsadex.familyeducation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.torsadex.familyeducation.receiver.NetChangeReceiver;
import com.torsadex.familyeducation.receiver.NetPlayInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The study player's network rules: the registration's own broadcast is skipped; mobile data stops
 * playback and shows the notice (5); wi-fi hides it (0) and plays; another context's event is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {
    /**
     * The fake player hands out this context, so an event arriving with the same context counts as
     * one for the player's screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is one call the receiver made, in the order made, with the visibility state
     * appended to "show".
     */
    private final List<String> calls = new ArrayList<>();

    private final NetPlayInterface player = new NetPlayInterface() {
        @Override public Context getContext() { return context; }
        @Override public void stop() { calls.add("stop"); }
        @Override public void play() { calls.add("play"); }
        @Override public void switchPlayVisibility(int state) { calls.add("show " + state); }
    };

    /**
     * Makes the emulated ConnectivityManager report a connected network of the given type, which
     * the receiver reads on its next event.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void mobileStopsWifiResumesFirstEventSkipped() {
        NetChangeReceiver receiver = new NetChangeReceiver(player);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        network(ConnectivityManager.TYPE_MOBILE);
        receiver.onReceive(context, change);
        // The first event is the one sent on registering, so it must cause no calls even on mobile
        // data.
        assertEquals(0, calls.size());

        // On mobile data the second event stops the player and shows the notice.
        receiver.onReceive(context, change);
        network(ConnectivityManager.TYPE_WIFI);
        // After switching to wi-fi, the next event hides the notice and resumes playback.
        receiver.onReceive(context, change);
        // A ContextWrapper around the same application is a different context object, so this
        // event must add no calls.
        receiver.onReceive(new android.content.ContextWrapper(context), change); // not the player's screen
        // Idling the main looper runs anything the receiver posted before the call list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("stop", "show 5", "show 0", "play"), calls);
    }
}
