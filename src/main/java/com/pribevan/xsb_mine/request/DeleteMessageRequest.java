package com.pribevan.xsb_mine.request;

/**
 * Parameters of a request of the mine module's Api (one parameter per non-null field); its fields
 * come in with the screens that send them.
 */
public class DeleteMessageRequest {
}
