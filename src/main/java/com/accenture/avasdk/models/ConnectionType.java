/*
 * Lists network connection kinds, each paired with a fixed label that getType returns.
 */
package com.accenture.avasdk.models;

public enum ConnectionType {
    WIFI("wifi"), FIXED_IP("fixedip"), TWO_G("cellular2G"), THREE_G("cellular3G"), FOUR_G("cellular4G"), UNKNOWN("Unknown");

    public final String type;

    ConnectionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
