/*
 * Plain public fields with no logic; callers read publish_setting and task_toast straight from the
 * instance.
 */
package com.pribevan.community.response;

/**
 * The answer to a published community video: publish_setting (0 no message, 1 published at once,
 * else published after review) and the text of a task it completed (task_toast, empty if none).
 */
public class SubmitCommunityVideoResponse {
    public int publish_setting;
    public String task_toast;
}
