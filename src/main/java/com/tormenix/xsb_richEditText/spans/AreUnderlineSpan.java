package com.tormenix.xsb_richEditText.spans;

import android.text.style.UnderlineSpan;

/** Underlined text of the editor. */
public class AreUnderlineSpan extends UnderlineSpan {
}
