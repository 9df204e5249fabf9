/*
 * MediaUploader fills one of these per video. A null videoUrl marks a failed upload.
 */
package com.pribevan.xsb_uploader_video.bean;

import java.io.Serializable;

/** One uploaded video: where it was on the device, its address and its id on the server. */
public class UploadedVideo implements Serializable {
    public String localPath;
    public String videoUrl;
    public String video_id;
}
