/*
 * Toolbar toggle for the superscript style. It keeps the editor, the toolbar icon and an optional
 * updater. A click on the icon flips its checked flag, reports the new state to the updater, then
 * passes the editor's current selection to the inherited onTextSelected. createSpan supplies the
 * AreSuperscriptSpan objects that the inherited code works with.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.spans.AreSuperscriptSpan;
import com.tormenix.xsb_richEditText.strategies.styles.ARE_ABS_Style;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem_Updater;

/*------------------------------ 上标生成:superscript ------------------------------*/
public class ARE_Style_Superscript extends ARE_ABS_Style<AreSuperscriptSpan>
{
    private AREditText    editText;
    private boolean       checked;
    private ImageView     imageView;
    private IARE_ToolItem_Updater updater;

    public ARE_Style_Superscript(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater)
    {
        // The editor passed here must be non-null, since its context is read before any field is
        // set; the null check in the click handler only matters after setEditText.
        super(editText.getContext());
        this.editText = editText;
        this.imageView = imageView;
        this.updater = updater;
        setupClickListener(imageView);
    }

    @Override public void setupClickListener(ImageView imageView)
    {
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @QtDataInstrumented
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The flag is flipped first so the updater and onTextSelected both see the new
                // state.
                checked = !checked;
                if (updater != null) updater.onCheckStatusChanged(checked);
                // The editor field is read at click time, so an editor installed later through
                // setEditText is the one used.
                if (editText != null)
                    onTextSelected(editText.getEditableText(), editText.getSelectionStart(), editText.getSelectionEnd());
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override public boolean isChecked()
    {
        return checked;
    }

    @Override public ImageView getImageView()
    {
        return imageView;
    }

    @Override public EditText getEditText()
    {
        return editText;
    }

    /**
     * Returns a new span on every call, because one span object attached twice to a Spannable is
     * moved, not copied.
     */
    @Override public AreSuperscriptSpan createSpan()
    {
        return new AreSuperscriptSpan();
    }

    @Override public void setChecked(boolean checked)
    {
        // Unlike a click, this neither notifies the updater nor touches the text.
        this.checked = checked;
    }

    public void setEditText(AREditText editText)
    {
        this.editText = editText;
    }
}
