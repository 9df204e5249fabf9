/*
 * Checks that the italic tool toggles on exactly the selected range of an AREditText. A plain
 * ImageView stands in as the tool button and ARE_Style_Italic links it to the editor. One tap
 * italicises the selection; a second tap on a smaller selection inside it takes italic off only
 * there.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.widget.ImageView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.spans.AreItalicSpan;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Italic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The editor's tool bar styles: a tap switches the style on the selected text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class AreStyleTest {

    @Test
    public void italicButtonStylesOnlyTheSelectionAndTakesItOffAgain() {
        AREditText editText = new AREditText(RuntimeEnvironment.getApplication());
        ImageView button = new ImageView(RuntimeEnvironment.getApplication());
        // The style object is not kept, because the test only ever reaches it through clicks on
        // the button.
        new ARE_Style_Italic(editText, button, null);
        editText.setText("one two three");
        // The range 4 to 7 selects "two" in "one two three".
        editText.setSelection(4, 7);

        button.performClick();
        Editable text = editText.getEditableText();
        AreItalicSpan[] spans = text.getSpans(0, text.length(), AreItalicSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(7, text.getSpanEnd(spans[0]));

        // The range 5 to 6 is the "w". Removing italic there must split the span into 4 to 5 and 6
        // to 7.
        editText.setSelection(5, 6);
        button.performClick();
        spans = text.getSpans(0, text.length(), AreItalicSpan.class);
        assertEquals(2, spans.length); // "t" and "o" keep it, "w" lost it
        for (AreItalicSpan span : spans) {
            assertEquals(false, text.getSpanStart(span) <= 5 && text.getSpanEnd(span) >= 6);
        }
    }
}
