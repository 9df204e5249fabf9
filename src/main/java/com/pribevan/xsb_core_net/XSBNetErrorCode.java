package com.pribevan.xsb_core_net;

/**
 * The failure codes the network layer gives when a request gets no usable answer (an answer with an
 * HTTP error status gives that status; an RT envelope with a non-zero code gives that code).
 */
public class XSBNetErrorCode {
    /** No network connection. */
    public static final int NET_noNet = -1000;
    /** The server could not be reached (unknown host, refused connection). */
    public static final int NET_connection = -1001;
    /** The connection broke. */
    public static final int NET_socket = -1002;
    /** The server did not answer in time. */
    public static final int NET_timeOut = -1003;
    /** Any other transport failure. */
    public static final int NET_Unknown = -1;
    /** The request was stopped before it was sent. */
    public static final int NET_intercept = -1005;
    /** The server answered with an error status. */
    public static final int NET_errorCode = -1006;
    /** The answer could not be read as the expected data. */
    public static final int NET_api_result_error = -1007;
}
