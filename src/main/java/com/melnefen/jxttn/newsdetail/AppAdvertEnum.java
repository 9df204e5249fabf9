/*
 * Maps the two advert kinds to the type numbers the server sends. AppconfigBase.AdvertgoChannel
 * compares an advert's type with getIndex to decide whether to open a detail page.
 */
package com.melnefen.jxttn.newsdetail;

/**
 * Kinds of what a DJH advert block opens, by the type index the server sends: the DJH video and the
 * DJH article (the indexes the channel video feed asks the server for, 64 and 73).
 */
public enum AppAdvertEnum {
    Selfie(64),
    SelfieNews(73);

    private final int index;

    AppAdvertEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
