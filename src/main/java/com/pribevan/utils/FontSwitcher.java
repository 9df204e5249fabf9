/*
 * A process-wide singleton that owns the chosen font. The constructor restores its name and file
 * from preferences, switchFont changes and saves both, and setTypeface puts the loaded typeface on
 * views while keeping their style. Views are held weakly, so a view that is gone without
 * unregister does not stay in memory. On a switch, RRTextView instances are not set directly; they
 * get the local broadcast instead, through the receiver registered for them in register, so
 * register and unregister must be paired for them.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivan.view.RRTextView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's reading font. The fonts on offer are the files in assets/fonts (name = file name
 * without extension); the chosen one is kept in settings. Registered text views take it at once
 * and whenever it is switched; a switch is also broadcast locally ("com.tormenix.font.switch",
 * extras font_name and font_file) for views that lay out by text width. No font chosen means the
 * system font.
 */
public class FontSwitcher {
    public static final String ACTION_FONT_SWITCH = "com.tormenix.font.switch";
    private static final String FONTS_DIR = "fonts";
    private static FontSwitcher instance;

    private final Context context;
    private final SharedPreferences sp;
    /**
     * Weak keys let garbage-collected views drop out of the set on their own.
     */
    private final Set<TextView> views = Collections.newSetFromMap(new WeakHashMap<TextView, Boolean>());
    /** Whether font switching is on (web pages get the font injected only then). */
    public boolean enabled = true;
    /** The chosen font's file, null for the system font. */
    public String fontPath;
    private String currentFont;
    private Typeface typeface;

    private FontSwitcher(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences("xsb_font", Context.MODE_PRIVATE);
        currentFont = sp.getString("font_name", null);
        fontPath = sp.getString("font_file", null);
        // A saved file that no longer loads leaves typeface null, so views show the system font
        // while the saved name stays.
        typeface = load(fontPath);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance, whatever
     * context they pass.
     */
    public static synchronized FontSwitcher getInstance(Context context) {
        if (instance == null) {
            instance = new FontSwitcher(context);
        }
        return instance;
    }

    public static FontSwitcher with(Context context) {
        return getInstance(context);
    }

    /** Font name -> font file (assets/fonts/...), in file order. */
    public LinkedHashMap<String, String> getFontMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            String[] files = context.getAssets().list(FONTS_DIR);
            if (files != null) {
                for (String file : files) {
                    int dot = file.lastIndexOf('.');
                    // Cut at the last dot, so a.b.ttf is keyed a.b, and a name with no dot or only
                    // a leading dot stays whole. Files that differ only in extension share a key,
                    // and the later one wins.
                    map.put(dot > 0 ? file.substring(0, dot) : file, FONTS_DIR + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public String getCurrentFont() {
        return currentFont;
    }

    /** The chosen font's name, "" for the system font. */
    public String getCurrentFontFamily() {
        return currentFont == null ? "" : currentFont;
    }

    /** The chosen font, null for the system font. */
    public Typeface getTypeface() {
        return typeface;
    }

    /** The view follows the chosen font from now on. */
    public void register(TextView view) {
        if (view == null) {
            return;
        }
        views.add(view);
        if (view instanceof RRTextView) {
            LocalBroadcastManager.getInstance(context).registerReceiver(((RRTextView) view).getReceiver(), new IntentFilter(ACTION_FONT_SWITCH));
        }
        // Applied at once, so a view registered after a switch still shows the current font.
        applyFont(view);
    }

    public void unregister(TextView view) {
        if (view == null) {
            return;
        }
        views.remove(view);
        if (view instanceof RRTextView) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(((RRTextView) view).getReceiver());
        }
    }

    /** Gives the view the chosen font, keeping its bold/italic style. */
    public void applyFont(TextView view) {
        setTypeface(view, typeface);
    }

    /** Shows the view in the named font (null: system font), e.g. as a preview. */
    public void setFont(TextView view, String fontName) {
        // The name is looked up in the assets listing, and an unknown name shows the system font.
        // Nothing is saved and no other view changes.
        setTypeface(view, TextUtils.isEmpty(fontName) ? null : load(getFontMap().get(fontName)));
    }

    /** Shows the view in the font of that file (null: system font). */
    public void setFont(TextView view, String fontName, String fontFile) {
        // The file may be an assets path under fonts/ or a file path; the name only decides
        // between the system font and the file.
        setTypeface(view, TextUtils.isEmpty(fontName) ? null : load(fontFile));
    }

    /** Chooses the named font (null: system font) for every registered view and tells the others. */
    public void switchFont(String fontName) {
        currentFont = TextUtils.isEmpty(fontName) ? null : fontName;
        // A name not among the assets gives a null path, so the system font is used while the
        // unknown name is still saved as current.
        fontPath = currentFont == null ? null : getFontMap().get(currentFont);
        typeface = load(fontPath);
        sp.edit().putString("font_name", currentFont).putString("font_file", fontPath).apply();
        // Walks a snapshot array, so views added or removed meanwhile do not disturb the loop;
        // collected views are simply absent.
        for (TextView view : views.toArray(new TextView[0])) {
            if (!(view instanceof RRTextView)) {
                applyFont(view);
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FONT_SWITCH)
                .putExtra("font_name", currentFont).putExtra("font_file", fontPath));
    }

    private void setTypeface(TextView view, Typeface font) {
        Typeface old = view.getTypeface();
        // Only the bold and italic style is carried over; a bold view switched to a font with no
        // bold face keeps a synthesized bold.
        int style = old == null ? Typeface.NORMAL : old.getStyle();
        view.setTypeface(font == null ? Typeface.DEFAULT : font, style);
    }

    /** An assets path (fonts/...) or a file path; null when there is none or it can't be read. */
    private Typeface load(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // A path starting with fonts/ is read from assets and any other from disk. A broken or
            // missing file throws a RuntimeException, which is read as no font.
            return path.startsWith(FONTS_DIR + "/") ? Typeface.createFromAsset(context.getAssets(), path) : Typeface.createFromFile(new File(path));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
