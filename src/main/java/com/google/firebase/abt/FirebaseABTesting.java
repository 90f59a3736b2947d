/*
 * Reports an active experiment to analytics as a conditional user property, keeping this origin's
 * properties within the analytics limit. reportActiveExperiment checks and normalises the
 * experiment. addExperiments then reads the properties already set, clears the oldest while there
 * is no room, and sets the new one. The limit is asked for once and kept for the object's
 * lifetime.
 */
package com.google.firebase.abt;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class FirebaseABTesting {

    private final AnalyticsConnector analyticsConnector;
    private final String originService;
    private Integer maxUserProperties = null;

    /**
     * A null connector is accepted here and only rejected when an experiment is reported.
     */
    public FirebaseABTesting(Context context, AnalyticsConnector analyticsConnector, String originName) {
        this.analyticsConnector = analyticsConnector;
        this.originService = originName;
    }

    private void addExperimentToAnalytics(AnalyticsConnector.ConditionalUserProperty property) {
        analyticsConnector.setConditionalUserProperty(property);
    }

    private void addExperiments(List<AbtExperimentInfo> properties) {
        // The deque starts with the properties analytics already holds for this origin and mirrors
        // each add and clear, so the limit check needs no further queries. With a limit of 3 and
        // a, b, c held, adding d clears a and leaves b, c, d.
        Deque<AnalyticsConnector.ConditionalUserProperty> deque = new ArrayDeque<>(getAllExperimentsInAnalytics());
        int maxProperties = getMaxUserPropertiesInAnalytics();
        for (AbtExperimentInfo property : properties) {
            // Drop the oldest properties until there is room for a new one
            while (deque.size() >= maxProperties) {
                AnalyticsConnector.ConditionalUserProperty remove = deque.pollFirst();
                removeConditionalUserProperty(remove.name);
            }
            AnalyticsConnector.ConditionalUserProperty conditionalProperty = property.toConditionalUserProperty(originService);
            addExperimentToAnalytics(conditionalProperty);
            deque.offer(conditionalProperty);
        }
    }

    private List<AnalyticsConnector.ConditionalUserProperty> getAllExperimentsInAnalytics() {
        return analyticsConnector.getConditionalUserProperties(originService, "");
    }

    private int getMaxUserPropertiesInAnalytics() {
        // Cached on first use; later changes to the limit are not seen by this instance.
        if (maxUserProperties == null) {
            maxUserProperties = analyticsConnector.getMaxUserProperties(originService);
        }
        return maxUserProperties;
    }

    private void removeConditionalUserProperty(String name) {
        analyticsConnector.clearConditionalUserProperty(name, null, null);
    }

    private void throwAbtExceptionIfAnalyticsIsNull() throws AbtException {
        if (analyticsConnector == null) {
            throw new AbtException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }

    public void reportActiveExperiment(AbtExperimentInfo property) throws AbtException {
        throwAbtExceptionIfAnalyticsIsNull();
        AbtExperimentInfo.validateAbtExperimentInfo(property);
        ArrayList<AbtExperimentInfo> arrayList = new ArrayList<>();
        Map<String, String> map = property.toStringMap();
        // The trigger event is dropped before the info is rebuilt, so the property is set without
        // one.
        map.remove("triggerEvent");
        arrayList.add(AbtExperimentInfo.fromMap(map));
        addExperiments(arrayList);
    }

}
