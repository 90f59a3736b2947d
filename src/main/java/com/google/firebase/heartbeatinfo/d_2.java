package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;
import com.google.firebase.n.f_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f_2 {
    private static final ThreadFactory c = d_2::access$200;
    private Provider<HeartBeatInfoStorage> a_4;
    private final Executor b;

    d_2(Context context, Set<HeartBeatConsumer> provider) {
        // Core 0, max 1, unbounded queue: at most one thread runs, tasks execute one at a time in
        // submission order, and the idle thread exits after 30 s.
        this(new Lazy<>(() -> access$100(context)), provider, new ThreadPoolExecutor(
                0,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                c)
        );
    }

    d_2(Provider<HeartBeatInfoStorage> controllerProvider, Set<HeartBeatConsumer> set, Executor executor) {
        this.a_4 = controllerProvider;
        this.b = executor;
    }

    public static Component<f_2> b() {
        Component.Builder<f_2> builder = Component.builder(f_2.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.factory(d_2::access$000);
        return builder.build();
    }

    static f_2 access$000(ComponentContainer container) {
        return new d_2(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
    }

    static HeartBeatInfoStorage access$100(Context context) {
        return HeartBeatInfoStorage.getInstance(context);
    }

    static Thread access$200(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public f_2.a a(String str) {
        // One timestamp serves both checks so they judge the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean sdk = a_4.get().shouldSendSdkHeartBeat(str, currentTimeMillis);
        boolean global = a_4.get().shouldSendGlobalHeartBeat(currentTimeMillis);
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
