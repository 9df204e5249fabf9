package com.tormenix.xsb_richEditText.spans;

import android.text.style.SuperscriptSpan;

/** Superscript text of the editor. */
public class AreSuperscriptSpan extends SuperscriptSpan {
}
