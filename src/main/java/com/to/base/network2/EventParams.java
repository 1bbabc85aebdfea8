/*
 * Assembles an event id, nineteen numbered parameters and a JSON parameter string through a fluent
 * Builder, then flattens them into a key-value map whose parameter keys are b1 to b19. Builder
 * setters may be called in any order and each returns the same builder. build copies every field
 * into an EventParams whose private fields have no setters, and toMap is the only way the values
 * leave it.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

public class EventParams {
    private String eventId;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private String param11;
    private String param12;
    private String param13;
    private String param14;
    private String param15;
    private String param16;
    private String param17;
    private int param18;
    private int param19;
    private String jsonParam;

    /**
     * Builds a new HashMap on each call. eventId and jsonParam are always put, even when null;
     * param1 to param17 appear only when non-null.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        putIfNotNull(map, "b1", param1);
        putIfNotNull(map, "b2", param2);
        putIfNotNull(map, "b3", param3);
        putIfNotNull(map, "b4", param4);
        putIfNotNull(map, "b5", param5);
        putIfNotNull(map, "b6", param6);
        putIfNotNull(map, "b7", param7);
        putIfNotNull(map, "b8", param8);
        putIfNotNull(map, "b9", param9);
        putIfNotNull(map, "b10", param10);
        putIfNotNull(map, "b11", param11);
        putIfNotNull(map, "b12", param12);
        putIfNotNull(map, "b13", param13);
        putIfNotNull(map, "b14", param14);
        putIfNotNull(map, "b15", param15);
        putIfNotNull(map, "b16", param16);
        putIfNotNull(map, "b17", param17);
        // param18 and param19 are ints boxed to Integer, so they are never null and always appear,
        // as 0 when never set.
        putIfNotNull(map, "b18", param18);
        putIfNotNull(map, "b19", param19);
        map.put("jsonParam", jsonParam);

        // Worked example: a builder given only setEventId("e") and setParam2("x") maps to
        // eventId=e, b2=x, b18=0, b19=0, jsonParam=null.
        return map;
    }

    /**
     * Private, so instances come only from Builder.build; copying each field here means later
     * builder changes do not alter an already built instance.
     */
    private EventParams(Builder builder) {
        eventId = builder.eventId;
        param1 = builder.param1;
        param2 = builder.param2;
        param3 = builder.param3;
        param4 = builder.param4;
        param5 = builder.param5;
        param6 = builder.param6;
        param7 = builder.param7;
        param8 = builder.param8;
        param9 = builder.param9;
        param10 = builder.param10;
        param11 = builder.param11;
        param12 = builder.param12;
        param13 = builder.param13;
        param14 = builder.param14;
        param15 = builder.param15;
        param16 = builder.param16;
        param17 = builder.param17;
        param18 = builder.param18;
        param19 = builder.param19;
        jsonParam = builder.jsonParam;
    }

    /**
     * Skipping null values keeps absent parameters out of the map entirely, rather than present
     * with a null value.
     */
    private void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Fields are package-private and start as null or 0; nothing is validated, so building without
     * setEventId yields a null eventId.
     */
    public static class Builder {
        String eventId;
        String param1;
        String param2;
        String param3;
        String param4;
        String param5;
        String param6;
        String param7;
        String param8;
        String param9;
        String param10;
        String param11;
        String param12;
        String param13;
        String param14;
        String param15;
        String param16;
        String param17;
        int param18;
        int param19;
        String jsonParam;

        /**
         * Each setter stores its value and returns this, so calls chain; calling one twice keeps
         * the last value.
         */
        public Builder setParam12(String param12) {
            this.param12 = param12;

            return this;
        }

        public Builder setParam11(String param11) {
            this.param11 = param11;

            return this;
        }

        public Builder setParam10(String param10) {
            this.param10 = param10;

            return this;
        }

        public Builder setParam9(String param9) {
            this.param9 = param9;

            return this;
        }

        public Builder setParam8(String param8) {
            this.param8 = param8;

            return this;
        }

        public Builder setParam7(String param7) {
            this.param7 = param7;

            return this;
        }

        public Builder setParam6(String param6) {
            this.param6 = param6;

            return this;
        }

        public Builder setParam5(String param5) {
            this.param5 = param5;

            return this;
        }

        public Builder setParam4(String param4) {
            this.param4 = param4;

            return this;
        }

        public Builder setParam3(String param3) {
            this.param3 = param3;

            return this;
        }

        public Builder setParam2(String param2) {
            this.param2 = param2;

            return this;
        }

        public Builder setParam1(String param1) {
            this.param1 = param1;

            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;

            return this;
        }

        public Builder setParam17(String param17) {
            this.param17 = param17;

            return this;
        }

        /**
         * Int parameters cannot be cleared back to absent; the default 0 is sent when unset.
         */
        public Builder setParam18(int param18) {
            this.param18 = param18;

            return this;
        }

        public Builder setParam19(int param19) {
            this.param19 = param19;

            return this;
        }

        /**
         * Stored as given; the string is not parsed or checked as JSON here.
         */
        public Builder setJsonParam(String jsonParam) {
            this.jsonParam = jsonParam;

            return this;
        }

        public Builder setParam16(String param16) {
            this.param16 = param16;

            return this;
        }

        public Builder setParam15(String param15) {
            this.param15 = param15;

            return this;
        }

        public Builder setParam14(String param14) {
            this.param14 = param14;

            return this;
        }

        public Builder setParam13(String param13) {
            this.param13 = param13;

            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several differing events.
         */
        public EventParams build() {
            return new EventParams(this);
        }
    }
}
