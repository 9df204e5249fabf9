/* Replacement for the Album picture picker (com.yanzhenjie:album, not served by the registry), written for this app: only the members the app calls; the picking goes to the system picture chooser. */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Album {
    public static ImageChoice image(FragmentActivity activity) {
        return new ImageChoice(activity);
    }

    /** Picks pictures: start() opens the system chooser; the chosen one comes to onResult as a local file. */
    public static class ImageChoice {
        private final FragmentActivity activity;
        private Action<ArrayList<AlbumFile>> result;
        private Action<String> cancel;

        ImageChoice(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * These settings are ignored in this stub and return the chooser unchanged, while Album
         * applies them to its own gallery screen: several picks, a camera entry, the column count,
         * a pick limit and prechecked files.
         */
        public ImageChoice multipleChoice() { return this; }

        public ImageChoice widget(Widget widget) { return this; }

        public ImageChoice camera(boolean camera) { return this; }

        public ImageChoice columnCount(int count) { return this; }

        public ImageChoice selectCount(int count) { return this; }

        public ImageChoice checkedList(ArrayList<AlbumFile> checked) { return this; }

        public ImageChoice onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        public ImageChoice onCancel(Action<String> cancel) {
            this.cancel = cancel;
            return this;
        }

        public void start() {
            PickFragment f = new PickFragment();
            f.choice = this;
            activity.getSupportFragmentManager().beginTransaction().add(f, "album_pick").commitNowAllowingStateLoss();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            // Only one picture comes back here, copied into the cache, whereas Album's multiple
            // choice can return several files at once.
            f.startActivityForResult(intent, 0x41);
        }
    }

    /** Receives the chooser's answer. */
    public static class PickFragment extends Fragment {
        ImageChoice choice;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Activity activity = requireActivity();
            ImageChoice c = choice;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (c == null) return;
            Uri uri = data == null ? null : data.getData();
            if (resultCode != Activity.RESULT_OK || uri == null) {
                if (c.cancel != null) c.cancel.onAction("");
                return;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                ArrayList<AlbumFile> files = new ArrayList<>();
                files.add(new AlbumFile(file.getPath()));
                if (c.result != null) c.result.onAction(files);
            } catch (Exception e) {
                if (c.cancel != null) c.cancel.onAction(String.valueOf(e.getMessage()));
            }
        }
    }
}
