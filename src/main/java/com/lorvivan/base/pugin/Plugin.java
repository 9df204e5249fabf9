package com.lorvivan.base.pugin;

/**
 * Marks a plugin interface: a feature one module offers to the others through PluginManager.
 */
public interface Plugin {
}
