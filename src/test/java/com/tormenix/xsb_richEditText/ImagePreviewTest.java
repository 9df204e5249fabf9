/*
 * Two Robolectric tests show ImagePreViewFragment as a dialog over a bare host activity, with no
 * server involved. The main looper is run by hand through its shadow so that posted work finishes
 * before each check. The first test deletes both pictures and follows the zero-padded total and
 * the indices passed to the delete callback; the second writes a real PNG and waits for the
 * pager's first page to receive a drawable.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.fragment.ImagePreViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Previewing a post's pictures: deleting one tells the editor and renumbers; deleting the last closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ImagePreviewTest {
    @Test
    public void deletingEveryPictureClosesThePreview() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImagePreViewFragment preview = new ImagePreViewFragment();
        // The paths are wrapped in a resizable ArrayList, since Arrays.asList alone is fixed-size.
        preview.setData(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // Turns on the delete button, which the test taps twice.
        preview.setHasDel(true);
        List<Integer> deleted = new ArrayList<>();
        // Records the index reported for each deletion.
        preview.setOnDelClick(i -> { deleted.add(i); return kotlin.Unit.INSTANCE; });
        // showNow commits the dialog at once, so getDialog is usable right after idle.
        preview.showNow(host.getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();
        TextView total = preview.getDialog().findViewById(R.id.rtv_second_index);
        // The total is shown with two digits: two pictures give /02.
        assertEquals("/02", total.getText().toString());

        preview.getDialog().findViewById(R.id.imgDel).performClick();
        assertEquals("/01", total.getText().toString());
        // Advancing the clock by a second lets work posted by the first delete run before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        preview.getDialog().findViewById(R.id.imgDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both deletions report 0, because once the first picture is gone the remaining one moves
        // to index 0.
        assertEquals(Arrays.asList(0, 0), deleted);
        // Removing the last picture dismisses the fragment.
        assertFalse(preview.isAdded());
    }

    @Test
    public void thePageShowsItsPicture() throws Exception {
        // A real 16 by 9 PNG is written to a temp file so the loader has a decodable file.
        File picture = File.createTempFile("preview", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImagePreViewFragment preview = new ImagePreViewFragment();
        preview.setData(new ArrayList<>(Arrays.asList(picture.getPath())));
        preview.showNow(host.getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pages = preview.getDialog().findViewById(R.id.vp_images);
        // ViewPager2's first child is its internal RecyclerView, whose first child is the page's
        // ImageView.
        ImageView page = (ImageView) ((RecyclerView) pages.getChildAt(0)).getChildAt(0);
        // The picture loads asynchronously, so the test waits for a drawable.
        ForumScreens.waitFor(() -> page.getDrawable() != null);

        assertNotNull(page.getDrawable());
    }
}
