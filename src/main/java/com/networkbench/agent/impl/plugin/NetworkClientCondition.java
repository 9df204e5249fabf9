/*
 * Decides whether a scene should be reported, using a JSON client condition. isValid checks the
 * current host against the condition's host whitelist and, as a side effect, stores the
 * condition's errCode array. matchesSceneError then filters HTTP error scenes by that array, so it
 * must be called after isValid, or errCodes stays null and every scene matches. A missing
 * condition allows everything. An exception in isValid rejects, while one in matchesSceneError
 * accepts.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.data.ErrorData;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.plugin.scene.HttpErrorScene;
import com.networkbench.agent.impl.plugin.scene.Scene;
import com.networkbench.agent.impl.util.IgnoreRuleMatcher;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.StringChecker;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkClientCondition implements ConditionCheck {
    private static final String TAG = "NBSAgent.NetworkClientCondition";
    private JSONObject clientCondition;
    /**
     * Set only by isValid, and only when the host array is non-empty. Otherwise it keeps its
     * earlier value, which is null at first.
     */
    private JSONArray errCodes;
    private String contextHost;
    private String hostKey;

    public NetworkClientCondition(JSONObject jsonObject, String contextHostName, String hostKey) {
        clientCondition = jsonObject;
        this.contextHost = contextHostName;
        this.hostKey = hostKey;
    }

    @Override
    public boolean isValid() {
        try {
            if (clientCondition == null) {
                return true;
            }
            if (clientCondition.optJSONObject("clientCondition") == null) {
                return true;
            }
            JSONObject clientObj = clientCondition.optJSONObject("clientCondition");
            JSONArray hostCondition = clientObj.optJSONArray("host");
            if (hostCondition != null && hostCondition.length() != 0) {
                try {
                    // optJSONArray yields null when errCode is absent, which later lets every
                    // scene through.
                    errCodes = clientObj.optJSONArray("errCode");
                } catch (Throwable throwable) {
                    AgentLogger.logScene("  sceneSubject isClientConditionAvalid  arrayCodes: " + throwable.getMessage());
                }

                // The hostKey passed in takes precedence. When it is empty, the top-level "host"
                // string of the outer JSON is used instead, not a field inside clientCondition.
                String currentHost = hostKey;
                if (StringChecker.isEmpty(currentHost)) {
                    currentHost = clientCondition.optString("host");
                }

                Logger.debug(TAG, "hostKey:" + currentHost + ", hostCondition:" + hostCondition + ", contextHostName:" + contextHost);

                // Each host array entry is read with optString, so the whitelist holds strings
                // only.
                Set<String> hostWhitelist = new HashSet<String>();
                for (int index = 0; index < hostCondition.length(); index++) {
                    hostWhitelist.add(hostCondition.optString(index));
                }
                // A host that the matcher does not accept against the whitelist makes the
                // condition invalid. A missing or empty host array skips this check and the
                // condition is valid.
                if (!IgnoreRuleMatcher.matches(hostWhitelist, currentHost)) {
                    return false;

                }

            }
        } catch (Throwable e) {
            // Any failure while reading the condition makes it invalid.
            return false;
        }
        return true;
    }

    @Override
    public boolean matchesSceneError(Scene sceneSubject) {
        try {
            AgentLogger.logScene("sceneSubject type: " + sceneSubject.pluginType.name());
            if (errCodes != null) {
                AgentLogger.logScene("arrayCodes length:" + errCodes.length() + ", content:" + errCodes.toString());
                boolean isValid = false;
                // An empty errCode array means no status filter is applied.
                if (errCodes.length() == 0) {
                    return true;
                }
                // Scenes that are not HttpErrorScene are accepted regardless of the codes.
                if (sceneSubject instanceof HttpErrorScene) {
                    HttpErrorScene scene = (HttpErrorScene) sceneSubject;
                    ErrorData errorData = scene.getErrorData();
                    AgentLogger.logScene("errorData url: " + errorData.getUrl() + ", statusCode:" + errorData.getStatusCode());
                    for (int arrayCodesIndex = 0; arrayCodesIndex < errCodes.length(); arrayCodesIndex++) {
                        // Codes are stored as strings and parsed to int. For example, with
                        // ["404","500"], status 500 matches and status 200 returns false. A
                        // non-numeric code throws and falls to the catch, which returns true.
                        int code = Integer.valueOf(errCodes.getString(arrayCodesIndex));
                        AgentLogger.logScene("  arrayCodes  code  : " + code);
                        if (errorData.getStatusCode() == code) {
                            isValid = true;
                        }
                    }
                    if (!isValid) {
                        return false;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }


}
