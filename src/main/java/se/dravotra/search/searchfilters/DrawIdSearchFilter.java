/*
 * Limits a search to the given draw ids by building one OR filter string, and adds the fixed match
 * status filter; all other values keep the SearchFilter defaults.
 */
package se.dravotra.search.searchfilters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrawIdSearchFilter extends SearchFilter {
    @SerializedName("orFilter")
    private String orFilter = null;

    @Override
    public void setOrFilter(String orFilter) {
        this.orFilter = orFilter;
    }

    @Override
    public String getStatusFilter() {
        return "payload.draw.match.status;Speluppeh\u00e5ll";
    }

    public void setDrawIds(List<Integer> drawIds) {
        setOrFilter(buildOrFilter(drawIds));
    }

    private String buildOrFilter(List<Integer> drawIds) {

        // The entry for id 0 is always present, so the string is never blank and isBlank stays
        // false even for an empty list. For [12, 34] it gives
        // "payload.draw.id;0,payload.draw.id;12,payload.draw.id;34".
        StringBuilder orFilterBuilder = new StringBuilder("payload.draw.id;0");
        for (Integer id : drawIds) {
            orFilterBuilder.append(",payload.draw.id;").append(id);
        }
        return orFilterBuilder.toString();
    }

    @Override
    public String getOrFilter() {
        return orFilter;
    }
}
