/*
 * Holds a question's title and choices in public fields; the no-argument constructor leaves both
 * null, while the other stores the given list itself, not a copy.
 */
package com.tormenix.forum_activity_component.data;

import java.io.Serializable;
import java.util.List;

/** One question of a vote and its choices (a PK has one question with two sides). */
public class ForumVoteQuestionData implements Serializable {
    public String title;
    public List<ForumVoteQuestionSelectorData> options;

    public ForumVoteQuestionData() {
    }

    public ForumVoteQuestionData(String title, List<ForumVoteQuestionSelectorData> options) {
        this.title = title;
        this.options = options;
    }
}
