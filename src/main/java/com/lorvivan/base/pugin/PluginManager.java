/*
 * Looks up a plugin first in the cache of made or registered instances. On a miss it looks up the
 * interface's full class name in the fixed name table and creates that class reflectively through
 * its no-argument constructor. Both methods lock the class, so each interface gets at most one
 * instance.
 */
package com.lorvivan.base.pugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one implementation of each plugin interface. The implementations live in the
 * feature modules, so they are found by class name; each is made once, on first use. A module can
 * also register its own with register(). getPlugin gives null when no implementation is present.
 */
public class PluginManager {

    /** plugin interface name -> implementation class name */
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();
    /**
     * Maps an interface class to its one instance, which comes from register or from a first
     * successful getPlugin.
     */
    private static final Map<Class<?>, Object> PLUGINS = new HashMap<>();

    static {
        IMPLEMENTATIONS.put("com.lorvivan.base.pugin.imp.MinePlugin", "com.pribevan.xsb_mine.MinePluginImpl");
        IMPLEMENTATIONS.put("com.lorvivan.base.pugin.imp.DJChannelPlugin", "com.melnefen.jxttn.djh.DJChannelPluginImpl");
        IMPLEMENTATIONS.put("com.lorvivan.base.pugin.imp.MVPPlugin", "com.pribevan.mvp.MVPPluginImpl");
        IMPLEMENTATIONS.put("com.lorvivan.base.pugin.imp.BelreTorPlugin", "com.belreTor.BelreTorPluginImpl");
        IMPLEMENTATIONS.put("com.lorvivan.base.pugin.imp.ListenNewsPlugin", "com.lorvivan.listen_news.ListenNewsPluginImpl");
    }

    /**
     * Takes precedence over the name table, because getPlugin checks this cache first and returns
     * the registered instance from then on.
     */
    public static synchronized <T extends Plugin> void register(Class<T> pluginClass, T plugin) {
        PLUGINS.put(pluginClass, plugin);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Plugin> T getPlugin(Class<T> pluginClass) {
        Object plugin = PLUGINS.get(pluginClass);
        if (plugin == null) {
            // The table is keyed by full name; for example, MVPPlugin.class gives
            // "com.pribevan.mvp.MVPPluginImpl".
            String implName = IMPLEMENTATIONS.get(pluginClass.getName());
            if (implName == null) {
                return null;
            }
            try {
                plugin = Class.forName(implName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                return null;
            }
            PLUGINS.put(pluginClass, plugin);
        }
        // The cast is unchecked: an implementation that does not implement T fails with
        // ClassCastException at the caller.
        return (T) plugin;
    }
}
