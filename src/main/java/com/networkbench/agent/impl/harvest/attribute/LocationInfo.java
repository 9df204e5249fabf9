/*
 * Captures carrier, connection type, coordinates, user and device ids, device model, OS, agent and
 * app versions and channel into one object and serializes them under short JSON keys. populate
 * fills every field from AgentConfig, DeviceInformation, AppVersionUtil and the application
 * information, and returns this so the call can be chained into asJsonObject. The setters allow
 * the same fields to be set one by one. Compared with CommonAttributes it holds no network type,
 * device type or text, CPU, process name or tags.
 */
package com.networkbench.agent.impl.harvest.attribute;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonObject;

public class LocationInfo extends HarvestableObject {
    /**
     * 运营商
     */
    private String carrier;

    private int connectType;

    /**
     * 纬度
     */
    private double latitude = 0f;
    /**
     * 经度
     */
    private double longitude = 0f;

    /**
     * 用户id
     */
    private String userId;
    /**
     * deviceId
     */
    private String deviceId;
    /**
     * 设备厂商
     */
    private String manufacturer;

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
    private String channelId;


    public String getCarrier() {
        return carrier;
    }

    public int getConnectType() {
        return connectType;
    }


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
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

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    /**
     * Returns this even when agentConfig is null, in which case nothing changes. When agentConfig
     * is non-null, deviceInformation and agentConfig.getLocation() are dereferenced unchecked and
     * must be non-null.
     */
    public LocationInfo populate(AgentConfig agentConfig, DeviceInformation deviceInformation) {
        if (agentConfig == null)
            return this;

        carrier = agentConfig.getCarrier();
        connectType = agentConfig.getConnectType();
        // Passing each coordinate through a float cast before storing it in a double keeps only
        // float precision (about seven significant digits). The extra digits that appear when the
        // double is serialized come from widening, not from the source location.
        latitude = (float) agentConfig.getLocation().getLatitude();
        longitude = (float) agentConfig.getLocation().getLongitude();
        userId = agentConfig.getUserId();
        // The app version comes from the same static helper CommonAttributes uses, not from
        // DeviceInformation.
        appVersion = com.networkbench.agent.impl.appinfo.AppVersionUtil.getAppVersion();
        agentVersion = deviceInformation.getAgentVersion();
        manufacturer = deviceInformation.getManufacturer();
        manufacturerModel = deviceInformation.getModel();
        osName = deviceInformation.getOsName();
        osVersion = deviceInformation.getOsVersion();
        // The channel id has the same source as channelName in CommonAttributes.
        channelId = NBSAgent.getApplicationInformation().getChannelId();
        // deviceId is assigned last, but it depends only on agentConfig, so the order of these
        // assignments has no effect on the result.
        deviceId = agentConfig.getDeviceId();
        return this;
    }


    @Override
    public JsonObject asJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ca", carrier);
        jsonObject.addProperty("ct", connectType);
        jsonObject.addProperty("lt", latitude);
        jsonObject.addProperty("lg", longitude);
        jsonObject.addProperty("uid", userId);
        jsonObject.addProperty("did", deviceId);
        jsonObject.addProperty("manu", manufacturer);
        jsonObject.addProperty("mamo", manufacturerModel);
        jsonObject.addProperty("os", osName);
        jsonObject.addProperty("ov", osVersion);
        jsonObject.addProperty("agv", agentVersion);
        jsonObject.addProperty("av", appVersion);
        jsonObject.addProperty("cid", channelId);
        return jsonObject;
    }
}
