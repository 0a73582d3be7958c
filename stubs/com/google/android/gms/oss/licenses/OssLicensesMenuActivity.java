// Stand-in for OssLicensesMenuActivity of play-services-oss-licenses (not served by Maven Central):
// a small screen that lists the third-party licences from the plain text asset
// third_party_licenses.txt (entries separated by a line "===="; the first line of an entry is its
// name). Tapping an entry shows its text. The intent extra "title" sets the screen title.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {

    static final String LICENSES_ASSET = "third_party_licenses.txt";

    private final List<String> names = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        readLicenses();

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position))
                .setMessage(texts.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        setContentView(list);
    }

    private void readLicenses() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getAssets().open(LICENSES_ASSET), StandardCharsets.UTF_8))) {
            StringBuilder entry = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().equals("====")) {
                    addEntry(entry.toString());
                    entry.setLength(0);
                } else {
                    entry.append(line).append('\n');
                }
            }
            addEntry(entry.toString());
        } catch (IOException e) {
            names.add("Licences unavailable");
            texts.add(String.valueOf(e.getMessage()));
        }
    }

    private void addEntry(String entry) {
        String trimmed = entry.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        int end = trimmed.indexOf('\n');
        names.add(end < 0 ? trimmed : trimmed.substring(0, end));
        texts.add(trimmed);
    }
}
