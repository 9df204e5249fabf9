/*
 * Opens the likes list screen for post "6001" through its router string, against a local
 * BackendServer started for each test. No account is signed in first. The test waits until two
 * names are on screen, then checks them in order. The names are read from the tv_name of each row
 * shown.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The likes list of a post shows the users who liked it, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumLikeListTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theUsersWhoLikedThePostAreListed() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("id", "6001");
        // The post id goes in the "id" extra, and the router string picks which screen opens.
        Activity a = ForumScreens.open(R.string.are_router_like_list, extras);
        RecyclerView list = a.findViewById(R.id.rvList);
        // The list fills only after the server answers, so the test polls for the expected two
        // rows before checking their order.
        ForumScreens.waitFor(() -> names(list).size() == 2);

        assertEquals(Arrays.asList("山里人家", "城南小记"), names(list));
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name are skipped, so only user rows are counted.
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }
}
