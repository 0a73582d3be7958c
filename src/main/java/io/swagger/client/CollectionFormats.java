package io.swagger.client;

import java.util.Arrays;
import java.util.List;

/**
 * Query values that hold several items, written the way the API reads them.
 */
public class CollectionFormats {

    /** Comma-separated values; Retrofit sends toString() as the query value. */
    public static class CSVParams {

        protected List<String> params;

        public CSVParams(String... params) {
            this.params = Arrays.asList(params);
        }

        @Override
        public String toString() {
            return String.join(",", params);
        }
    }
}
