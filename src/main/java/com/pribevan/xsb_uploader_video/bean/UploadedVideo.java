package com.pribevan.xsb_uploader_video.bean;

import java.io.Serializable;

/** One uploaded video: where it was on the device and its address on the server. */
public class UploadedVideo implements Serializable {
    public String localPath;
    public String videoUrl;
}
