package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaUploader's listener in the short form of the submit pages: the video's progress, and one
 * answer for the whole call (cancelled, failed with the first error, or the picture addresses and
 * the uploaded videos).
 */
public abstract class MediaUploadImgListener implements IMediaUploadNewListener {
    private final List<String> images = new ArrayList<>();
    private String error;
    private boolean answered;

    public abstract void onMediaUploadCanceled();

    public abstract void onMediaUploadFailed(int rspCode, String rspMsg);

    public abstract void onMediaUploadSuccess(List<String> images, List<UploadedVideo> videos);

    @Override
    public void onUploadImageCanceled(String msg, int errorCode) {
        onMediaUploadCanceled();
    }

    @Override
    public void onUploadImageSingleResult(UploadFileResponse response, boolean success, String msg, int errorCode) {
        if (success) images.add(response.imgUrl);
        else if (error == null) error = msg;
    }

    @Override
    public void onUploadImageSuccess(List<UploadFileResponse> successList, List<UploadFileResponse> errorList) {
    }

    @Override
    public void onUploadVideoCanceled(String msg, int errorCode) {
        onMediaUploadCanceled();
    }

    @Override
    public void onUploadVideoSingleResult(UploadedVideo uploadedVideo, boolean success, String msg, int errorCode) {
        if (!success && error == null) error = msg;
    }

    @Override
    public void onUploadVideoSuccess(List<UploadedVideo> successInfo, List<UploadedVideo> errorInfo) {
        answered = true;
        if (errorInfo.isEmpty() && error == null) onMediaUploadSuccess(images, successInfo);
        else onMediaUploadFailed(-1, error);
    }

    /** A call without videos has no video totals: its answer is given here, once every picture is tried. */
    @Override
    public void successAll() {
        if (!answered) onUploadVideoSuccess(new ArrayList<>(), new ArrayList<>());
    }
}
