/*
 * Checks the mine plugin through PluginManager and the plugin's own hash escaping. The first test
 * waits for the plugin to emit the first cell route of the server's mine layout. The second calls
 * escapeHash both ways with no server involved.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;

import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.MinePlugin;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MinePluginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theMinePluginHandsOutTheFirstCellOfTheServersMineLayout() throws Exception {
        List<String> got = new ArrayList<>();
        // getUserName returns an observable; each value it emits is added to got, and the wait
        // ends at the first one.
        PluginManager.getPlugin(MinePlugin.class).getUserName().subscribe(got::add);
        MineSession.await(() -> !got.isEmpty());
        // List.toString wraps the elements in brackets, so this asserts exactly one emitted value
        // and what it is.
        assertEquals("[/xsb_mine_activity_MineFavouriteActivity]", got.toString());
    }

    @Test
    public void aHashInALinkIsEscapedAndBack() {
        MinePluginImpl plugin = new MinePluginImpl();
        // With true, "#" becomes "%23" ("/web?u=a#b" gives "/web?u=a%23b"); with false the same
        // string is turned back.
        assertEquals("/web?u=a%23b", plugin.escapeHash("/web?u=a#b", true));
        assertEquals("/web?u=a#b", plugin.escapeHash("/web?u=a%23b", false));
    }
}
