package com.google.firebase.heartbeatinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.n.f_2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void theComponentBuildsAHeartBeatThatSendsOncePerTagAndDay() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class), d_2.b());
        f_2 heartBeat = runtime.get(f_2.class);
        assertEquals(f_2.a.COMBINED, heartBeat.a("fire-app"));
        assertEquals(f_2.a.NONE, heartBeat.a("fire-app"));
        assertEquals(f_2.a.SDK, heartBeat.a("fire-other"));
    }
}
