/*
 * Builds the tool bar from its layout, and once setEditText is called, links it with the editor
 * both ways. The editor is given this tool bar, and each button gets a new style or tool item that
 * holds the editor; until then the getters return null. The lower panel's state lives only in its
 * visibility. toggleVoicePanel and closePanel change it and keep the voice icon's selected state
 * in step, and isPanelOpen reads it back.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Voice;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Image;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Video;

/**
 * The editor's tool bar under the text: picture, video and voice buttons, a row above them for a
 * style's extra tools, and below them the panel a style opens (the voice recorder).
 */
public class ARE_ToolbarDefault extends LinearLayout {
    private final FrameLayout topBarTools;
    private final FrameLayout panel;
    private ARE_Style_Image imageStyle;
    private ARE_Style_Video videoStyle;
    private ARE_ToolItem_Voice voiceItem;
    private ImageView voiceImageView;

    public ARE_ToolbarDefault(Context context) {
        this(context, null);
    }

    public ARE_ToolbarDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated into this view and attached, so the layout's views become children of this
        // vertical bar and can be found by id below.
        LayoutInflater.from(context).inflate(R.layout.are_toolbar_default, this, true);
        topBarTools = findViewById(R.id.are_fl_top_tools);
        panel = findViewById(R.id.are_fl_panel);
    }

    /** Binds the tool bar to the editor: each button gets its style. */
    public void setEditText(AREditText editText) {
        // Runs before the styles are built, so by then the editor already holds this tool bar.
        editText.setToolbar(this);
        imageStyle = new ARE_Style_Image(editText, findViewById(R.id.are_iv_image));
        videoStyle = new ARE_Style_Video(editText, findViewById(R.id.are_iv_video));
        voiceItem = new ARE_ToolItem_Voice(this, editText, findViewById(R.id.are_iv_voice));
    }

    public ARE_Style_Image getImageStyle() {
        return imageStyle;
    }

    public ARE_Style_Video getVideoStyle() {
        return videoStyle;
    }

    public ARE_ToolItem_Voice getVoiceItem() {
        return voiceItem;
    }

    /** Takes away the extra tools a style put above the buttons. */
    public void removeTopBarTools() {
        topBarTools.removeAllViews();
        topBarTools.setVisibility(GONE);
    }

    public void setVoiceImageView(ImageView voiceImageView) {
        this.voiceImageView = voiceImageView;
    }

    public void setVoicePanel(ConstraintLayout voicePanel) {
        // Earlier panel content is dropped first, so at most one view sits in the panel.
        panel.removeAllViews();
        panel.addView(voicePanel);
    }

    /** Opens the voice panel (the keyboard goes down), or closes it when it is open. */
    public void toggleVoicePanel() {
        // Anything but VISIBLE counts as closed, so a toggle from INVISIBLE opens the panel.
        boolean open = panel.getVisibility() != VISIBLE;
        panel.setVisibility(open ? VISIBLE : GONE);
        if (voiceImageView != null) {
            voiceImageView.setSelected(open);
        }
        // The keyboard is hidden only on opening. Closing leaves it down, and showKeyboard raises
        // it again.
        if (open) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    public boolean isPanelOpen() {
        return panel.getVisibility() == VISIBLE;
    }

    /**
     * Unlike toggleVoicePanel, this never touches the keyboard, and it acts the same when the
     * panel is already closed.
     */
    public void closePanel() {
        panel.setVisibility(GONE);
        if (voiceImageView != null) {
            voiceImageView.setSelected(false);
        }
    }

    /** Focuses the view and shows the soft keyboard on it. */
    public static void showKeyboard(View view) {
        // Focus comes first because the input method shows the keyboard only for the focused view.
        // SHOW_IMPLICIT marks the request as not coming directly from the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
