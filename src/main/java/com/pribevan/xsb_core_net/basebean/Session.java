/*
 * Only id is kept; XSBCoreApplication stores the whole object as JSON, and toString returns null
 * when id is unset.
 */
package com.pribevan.xsb_core_net.basebean;

import java.io.Serializable;

/**
 * The server session the app sends with each request (header X-SESSION-ID); login and logout
 * responses carry a new one. toString() gives the id, as header code that writes the session
 * itself expects.
 */
public class Session implements Serializable {
    public String id;

    @Override
    public String toString() {
        return id;
    }
}
