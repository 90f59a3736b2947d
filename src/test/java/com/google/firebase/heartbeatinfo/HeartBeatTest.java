/*
 * Builds a component runtime from the application Context and the component under test, then
 * checks the codes its heart-beat object gives for two tags on one day.
 */
package com.google.firebase.heartbeatinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void theComponentBuildsAHeartBeatThatSendsOncePerTagAndDay() {
        // Runnable::run makes the runtime run its executor tasks on the calling thread.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class), d_2.component());
        f_2 heartBeat = runtime.get(f_2.class);
        // The first call for a tag gives COMBINED, a repeat gives NONE, and a new tag gives SDK.
        assertEquals(f_2.HeartBeat.COMBINED, heartBeat.getHeartBeatCode("fire-app"));
        assertEquals(f_2.HeartBeat.NONE, heartBeat.getHeartBeatCode("fire-app"));
        assertEquals(f_2.HeartBeat.SDK, heartBeat.getHeartBeatCode("fire-other"));
    }
}
