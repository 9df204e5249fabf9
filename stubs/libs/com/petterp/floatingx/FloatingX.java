/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx;

import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.imp.app.FxAppControl;

import java.util.HashMap;
import java.util.Map;

/** The app-wide floating views, by tag. */
public class FloatingX {
    private static final Map<String, FxAppControl> CONTROLS = new HashMap<>();

    public static FxAppControl install(FxAppHelper helper) {
        FxAppControl control = CONTROLS.get(helper.tag);
        if (control == null) {
            control = new FxAppControl(helper);
            CONTROLS.put(helper.tag, control);
        }
        return control;
    }

    public static boolean isInstalled(String tag) {
        return CONTROLS.containsKey(tag);
    }

    public static FxAppControl control(String tag) {
        FxAppControl control = CONTROLS.get(tag);
        if (control == null) {
            throw new IllegalStateException("FloatingX " + tag + " is not installed");
        }
        return control;
    }

    public static void uninstall(String tag) {
        CONTROLS.remove(tag);
    }
}
