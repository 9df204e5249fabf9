package com.pribevan.xsb_mine.response;

/** A page of the hot pushes the member received (push_notifies), read as messages. */
public class HotResponse extends MessageResponse {
}
