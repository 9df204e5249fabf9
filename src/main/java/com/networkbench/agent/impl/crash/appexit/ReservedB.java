/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.networkbench.agent.impl.crash.appexit;

public final class ReservedB {
}
