/*
 * Keeps the current activity and fragment names in static fields so any caller can ask for the
 * screen name. A non-blank fragment name takes priority over the activity name. Setting an
 * activity clears the fragment, so a fragment has to be set after its activity to be reported. A
 * null passed to either setter is stored as "".
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.util.ContentLengthLimit;

public class ScreenNameManager {
    private static String currentActivityName = "";
    private static String currentFragmentName = "";

    /**
     * @return currentFragmentName
     */
    public static String getCurrentFragmentName() {
        return currentFragmentName;
    }

    public static void clearCurrentFragmentName() {
        ScreenNameManager.currentFragmentName = "";
    }

    /**
     * @return currentFragmentName, or currentActivityName when no fragment name is set
     */
    public static final String getCurrentScreenName() {
        // When the fragment name is blank by ContentLengthLimit.isBlank, the activity name is
        // returned instead.
        if (ContentLengthLimit.isBlank(currentFragmentName)) {
            return currentActivityName;
        }
        return currentFragmentName;
    }

    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    public static void setCurrentActivityName(String name) {
        if (name == null) {
            name = "";
        }
        ScreenNameManager.currentActivityName = name;

        //进入新的Activity 不在有fragment自然要清楚掉这项
        ScreenNameManager.currentFragmentName = "";
    }

    public static void setCurrentFragmentName(String currentFragmentName) {
        if (currentFragmentName == null) {
            currentFragmentName = "";
        }
        ScreenNameManager.currentFragmentName = currentFragmentName;
    }
}
