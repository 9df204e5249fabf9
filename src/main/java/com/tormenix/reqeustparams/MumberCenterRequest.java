/*
 * Wraps the single type value sent with the member centre request.
 */
package com.tormenix.reqeustparams;

/** The member centre's data request. */
public class MumberCenterRequest {
    public int type;

    public MumberCenterRequest(int type) {
        this.type = type;
    }
}
