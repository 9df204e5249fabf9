/*
 * Checks that QtTrackAgent events reach the SDK's SQLite store. Each test initialises the SDK,
 * records an event, then polls the database that the SDK writes in the background. storedEvent
 * reads the __s column, a JSON object, for a given event id. Plain events must carry their map
 * under cusp and registered super properties under sp. Timed events carry a du duration that
 * counts running time but not paused time.
 */
package com.quick.qt.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quick.qt.commonsdk.UMConfigure;
import com.quick.qt.commonsdk.service.UMGlobalContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QtTrackAgentTest {
    private Context context;

    @Before
    public void startSdk() {
        context = RuntimeEnvironment.getApplication();
        // Initialising before every test sets the SDK's global context, which storedEvent later
        // asks for the database path.
        UMConfigure.init(context, "test-appkey", "test", 1, null);
    }

    /** The stored event of that id (its __s JSON), waiting for the SDK's worker thread. */
    private static JSONObject storedEvent(String eventId) throws Exception {
        // The database file is looked up through the SDK's own context, so the path matches the
        // one the SDK writes to.
        File file = UMGlobalContext.getAppContext().getDatabasePath("qt__main_.db");
        // Makes up to 100 tries 50 ms apart, about five seconds, because the write happens on the
        // SDK's worker thread. It returns null if nothing appears, which the tests' assertNotNull
        // then reports.
        for (int i = 0; i < 100; i++) {
            if (file.exists()) {
                SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                // The query is parameterised by event id, and only the first matching row is read.
                try (Cursor c = db.rawQuery("select __s from __et_p where __e = ?", new String[]{eventId})) {
                    if (c.moveToFirst()) {
                        return new JSONObject(c.getString(0));
                    }
                } catch (SQLiteException stillBeingCreated) {
                    // the SDK's worker thread is creating the table
                } finally {
                    // The database is closed on every try, including when the table is not there
                    // yet, so the next try opens a fresh handle.
                    db.close();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void anEventIsRecordedWithItsPropertiesInTheDatabase() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("news_id", 7);
        // The super property is registered before the event, so it is included when the event is
        // stored.
        QtTrackAgent.registerSuperProperty(context, "area", "east");
        QtTrackAgent.onEventObject(context, "news_read", map);

        JSONObject event = storedEvent("news_read");
        assertNotNull(event);
        // The custom map arrives under cusp with its int value intact, and the super property
        // arrives separately under sp.
        assertEquals(7, event.getJSONObject("cusp").getInt("news_id"));
        assertEquals("east", event.getJSONObject("sp").getString("area"));
    }

    @Test
    public void aTimedEventIsStoredWithItsDurationWhenItEnds() throws Exception {
        assertEquals("video_play", QtTrackAgent.eventTimerStart(context, "video_play"));
        // A 120 ms sleep between start and end makes du at least 120 when the timer counts the
        // elapsed milliseconds.
        Thread.sleep(120);
        QtTrackAgent.eventTimerEnd("video_play");

        JSONObject event = storedEvent("video_play");
        assertNotNull(event);
        assertTrue(event.getLong("du") >= 120);
        // A timer that was started and ended without interruption must store is_break as 0.
        assertEquals(0, event.getJSONObject("sys").getInt("is_break"));
    }

    @Test
    public void timeWhilePausedIsNotCounted() throws Exception {
        QtTrackAgent.eventTimerStart(context, "audio_play");
        // The timer is paused right after it starts and resumed after 300 ms, so its running time
        // is close to zero and du must stay under the 300 ms spent paused.
        QtTrackAgent.eventTimerPause("audio_play");
        Thread.sleep(300);
        QtTrackAgent.eventTimerResume("audio_play");
        QtTrackAgent.eventTimerEnd("audio_play");

        JSONObject event = storedEvent("audio_play");
        assertNotNull(event);
        assertTrue(event.getLong("du") < 300);
    }
}
