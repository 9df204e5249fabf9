/*
 * MediaUploader fills one of these per image. imgUrl stays null when that upload failed.
 */
package com.pribevan.xsb_uploader_image.response;

import java.io.Serializable;

/** One uploaded image: where it was on the device and its address on the server. */
public class UploadFileResponse implements Serializable {
    public String localPath;
    public String imgUrl;
}
