package com.google.firebase.j;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class c_2 {

    private final AnalyticsConnector a;
    private final String b;
    private Integer c = null;

    public c_2(Context context, AnalyticsConnector analyticsConnector, String originName) {
        this.a = analyticsConnector;
        this.b = originName;
    }

    private void a(AnalyticsConnector.ConditionalUserProperty property) {
        a.setConditionalUserProperty(property);
    }

    private void b(List<b_2> properties) {
        // Seeded with the properties already set for this origin, so they count toward the limit
        // and are evicted first.
        Deque<AnalyticsConnector.ConditionalUserProperty> deque = new ArrayDeque<>(c());
        int maxProperties = d();
        for (b_2 property : properties) {
            // Drop the oldest properties until there is room for a new one
            while (deque.size() >= maxProperties) {
                AnalyticsConnector.ConditionalUserProperty remove = deque.pollFirst();
                e(remove.name);
            }
            AnalyticsConnector.ConditionalUserProperty conditionalProperty = property.c(b);
            a(conditionalProperty);
            deque.offer(conditionalProperty);
        }
    }

    private List<AnalyticsConnector.ConditionalUserProperty> c() {
        return a.getConditionalUserProperties(b, "");
    }

    private int d() {
        // Looked up once per instance; later calls reuse the cached limit.
        if (c == null) {
            c = a.getMaxUserProperties(b);
        }
        return c;
    }

    private void e(String str) {
        a.clearConditionalUserProperty(str, null, null);
    }

    private void g() throws a {
        if (a == null) {
            throw new a("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }

    public void f(b_2 property) throws a {
        // Fails before any work when no analytics connector was supplied.
        g();
        b_2.e(property);
        ArrayList<b_2> arrayList = new ArrayList<>();
        Map<String, String> d = property.d();
        // The property is rebuilt from its map without the "triggerEvent" entry.
        d.remove("triggerEvent");
        arrayList.add(b_2.a(d));
        b(arrayList);
    }

}
