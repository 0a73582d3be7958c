package se.dravotra.logger.luna.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkInfoProvider;

public class PageViewEvent extends BaseEvent {

    @SerializedName("sr")
    @Expose // Screen resolution
    public String screenResolution;

    @SerializedName("so")
    @Expose // Screen orientation
    public String screenOrientation;

    @SerializedName("dt")
    @Expose // Document title
    public String pageTitle;

    public PageViewEvent(String pageTitle) {
        // Type code "pv" marks page views; screenResolution and screenOrientation stay null until
        // fill runs.
        super("pv");
        this.pageTitle = pageTitle;
    }

    @Override
    public void fill(String deviceProfile, DeviceInfo deviceInfo, NetworkInfoProvider networkInfoProvider) {
        // The base fields are filled first, then the screen resolution and orientation are added.
        super.fill(deviceProfile, deviceInfo, networkInfoProvider);
        this.screenResolution = deviceInfo.getScreenResolution();
        this.screenOrientation = deviceInfo.getOrientation();
    }
}
