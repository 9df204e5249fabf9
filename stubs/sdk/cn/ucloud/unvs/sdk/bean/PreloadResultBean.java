/* Stand-in for the UCloud UNVS one-click login SDK, written for this app: the carrier service is not reachable here, so one-click login answers that it is unavailable. */
package cn.ucloud.unvs.sdk.bean;

public class PreloadResultBean {
    private final String resultCode;
    private final String desc;
    private final String securityPhone;

    public PreloadResultBean(String resultCode, String desc, String securityPhone) {
        this.resultCode = resultCode;
        this.desc = desc;
        this.securityPhone = securityPhone;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }
}
