/*
 * Common payload for Luna events. A subclass fixes the type code through the constructor, and fill
 * stamps the current time along with device and network details from DeviceInfo and
 * NetworkInfoProvider. Each field is written to JSON under the short key in its SerializedName
 * annotation.
 */
package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkInfoProvider;

@SuppressWarnings("unused")
public abstract class BaseEvent {

    @SerializedName("ti")
    @Expose
    public DateTime timestamp;

    @SerializedName("dp")
    @Expose
    public String deviceProfile;

    @SerializedName("ff")
    @Expose // Form factor
    public String formFactor;

    @SerializedName("a")
    @Expose
    public String appName;

    @SerializedName("ai")
    @Expose
    public String analyticsId;

    @SerializedName("dm")
    @Expose // Device model
    public String deviceModel;

    @SerializedName("os")
    @Expose
    public String osName;

    @SerializedName("ov")
    @Expose // OS version
    public String osVersion;

    @SerializedName("n")
    @Expose // Network
    public String networkName;

    @SerializedName("ns")
    @Expose // Network status
    public String networkStatus;

    @SerializedName("nr")
    @Expose // Network roaming
    public boolean networkRoaming;

    @SerializedName("t")
    @Expose
    public String type;

    /**
     * type is the short code a subclass passes, for example "l" from LogEvent. Every other field
     * stays null or false until fill runs.
     */
    public BaseEvent(String type) {
        this.type = type;
    }

    public void fill(String deviceProfile, DeviceInfo deviceInfo, NetworkInfoProvider networkInfoProvider) {
        // The timestamp records when fill is called, not when the event was constructed, and uses
        // Joda's default time zone.
        this.timestamp = new DateTime();
        this.deviceProfile = deviceProfile;
        // Any device for which isTablet returns false is labelled "mobile".
        this.formFactor = deviceInfo.isTablet() ? "tablet" : "mobile";
        this.appName = deviceInfo.getPackageName();
        this.analyticsId = deviceInfo.getAndroidIdHash();
        this.deviceModel = deviceInfo.getModel();
        this.osName = deviceInfo.getPlatform();
        this.osVersion = deviceInfo.getOsVersion();
        // In JSON, the connection type goes to "n", the mobile network type to "ns" and the
        // roaming flag to "nr".
        this.networkName = networkInfoProvider.getConnectionType();
        this.networkStatus = networkInfoProvider.getMobileNetworkType();
        this.networkRoaming = networkInfoProvider.isRoaming();
    }
}
