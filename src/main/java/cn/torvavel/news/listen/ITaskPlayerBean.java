/*
 * Extends a playable entry with a listening task that has its own id.
 */
package cn.torvavel.news.listen;

/**
 * 带收听任务的音频条目：播放满 getTaskDuration() 秒后执行 doTask()
 */
public interface ITaskPlayerBean extends IPlayerBean {

    String getTaskId();

    int getTaskDuration();

    void doTask();
}
