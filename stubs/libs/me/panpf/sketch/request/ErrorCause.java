/* Replacement for Sketch 2's ErrorCause, written for this app: why a download failed. */
package me.panpf.sketch.request;

/**
 * Only these two causes exist here, while Sketch's ErrorCause has many more.
 */
public enum ErrorCause {
    URI_INVALID,
    DOWNLOAD_EXCEPTION,
}
