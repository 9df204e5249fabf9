/*
 * Carries one portrait id, set once through the constructor and sent as the whole body of the
 * portrait update.
 */
package com.pribevan.xsb_mine.request;

/**
 * Parameters of account/update_portrait: the chosen portrait of the library.
 */
public class AvatarRequest {
    public String portrait_id;

    public AvatarRequest(String portrait_id) {
        this.portrait_id = portrait_id;
    }
}
