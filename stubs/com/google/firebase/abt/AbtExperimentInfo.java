package com.google.firebase.abt;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for firebase-abt's experiment info (firebase-abt is not served), written from what
 * FirebaseABTesting calls: one A/B experiment as the string map that carries it, checked for its
 * keys, and turned into the conditional user property that analytics keeps for an origin. A
 * missing or malformed key is found by validateAbtExperimentInfo(), not when the info is made.
 */
public class AbtExperimentInfo {
    static final String EXPERIMENT_ID = "experimentId";
    static final String VARIANT_ID = "variantId";
    static final String TRIGGER_EVENT = "triggerEvent";
    static final String START_TIME = "experimentStartTime";
    static final String TRIGGER_TIMEOUT = "triggerTimeoutMillis";
    static final String TIME_TO_LIVE = "timeToLiveMillis";
    private static final String[] REQUIRED = {EXPERIMENT_ID, VARIANT_ID, START_TIME, TRIGGER_TIMEOUT, TIME_TO_LIVE};
    private static final String[] NUMBERS = {START_TIME, TRIGGER_TIMEOUT, TIME_TO_LIVE};

    private final Map<String, String> map;

    private AbtExperimentInfo(Map<String, String> map) {
        this.map = new HashMap<>(map);
    }

    /**
     * An experiment info over its map, as it came; validateAbtExperimentInfo() tells whether it is
     * valid.
     */
    public static AbtExperimentInfo fromMap(Map<String, String> map) {
        // Accepts any map, unlike firebase-abt, whose fromMap checks the keys and throws
        // AbtException.
        return new AbtExperimentInfo(map);
    }

    /** Throws when the info lacks a key or holds a malformed number. */
    public static void validateAbtExperimentInfo(AbtExperimentInfo info) throws AbtException {
        check(info.map);
    }

    /** A copy of the map, so a caller may change it freely. */
    public Map<String, String> toStringMap() {
        return new HashMap<>(map);
    }

    /** The conditional user property for this experiment under the given origin. */
    public AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(String origin) {
        AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
        property.origin = origin;
        property.name = map.get(EXPERIMENT_ID);
        property.value = map.get(VARIANT_ID);
        String trigger = map.get(TRIGGER_EVENT);
        property.triggerEventName = trigger == null || trigger.isEmpty() ? null : trigger;
        // Read as a long, unlike firebase-abt, which parses this key as a date-time string.
        property.creationTimestamp = Long.parseLong(map.get(START_TIME));
        property.triggerTimeout = Long.parseLong(map.get(TRIGGER_TIMEOUT));
        property.timeToLive = Long.parseLong(map.get(TIME_TO_LIVE));
        return property;
    }

    private static void check(Map<String, String> map) throws AbtException {
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED) {
            if (map.get(key) == null || map.get(key).isEmpty()) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            throw new AbtException("The experiment info map lacks the keys " + missing);
        }
        for (String key : NUMBERS) {
            try {
                Long.parseLong(map.get(key));
            } catch (NumberFormatException e) {
                throw new AbtException("The experiment info key " + key + " is not a number: " + map.get(key));
            }
        }
    }
}
