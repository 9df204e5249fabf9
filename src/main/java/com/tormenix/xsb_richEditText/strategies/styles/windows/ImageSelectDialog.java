/*
 * Shows a two-choice dialog over an activity and hands each choice to ARE_Style_Image's static
 * launchers. The dialog is dismissed before either launch. This class keeps no state beyond its
 * constructor arguments and receives no result itself.
 */
package com.tormenix.xsb_richEditText.strategies.styles.windows;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.strategies.styles.IARE_Image;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Image;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_camera;

/** Take a photo or choose pictures for the editor (the result comes back under the request code). */
public class ImageSelectDialog {
    private final Context context;
    private final IARE_Image image;
    private final int requestCode;

    public ImageSelectDialog(Context context, IARE_Image image, int requestCode) {
        this.context = context;
        this.image = image;
        this.requestCode = requestCode;
    }

    public void showDialog() {
        // context must be an Activity; any other Context makes this cast throw.
        Activity activity = (Activity) context;
        View content = activity.getLayoutInflater().inflate(R.layout.are_dialog_img_video_insert, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        content.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dialog.dismiss();
            // The photo path ignores requestCode and uses ARE_Style_Image's capture and permission
            // codes. It passes the image only when it implements ARE_Style_camera, and null
            // otherwise.
            ARE_Style_Image.launchCapture(image instanceof ARE_Style_camera ? (ARE_Style_camera) image : null, activity, 0,
                    ARE_Style_Image.captureRequestCode, ARE_Style_Image.cameraPermissionRequestCode);
        });
        content.findViewById(R.id.tv_take_choose).setOnClickListener(v -> {
            dialog.dismiss();
            // Only the picker is started under this dialog's requestCode.
            ARE_Style_Image.openMediaPicker(activity, 0, requestCode);
        });
        dialog.show();
    }
}
