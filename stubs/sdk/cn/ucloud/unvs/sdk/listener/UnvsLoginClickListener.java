/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk.listener;

import android.content.Context;

import org.json.JSONObject;

public interface UnvsLoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);

    void onLoginClickStart(Context context);

    void onLoginClickComplete(Context context);
}
