/*
 * Both values are plain public strings. The one constructor sets them and they are passed on as
 * written, with no number check on integral.
 */
package com.tormenix.xsb_richEditText.request;

import java.io.Serializable;

/** Points given to an author: to whom and how many. */
public class RewardAuthorRequestJava implements Serializable {
    public String userId;
    public String integral;

    public RewardAuthorRequestJava(String userId, String integral) {
        this.userId = userId;
        this.integral = integral;
    }
}
