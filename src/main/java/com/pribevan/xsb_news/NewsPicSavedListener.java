/*
 * Both outcomes receive the path, so a failure message can name the file concerned.
 */
package com.pribevan.xsb_news;

/**
 * Told how saving a picture to the gallery went (Utils.savePicture): the path saved, or the one
 * that could not be saved.
 */
public interface NewsPicSavedListener {
    void hasSaved(String savePath);

    void onSaveImageFailed(String savePath);
}
