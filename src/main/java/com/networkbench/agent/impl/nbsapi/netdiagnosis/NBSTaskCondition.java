/*
 * Describes when a diagnosis task should fire: a scene plus sets of host patterns and error codes.
 * The Builder gathers the patterns, and build hands its sets to the condition. The task queue then
 * asks the condition for its scene string, domain match and error-code match, while tasks
 * serialize it with constructClientCondition.
 */
package com.networkbench.agent.impl.nbsapi.netdiagnosis;

import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.PatternMatcher;
import com.networkbench.agent.impl.util.StringChecker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有诊断任务的触发条件
 */

public class NBSTaskCondition {

    private static final String TAG = "NBSAgent.NBSTaskCondition";
    private NBSDiagnosisTaskScene scene;
    private Set<String> patternDomains;
    /**
     * Error codes are held as strings; an empty set means any code matches.
     */
    private Set<String> patternErrorCodes;

    private NBSTaskCondition(NBSDiagnosisTaskScene scene, Set<String> patternDomains, Set<String> patternErrorCodes) {
        this.scene = scene;
        this.patternDomains = patternDomains;
        this.patternErrorCodes = patternErrorCodes;
    }

    private JSONArray parseSetToJsonArray(Set<String> strSet) {
        JSONArray arr = new JSONArray();
        for (String item : strSet) {
            arr.put(item);
        }
        return arr;
    }

    /**
     * 构建条件参数
     */
    public JSONObject constructClientCondition() {
        // Produces {"host":[...],"errCode":[...]}; element order follows HashSet iteration, and on
        // a JSON error the partly filled object is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("host", parseSetToJsonArray(patternDomains));
            object.put("errCode", parseSetToJsonArray(patternErrorCodes));
        } catch (Exception exception) {
            Logger.debug(TAG, "error constructClientCondition: " + exception.getMessage());
        }
        return object;
    }

    /**
     * A null scene, as from the tasks' default Builder(null), maps to "unknown_scene", which the
     * queue rejects.
     */
    public String getConditionScene() {
        if (scene == NBSDiagnosisTaskScene.NBSDiagnosisTaskSceneAfterNetFinished) {
            return "after_net";
        } else if (scene == NBSDiagnosisTaskScene.NBSDiagnosisTaskSceneAfterNetError) {
            return "after_error";
        } else {
            return "unknown_scene";
        }
    }

    public boolean isDomainMatch(String host) {
        // The matching rules come from PatternMatcher.
        return PatternMatcher.matches(patternDomains, host);
    }

    public boolean isErrorCodesMatch(String errorCodeStr) {
        // Example: with codes {"404"}, "404" matches and "500" does not; with no codes, both
        // match.
        if (patternErrorCodes.size() == 0) {
            return true;
        } else {
            return patternErrorCodes.contains(errorCodeStr);
        }
    }

    public static class Builder {

        private NBSDiagnosisTaskScene scene;
        private Set<String> patternDomains;
        private Set<String> patternErrorCodes;

        public Builder (NBSDiagnosisTaskScene scene) {
            this.scene = scene;
            // HashSets collapse duplicates, so adding "a.com" twice stores it once.
            patternDomains = new HashSet<>();
            patternErrorCodes = new HashSet<>();
        }

        public NBSTaskCondition build () {
            // The condition receives this builder's own sets, so patterns added to the builder
            // after build also appear in the condition.
            return new NBSTaskCondition(scene, patternDomains, patternErrorCodes);
        }

        private boolean isErrorCodeAvalid(String code) {
            if (StringChecker.isEmpty(code)) return false;

            try {
                Integer.valueOf(code);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        public Builder patternDomains(List<String> patternDomains) {
            // A null list leaves the patterns unchanged; entries join any gathered earlier.
            if (patternDomains == null) return this;
            this.patternDomains.addAll(patternDomains);
            return this;
        }

        public Builder patternErrorCodes(List<String> patternErrorCodes) {
            if (patternErrorCodes == null) return this;
            this.patternErrorCodes.addAll(patternErrorCodes);
            return this;
        }
    }
}
