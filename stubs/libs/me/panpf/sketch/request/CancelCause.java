/* Replacement for Sketch 2's CancelCause, written for this app: why a request was cancelled. */
package me.panpf.sketch.request;

/**
 * Only one cause is defined here, while Sketch's CancelCause has several.
 */
public enum CancelCause {
    BE_CANCELLED,
}
