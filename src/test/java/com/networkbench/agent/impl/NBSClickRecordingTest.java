/*
 * Starts the agent and clicks a button wrapped in DoubleClickWrapper twice. It checks that the
 * wrapper lets only one click reach the inner listener while the agent still records two
 * measurements.
 */
package com.networkbench.agent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.melnefen.jxttn.newsdetail.DoubleClickWrapper;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NBSClickRecordingTest {

    @Test
    public void eachInstrumentedClickIsRecordedAsAUserAction() {
        // Collection is turned off and the harvest data reset so the measurement count starts from
        // zero, since the Harvest singleton outlives a test.
        AgentConfig.getInstance().setCollectionEnabled(false);
        Harvest.getInstance().getHarvestData().reset();
        assertTrue(NBSAppAgent.setLicenseKey("test-licence").start(RuntimeEnvironment.getApplication()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button like = new Button(activity);
        like.setText("like");
        int[] liked = {0};
        like.setOnClickListener(new DoubleClickWrapper(v -> liked[0]++));

        like.performClick();
        like.performClick();

        // Of the two quick clicks, only one reaches the wrapped listener.
        assertEquals(1, liked[0]);
        List<HarvestData.Measurement> recorded = Harvest.getInstance().getHarvestData().getMeasurements();
        assertEquals(2, recorded.size());
        // The first measurement is of the action type; the second is named after the click and
        // ends with the view's class and its text.
        assertEquals(HarvestData.TYPE_ACTION, recorded.get(0).type);
        assertTrue(recorded.get(1).name, recorded.get(1).name.startsWith("click#") && recorded.get(1).name.endsWith("#Button[like]"));
        Harvest.getInstance().stop();
    }
}
