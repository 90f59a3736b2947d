package com.google.firebase.j;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class c_2 {

    private final com.google.firebase.analytics.a.a a;
    private final String b;
    private Integer c = null;

    public c_2(Context context, com.google.firebase.analytics.a.a analyticsConnector, String originName) {
        this.a = analyticsConnector;
        this.b = originName;
    }

    private void a(com.google.firebase.analytics.a.a.c_2 property) {
        a.a(property);
    }

    private void b(List<b_2> properties) {
        // Seeded with the properties already set for this origin, so they count toward the limit
        // and are evicted first.
        Deque<com.google.firebase.analytics.a.a.c_2> deque = new ArrayDeque<>(c());
        int maxProperties = d();
        for (b_2 property : properties) {
            // Drop the oldest properties until there is room for a new one
            while (deque.size() >= maxProperties) {
                com.google.firebase.analytics.a.a.c_2 remove = deque.pollFirst();
                e(remove.b);
            }
            com.google.firebase.analytics.a.a.c_2 conditionalProperty = property.c(b);
            a(conditionalProperty);
            deque.offer(conditionalProperty);
        }
    }

    private List<com.google.firebase.analytics.a.a.c_2> c() {
        return a.b(b, "");
    }

    private int d() {
        // Looked up once per instance; later calls reuse the cached limit.
        if (c == null) {
            c = a.f(b);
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
