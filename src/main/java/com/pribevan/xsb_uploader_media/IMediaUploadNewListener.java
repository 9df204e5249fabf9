/*
 * MediaUploader posts these callbacks to the main thread in a fixed order: per-image results, then
 * the image summary, then per-video progress and results, then the video summary, then successAll.
 * A cancel ends the sequence early, without the later summaries or successAll.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/** Progress and results of MediaUploader.upload_new, on the main thread. */
public interface IMediaUploadNewListener {
    void onUploadImageCanceled(String msg, int errorCode);

    void onUploadImageSingleResult(UploadFileResponse response, boolean success, String msg, int errorCode);

    void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> errorList);

    void onUploadVideoCanceled(String msg, int errorCode);

    /**
     * Called once per video after its upload finishes, with both sizes equal to the file length
     * and isDone true, not while the bytes are being sent.
     */
    void onUploadVideoProgress(long perLoad, long totalSize, boolean isDone, String curFileName);

    void onUploadVideoSingleResult(UploadedVideo uploadedVideo, boolean success, String msg, int errorCode);

    void onUploadVideoSuccess(List<UploadedVideo> successInfo, List<UploadedVideo> errorInfo);

    /** Every file of the call has been tried. */
    default void successAll() {
    }
}
