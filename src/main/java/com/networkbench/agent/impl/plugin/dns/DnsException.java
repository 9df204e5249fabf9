/*
 * The message joins host and text, so host h with the text "rcode 3" reads "h: rcode 3".
 */
package com.networkbench.agent.impl.plugin.dns;

import java.io.IOException;

/**
 * A DNS lookup of a host that gave no usable answer.
 */
public class DnsException extends IOException {

    public DnsException(String hostname, String message) {
        super(hostname + ": " + message);
    }
}
