/*
 * Checks that PluginManager.getPlugin gives an MVPPluginImpl for MVPPlugin and returns the same
 * instance on a second call. It gives null for a plugin interface that no module implements,
 * declared here as NoModule.
 */
package com.lorvivan.base.pugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvivan.base.pugin.imp.MVPPlugin;
import com.pribevan.mvp.MVPPluginImpl;

import org.junit.Test;

public class PluginManagerTest {

    @Test
    public void aPluginIsItsModulesImplementationMadeOnceAndAbsentWhenTheModuleIsNot() {
        MVPPlugin plugin = PluginManager.getPlugin(MVPPlugin.class);
        assertTrue(plugin instanceof MVPPluginImpl);
        assertSame(plugin, PluginManager.getPlugin(MVPPlugin.class));
        assertNull(PluginManager.getPlugin(NoModule.class));
    }

    /** A plugin that no module of the app implements. */
    interface NoModule extends Plugin {
    }
}
