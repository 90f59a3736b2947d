/*
 * Checks how FirebaseABTesting reports one active experiment, using a proxy connector that records
 * every set and clear and holds at most two properties. Each test builds a fresh reporter with
 * origin "frc". A missing connector raises the analytics message. An info without its variant is
 * refused before anything is set. A valid info is set without its trigger event, and once the cap
 * is reached the oldest property is cleared.
 */
package com.google.firebase.abt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExperimentReportTest {
    /**
     * Properties in the order they were set, so index 0 is the oldest; JUnit makes a new test
     * instance per test, so this starts empty each time.
     */
    private final List<ConditionalUserProperty> properties = new ArrayList<>();
    private final List<String> cleared = new ArrayList<>();

    /** The caller's analytics: it keeps the properties of one origin, two at the most. */
    private final AnalyticsConnector analytics = (AnalyticsConnector) Proxy.newProxyInstance(
            AnalyticsConnector.class.getClassLoader(), new Class<?>[] {AnalyticsConnector.class}, (proxy, method, args) -> {
                // Dispatches on the method name alone; any other connector call throws, so a
                // reporter that calls something unexpected fails the test.
                switch (method.getName()) {
                    case "setConditionalUserProperty":
                        properties.add((ConditionalUserProperty) args[0]);
                        return null;
                    case "clearConditionalUserProperty":
                        cleared.add((String) args[0]);
                        // Removes every property with that name, whatever its origin.
                        properties.removeIf(p -> p.name.equals(args[0]));
                        return null;
                    case "getConditionalUserProperties":
                        // A copy, so clearing a property while the caller walks the returned list
                        // does not disturb that walk.
                        return new ArrayList<>(properties);
                    case "getMaxUserProperties":
                        return 2;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });

    /**
     * A valid info: every key is present and the three times parse as numbers; the trigger event
     * is set so the third test can check that it is dropped.
     */
    private static AbtExperimentInfo experiment(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("experimentId", id);
        map.put("variantId", "variant-" + id);
        map.put("triggerEvent", "paper_opened");
        map.put("experimentStartTime", "1000");
        map.put("triggerTimeoutMillis", "5000");
        map.put("timeToLiveMillis", "9000");
        return AbtExperimentInfo.fromMap(map);
    }

    @Test
    public void withoutAnalyticsNothingIsReported() {
        AbtException e = assertThrows(AbtException.class, () -> new FirebaseABTesting(RuntimeEnvironment.getApplication(), null, "frc").reportActiveExperiment(experiment("e1")));
        assertTrue(e.getMessage().startsWith("The Analytics SDK is not available."));
    }

    @Test
    public void anInvalidExperimentIsRefused() {
        // toStringMap gives a copy, so removing variantId leaves the first info untouched and
        // yields a new one that lacks a required key.
        Map<String, String> map = experiment("e1").toStringMap();
        map.remove("variantId");
        assertThrows(AbtException.class, () -> new FirebaseABTesting(RuntimeEnvironment.getApplication(), analytics, "frc").reportActiveExperiment(AbtExperimentInfo.fromMap(map)));
        // The refusal must come before any call reaches the connector.
        assertTrue(properties.isEmpty());
    }

    @Test
    public void anExperimentIsSetWithoutItsTriggerAndTheOldestMakesRoom() throws AbtException {
        FirebaseABTesting reporter = new FirebaseABTesting(RuntimeEnvironment.getApplication(), analytics, "frc");
        reporter.reportActiveExperiment(experiment("e1"));
        ConditionalUserProperty first = properties.get(0);
        assertEquals("frc", first.origin);
        assertEquals("e1", first.name);
        assertEquals("variant-e1", first.value);
        assertNull(first.triggerEventName);
        reporter.reportActiveExperiment(experiment("e2"));
        assertTrue(cleared.isEmpty());
        // Trace: e1 and e2 fill the cap of two with no clear, then e3 makes the reporter clear e1,
        // the oldest, leaving e2 then e3.
        reporter.reportActiveExperiment(experiment("e3"));
        assertEquals(List.of("e1"), cleared);
        assertEquals(2, properties.size());
        assertEquals("e3", properties.get(1).name);
    }
}
