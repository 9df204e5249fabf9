/*
 * action is a boxed Integer, so it stays null until the caller sets it.
 */
package com.pribevan.xsb_mine.request;

/** Collects an article (action 1) or takes it out of the favourites (action 0). */
public class MineFavouriteRequest {
    public String id;
    public Integer action;
}
