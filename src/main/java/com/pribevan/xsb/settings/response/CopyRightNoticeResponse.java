/*
 * A response bean with a single public field holding the notice's HTML text.
 */
package com.pribevan.xsb.settings.response;

/** The copyright notice, as HTML. */
public class CopyRightNoticeResponse {
    public String copyright_notice;
}
