/*
 * Carries what a watched view reports. Every field is fixed except the config, which
 * ExposureController sets to its default when it is null.
 */
package com.quick.qt.analytics.exposure;

import java.util.Map;

/**
 * The exposure event of a view: its name, its properties, a tag naming it for removeExposureView,
 * and its config (the default config when null).
 */
public class QTExposureData {
    private final String tag;
    private final String event;
    /**
     * The map is kept by reference, not copied, so later changes by the caller show through.
     */
    private final Map<String, Object> properties;
    private QTExposureConfig exposureConfig;

    /**
     * Both config and tag may be null; with a null tag only removeView with a null tag removes the
     * view.
     */
    public QTExposureData(String tag, String event, Map<String, Object> properties, QTExposureConfig config) {
        this.tag = tag;
        this.event = event;
        this.properties = properties;
        this.exposureConfig = config;
    }

    public String getTag() {
        return tag;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public QTExposureConfig getExposureConfig() {
        return exposureConfig;
    }

    /**
     * Package-private, so only exposure code such as addView can set the config, which it does to
     * apply the default.
     */
    void setExposureConfig(QTExposureConfig config) {
        this.exposureConfig = config;
    }
}
