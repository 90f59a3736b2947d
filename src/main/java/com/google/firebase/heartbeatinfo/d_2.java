/*
 * Decides which heartbeat kinds are due for a tag, using HeartBeatInfoStorage for the SDK-specific
 * and global checks. component registers it so a container builds it from a Context and the set of
 * HeartBeatConsumer components. The storage is reached through a provider rather than at
 * construction.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f_2 {
    private static final ThreadFactory THREAD_FACTORY = d_2::newThread;
    private Provider<HeartBeatInfoStorage> storageProvider;
    private final Executor backgroundExecutor;

    d_2(Context context, Set<HeartBeatConsumer> consumers) {
        // storageFor is wrapped in a lambda, so no storage is looked up in this constructor. The
        // pool runs at most one thread, named by newThread, which ends after 30 idle seconds, and
        // it queues further work without bound.
        this(new Lazy<>(() -> storageFor(context)), consumers, new ThreadPoolExecutor(
                0,
                1,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                THREAD_FACTORY)
        );
    }

    /**
     * Lets a provider and an executor be passed in directly.
     */
    d_2(Provider<HeartBeatInfoStorage> controllerProvider, Set<HeartBeatConsumer> set, Executor executor) {
        this.storageProvider = controllerProvider;
        this.backgroundExecutor = executor;
    }

    public static Component<f_2> component() {
        Component.Builder<f_2> builder = Component.builder(f_2.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.factory(d_2::fromContainer);
        return builder.build();
    }

    static f_2 fromContainer(ComponentContainer container) {
        return new d_2(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
    }

    static HeartBeatInfoStorage storageFor(Context context) {
        return HeartBeatInfoStorage.getInstance(context);
    }

    static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public f_2.HeartBeat getHeartBeatCode(String heartBeatTag) {
        // Both storage checks get the same timestamp, and both are always made before either
        // result is looked at.
        long currentTimeMillis = System.currentTimeMillis();
        boolean sdk = storageProvider.get().shouldSendSdkHeartBeat(heartBeatTag, currentTimeMillis);
        boolean global = storageProvider.get().shouldSendGlobalHeartBeat(currentTimeMillis);
        // Both due gives COMBINED; only global gives GLOBAL, only the SDK check gives SDK, and
        // neither gives NONE.
        if (sdk && global) {
            return f_2.HeartBeat.COMBINED;
        }
        if (global) {
            return f_2.HeartBeat.GLOBAL;
        }
        if (sdk) {
            return f_2.HeartBeat.SDK;
        }
        return f_2.HeartBeat.NONE;
    }
}
