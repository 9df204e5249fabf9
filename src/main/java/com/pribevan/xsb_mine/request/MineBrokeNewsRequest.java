/*
 * The Integer fields are boxed and stay null until set, so a listing request and a deletion
 * request can share this holder.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of a request of the mine module's Api (one parameter per non-null field): the 1-based
 * page and its size, or the tip to delete.
 */
public class MineBrokeNewsRequest {
    public Integer current;
    public Integer size;
    public String id;
}
