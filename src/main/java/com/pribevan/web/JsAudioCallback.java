/*
 * Callbacks for a voice recording opened by a page; start and submit carry its voiceId.
 */
package com.pribevan.web;

/**
 * What the web page hears from the voice dialog it opened: recording started, a recording
 * submitted (its file), or the dialog closed without one.
 */
public interface JsAudioCallback {
    void onStartVoice(String voiceId);

    void onSubmitVoice(String voiceId, String filePath);

    void onCancel();
}
