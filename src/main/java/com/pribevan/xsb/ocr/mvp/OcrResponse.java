package com.pribevan.xsb.ocr.mvp;

/** The answer to a scanned picture: a message (and picture) to show and what its button does. */
public class OcrResponse {
    public boolean result;
    public String middle_content;
    public String middle_image;
    /** 继续扫描, 收下 or 明天再来. */
    public String button_content;
    /** continue (scan again) or close. */
    public String button_action;
}
