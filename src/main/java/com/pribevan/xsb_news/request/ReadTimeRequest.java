/*
 * Both values are fixed by the constructor; read_time is a long, wide enough for any reading time
 * in milliseconds.
 */
package com.pribevan.xsb_news.request;

/** How long an article was read: its id and the time in milliseconds. */
public class ReadTimeRequest {
    public String id;
    public long read_time;

    public ReadTimeRequest(String id, long read_time) {
        this.id = id;
        this.read_time = read_time;
    }
}
