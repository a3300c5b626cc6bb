// Stand-in for UT analytics' hit builders (com.ut.mini.UTHitBuilders). Builds the event as a
// map of fields; the tracker stand-in only logs it.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTCustomHitBuilder {
        private final Map<String, String> mFields = new HashMap<>();

        public UTCustomHitBuilder(String eventLabel) {
            mFields.put("_field_arg1", eventLabel);
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            mFields.put("_field_arg3", String.valueOf(duration));
            return this;
        }

        public UTCustomHitBuilder setEventPage(String page) {
            mFields.put("_field_page", page);
            return this;
        }

        public UTCustomHitBuilder setProperty(String key, String value) {
            mFields.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mFields);
        }
    }
}
