package com.networkbench.agent.impl.harvest.attribute.base;

/**
 * Base of the agent's attribute settings.
 */
public class BaseAttribute {
}
