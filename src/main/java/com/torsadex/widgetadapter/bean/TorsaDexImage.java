/*
 * Serializable holder of one picture's address string.
 */
package com.torsadex.widgetadapter.bean;

import java.io.Serializable;

/**
 * A picture of the study platform's data (banners, posters): its address.
 */
public class TorsaDexImage implements Serializable {
    public String uri;
}
