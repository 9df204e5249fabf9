/*
 * Holds one choice's text in a public field; the no-argument constructor leaves name null.
 */
package com.tormenix.forum_activity_component.data;

import java.io.Serializable;

/** One choice of a vote question. */
public class ForumVoteQuestionSelectorData implements Serializable {
    public String name;

    public ForumVoteQuestionSelectorData() {
    }

    public ForumVoteQuestionSelectorData(String name) {
        this.name = name;
    }
}
