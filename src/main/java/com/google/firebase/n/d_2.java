package com.google.firebase.n;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f_2 {
    private static final ThreadFactory c = c_2.a();
    private com.google.firebase.o.b_2<g_2> a_4;
    private final Executor b;

    d_2(Context context, Set<e_2> provider) {
        // Core 0, max 1, unbounded queue: at most one thread runs, tasks execute one at a time in
        // submission order, and the idle thread exits after 30 s.
        this(new w(com.google.firebase.n.a.a(context)), provider, new ThreadPoolExecutor(
                0,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                c)
        );
    }

    d_2(com.google.firebase.o.b_2<g_2> controllerProvider, Set<e_2> set, Executor executor) {
        this.a_4 = controllerProvider;
        this.b = executor;
    }

    public static com.google.firebase.components.d_2<f_2> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(f_2.class);
        builder.b(q.i(Context.class));
        builder.b(q.j(e_2.class));
        builder.f(b_2.b());
        return builder.d();
    }

    static f_2 access$000(com.google.firebase.components.e_2 container) {
        return new d_2(container.a(Context.class), container.b(e_2.class));
    }

    static g_2 access$100(Context context) {
        return g_2.a(context);
    }

    static Thread access$200(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public f_2.a a(String str) {
        // One timestamp serves both checks so they judge the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean sdk = a_4.get().d(str, currentTimeMillis);
        boolean global = a_4.get().c(currentTimeMillis);
        // Both flags map to COMBINED; neither maps to NONE.
        if (sdk && global) {
            return f_2.a.COMBINED;
        }
        if (global) {
            return f_2.a.GLOBAL;
        }
        if (sdk) {
            return f_2.a.SDK;
        }
        return f_2.a.NONE;
    }
}
