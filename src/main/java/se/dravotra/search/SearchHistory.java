/*
 * Keeps a most-recent-first list of at most five trimmed search queries, stored through
 * PreferenceStore as one container object and loaded when constructed. addSearch and removeSearch
 * change the loaded list in place and then write the whole container back. showHistory rebuilds
 * one row view per entry. Tapping a row reruns that search through the listener and moves it to
 * the front, and tapping its remove button deletes it and redraws the rows.
 */
package se.dravotra.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.tools.preferences.PreferenceStore;

public class SearchHistory {

    private final PreferenceStore store;

    public interface SearchListener {
        void onSearch(String query);
    }

    /**
     * Wrapper that is stored instead of a bare list, so the entries serialize under the JSON key
     * "searchHistoryContainer".
     */
    static class SearchHistoryContainer implements Serializable {
        public SearchHistoryContainer(List<String> searchHistory) {
            this.searchHistory = searchHistory;
        }

        @SerializedName("searchHistoryContainer")
        private final List<String> searchHistory;
    }

    SearchListener listener;

    private final SearchHistoryContainer container;

    public SearchHistory(PreferenceStore store) {
        this.store = store;
        // An empty container is passed as the default value for the "SearchHistory" name and
        // "search_history" key; save writes back under the same pair.
        container = store.getObject("SearchHistory", "search_history",
                TypeToken.get(SearchHistoryContainer.class),
                new SearchHistoryContainer(new ArrayList<>()));
    }

    List<String> getHistory() {
        return container.searchHistory;
    }

    public void setListener(SearchListener searchListener) {
        listener = searchListener;
    }

    /**
     * Removes at most one entry that matches ignoring case. The break leaves the for-each right
     * after the removal, so iteration never continues over the changed list.
     */
    private void removeExisting(String item) {
        if (item == null) {
            return;
        }

        List<String> history = getHistory();

        for (String search : history) {
            if (item.equalsIgnoreCase(search)) {
                history.remove(search);
                break;
            }
        }
    }

    private String normalize(String item) {
        if (item == null) {
            return null;
        }

        return item.trim();
    }

    /**
     * The last query added. It blocks an immediate exact repeat, and removeSearch clears it so
     * removed text can be added again.
     */
    private String lastQuery;

    public boolean addSearch(String item) {
        item = normalize(item);

        // Null input, text that is empty after trimming, or an exact repeat of the last query
        // returns false, and nothing is saved. This comparison is case-sensitive, unlike the
        // duplicate removal below.
        if (item == null || item.length() == 0 || item.equals(lastQuery)) {
            return false;
        }

        // An earlier entry matching ignoring case is dropped before inserting, so adding " Foo "
        // after "foo" leaves a single "Foo" at the front.
        removeExisting(item);
        List<String> history = getHistory();
        int length = 5;
        history.add(0, item);

        lastQuery = item;
        int historySize = history.size();
        // One item is added per call, so removing the last element restores the cap. Five entries
        // plus a new one make six, and the oldest is dropped.
        if (historySize > length) {
            history.remove(historySize - 1);
        }

        save();
        return true;
    }

    public void removeSearch(String item) {
        item = normalize(item);
        List<String> history = getHistory();
        // Matches exactly after trimming, not ignoring case. lastQuery is cleared and the list
        // saved only if something was actually removed.
        if (history.remove(item)) {
            lastQuery = null;
            save();
        }
    }

    private void save() {
        store.putObject("SearchHistory", "search_history", container);
    }

    /**
     * itemLayout, textView and removeButton are resource ids for the row layout and its views.
     * root is emptied first so repeated calls do not duplicate rows, and historyContainer is
     * hidden when the list is empty.
     */
    public void showHistory(final View historyContainer, final LinearLayout root, final int itemLayout, final int textView, final int removeButton) {
        root.removeAllViews();
        LayoutInflater inf = LayoutInflater.from(root.getContext());
        List<String> history = getHistory();
        historyContainer.setVisibility(history.size() == 0 ? View.GONE : View.VISIBLE);

        for (final String search : history) {

            View sub = inf.inflate(itemLayout, root, false);
            root.addView(sub);

            TextView text = sub.findViewById(textView);
            text.setText(search);

            final View button = sub.findViewById(removeButton);
            button.setOnClickListener(view -> {
                removeSearch(search);
                // After a removal the rows are rebuilt with the same arguments, which also hides
                // historyContainer once the last entry is gone.
                showHistory(historyContainer, root, itemLayout, textView, removeButton);
            });

            sub.setOnClickListener(v -> {
                // With no listener set, a tap does nothing, not even moving the entry to the
                // front.
                if (listener != null) {
                    listener.onSearch(search);
                    addSearch(search);
                }
            });
        }
        root.setVisibility(View.VISIBLE);
    }
}
