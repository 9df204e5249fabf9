/*
 * Gathers carrier, network, location, user, device, OS, version, channel, CPU, process and tag
 * attributes into one object and serializes them as snake_case JSON. populate fills almost every
 * field in one pass from AgentConfig, DeviceInformation, AppVersionUtil, the application
 * information, ConfigurationName and TagManager. The long constructor and the setters allow
 * filling a subset by hand instead. cpuModel, cpuArch, processName and tags are written only by
 * populate, so an object built any other way leaves them null. formatInfo wraps asJsonObject's
 * output in a one-line text record.
 */
package com.networkbench.agent.impl.harvest.attribute;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;

public class CommonAttributes extends HarvestableObject implements SpanFormat {
    /**
     * 运营商
     */
    private String carrier;

    private int connectType;
    private String networkType;

    /**
     * 纬度
     */
    private float latitude = 0f;
    /**
     * 经度
     */
    private float longitude = 0f;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 设备id
     */
    private String deviceId;

    private int deviceType;

    /**
     * device_text 设备类型描述
     */
    private String deviceText;

    /**
     * 设备厂商
     */
    private String manufacturer;

    /**
     * 设备型号
     */
    private String manufacturerModel;

    /**
     * 操作系统名称
     */
    private String osName;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * agent版本
     */
    private String agentVersion;
    /**
     * app版本
     */
    private String appVersion;
    /**
     * 应用渠道
     */
    private String channelName;

    private String cpuModel;
    private String cpuArch;
    private String processName;
    /**
     * A snapshot taken when populate runs; tags added or removed in TagManager afterwards do not
     * appear until populate is called again.
     */
    private JsonObject tags;

    public CommonAttributes() {
    }

    /**
     * Sets the sixteen listed fields; cpuModel, cpuArch, processName and tags stay null, so
     * asJsonObject omits "tags" and emits the other three as null.
     */
    public CommonAttributes(String carrier, int connectType, String networkType, float latitude,
                            float longitude, String userId, String deviceId, int deviceType,
                            String deviceText, String manufacturer, String manufacturerModel,
                            String osName, String osVersion, String agentVersion, String appVersion,
                            String channelName) {
        this.carrier = carrier;
        this.connectType = connectType;
        this.networkType = networkType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceText = deviceText;
        this.manufacturer = manufacturer;
        this.manufacturerModel = manufacturerModel;
        this.osName = osName;
        this.osVersion = osVersion;
        this.agentVersion = agentVersion;
        this.appVersion = appVersion;
        this.channelName = channelName;
    }

    public String getCarrier() {
        return carrier;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceText() {
        return deviceText;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getManufacturerModel() {
        return manufacturerModel;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceText(String deviceText) {
        this.deviceText = deviceText;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setManufacturerModel(String manufacturerModel) {
        this.manufacturerModel = manufacturerModel;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Returns false whatever the fields hold.
     */
    @Override
    public boolean checkData() {
        return false;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * A null agentConfig leaves every field unchanged. When it is non-null, deviceInformation and
     * agentConfig.getLocation() are dereferenced without checks and must not be null.
     */
    public void populate(AgentConfig agentConfig, DeviceInformation deviceInformation) {
        if (agentConfig == null)
            return;

        carrier = agentConfig.getCarrier();
        connectType = agentConfig.getConnectType();
        networkType = agentConfig.getNetworkType();
        // The cast narrows each coordinate to float, which keeps only about seven significant
        // digits, so a latitude such as 39.9042123 is stored close to 39.90421.
        latitude = (float) agentConfig.getLocation().getLatitude();
        longitude = (float) agentConfig.getLocation().getLongitude();
        userId = agentConfig.getUserId();
        deviceId = agentConfig.getDeviceId();

        // Each call resets deviceType and deviceText to 0 and "", overwriting anything set earlier
        // through the constructor or the setters.
        deviceType = 0;
        deviceText = "";
        manufacturer = deviceInformation.getManufacturer();
        manufacturerModel = deviceInformation.getModel();
        osName = deviceInformation.getOsName();
        osVersion = deviceInformation.getOsVersion();
        agentVersion = deviceInformation.getAgentVersion();
        // appVersion and channelName have no setters, so only the constructor and populate can
        // change them.
        appVersion = com.networkbench.agent.impl.appinfo.AppVersionUtil.getAppVersion();
        channelName = NBSAgent.getApplicationInformation().getChannelId();

        this.cpuArch = deviceInformation.getCpuArch();
        this.cpuModel = deviceInformation.getCpuModel();
        // Read from a static field at call time; a later change to ConfigurationName.processName
        // is not picked up until the next populate.
        this.processName = ConfigurationName.processName;

        // toJsonObject builds a new object, so after populate tags is never null; with no tags set
        // it is an empty object and serializes as "tags":{}.
        tags = TagManager.getInstance().toJsonObject();
    }

    /**
     * Does nothing, so all fields keep their values until populate or a setter overwrites them.
     */
    @Override
    public void reset() {

    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("carrier", carrier);
        jsonObject.addProperty("connect_type", connectType);
        jsonObject.addProperty("network_type", networkType);
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("device_id", deviceId);
        jsonObject.addProperty("device_type", deviceType);
        jsonObject.addProperty("device_text", deviceText);
        jsonObject.addProperty("manufacturer", manufacturer);
        jsonObject.addProperty("manufacturer_model", manufacturerModel);
        jsonObject.addProperty("os_name", osName);
        jsonObject.addProperty("os_version", osVersion);
        jsonObject.addProperty("agent_version", agentVersion);
        jsonObject.addProperty("app_version", appVersion);
        jsonObject.addProperty("channel_name", channelName);

        jsonObject.addProperty("cpu_model", cpuModel);
        jsonObject.addProperty("cpu_arch", cpuArch);
        jsonObject.addProperty("process_name", processName);
        // The tags object is nested as is rather than flattened, so each tag appears as tags.<key>
        // in the output.
        if (tags != null) {
            jsonObject.add("tags", tags);
        }
        return jsonObject;
    }

    @Override
    public String formatInfo() {
        StringBuilder sb = new StringBuilder();
        // The literal "common" is followed directly by the JSON text and a newline, for example
        // common{"carrier":...}\n, with no separator between prefix and JSON.
        sb.append("common").append(asJsonObject().toString()).append("\n");
        return sb.toString();
    }
}
