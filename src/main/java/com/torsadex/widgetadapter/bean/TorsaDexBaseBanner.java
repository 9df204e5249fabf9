/*
 * Serializable banner page; its image must be Serializable too, as TorsaDexImage is.
 */
package com.torsadex.widgetadapter.bean;

import java.io.Serializable;

/**
 * One page of a banner: its picture and the link it opens.
 */
public class TorsaDexBaseBanner implements Serializable {
    public TorsaDexImage image;
    public String link;
}
