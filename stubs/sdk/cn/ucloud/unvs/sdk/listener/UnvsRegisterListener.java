/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk.listener;

public interface UnvsRegisterListener {
    void onRegisted(boolean success, Exception e);
}
