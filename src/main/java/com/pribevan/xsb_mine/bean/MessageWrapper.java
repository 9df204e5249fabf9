/*
 * Holds a list record's own id beside the message it wraps, which carries its own id.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

/** A message of the member's list: the record's id and the message. */
public class MessageWrapper implements Serializable {
    public String id;
    public Message account_notice_dto;
}
