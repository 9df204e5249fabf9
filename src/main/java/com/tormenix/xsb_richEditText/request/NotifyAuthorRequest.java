/*
 * Wraps one id, either passed to the constructor or set later through the public field.
 */
package com.tormenix.xsb_richEditText.request;

import java.io.Serializable;

/** A gift of points (its id): the server's answer to a gift, and what telling the author names. */
public class NotifyAuthorRequest implements Serializable {
    public String id;

    public NotifyAuthorRequest() {
    }

    public NotifyAuthorRequest(String id) {
        this.id = id;
    }
}
