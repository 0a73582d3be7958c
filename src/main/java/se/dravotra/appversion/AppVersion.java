/*
 * Gson model for version information: the latest version, a download location, release notes and a
 * mandatory flag, held in public fields.
 */
package se.dravotra.appversion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @Expose
    @SerializedName(value = "latestVersion")
    public String latestVersion;

    @Expose
    @SerializedName(value = "downloadLocation")
    public String downloadLocation;

    @Expose
    @SerializedName(value = "whatsNew")
    public String whatsNew;

    /**
     * A primitive boolean, so it is false when the JSON has no "mandatory" key.
     */
    @Expose
    @SerializedName(value = "mandatory")
    public boolean mandatory;


    /**
     * Puts the three strings in single quotes and prints the flag bare; null strings appear as
     * 'null'.
     */
    @Override public String toString() {
        final StringBuilder sb = new StringBuilder("AppVersion{");
        sb.append("latestVersion='").append(latestVersion).append('\'');
        sb.append(", downloadLocation='").append(downloadLocation).append('\'');
        sb.append(", whatsNew='").append(whatsNew).append('\'');
        sb.append(", mandatory=").append(mandatory);
        sb.append('}');
        return sb.toString();
    }
}
