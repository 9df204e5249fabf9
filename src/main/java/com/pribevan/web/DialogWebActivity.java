package com.pribevan.web;

/**
 * A web page shown by BaseWebActivity; UriOpenActivity names it beside BaseWebActivity as a page
 * that keeps the share host of a link.
 */
public class DialogWebActivity extends BaseWebActivity {
}
