package com.pribevan.xsb_mine.request;

/**
 * Parameters of a paged request of the mine module's Api: the 1-based page.
 */
public class MinePageRequest {
    public int current = 1;
}
