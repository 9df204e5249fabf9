/*
 * Tracks location update requests by listener hash. A request creates or reopens an EventItem with
 * an open end time of -1 and reports it to the location source at once. A removeUpdates for the
 * same listener stamps the end time, tells the source the event finished and forgets the item.
 * Both hooks share the eventItems map.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.location;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.source.LocationHookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHook;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class LocationHookHandler extends HookHandler {
    LocationHookSource locationSource;

    public LocationHookHandler(HookSource hookSource) {
        locationSource = (LocationHookSource) hookSource;
    }

    @Override
    public void onInstall() {
        methodHooks.put("requestLocationUpdates", new LocationRequestHandler());
        methodHooks.put("removeUpdates", new LocationRemoveHandler());
    }

    public class LocationRequestHandler extends MethodHook {

        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {

            AgentLogger.log("LocationManager method : requestLocationUpdates");
            // Needs non-null first and second arguments. Otherwise the call passes through
            // unrecorded.
            if (args[0] != null && args[1] != null) {
                Object locationListener = args[1];
                int hashCode = locationListener.hashCode();
                EventItem eventItem = (EventItem) eventItems.get(hashCode);

                // A repeated request for the same listener reuses its item and resets the start,
                // so the earlier open interval is overwritten rather than closed.
                if (eventItem == null) {
                    eventItem = new EventItem();
                    eventItems.put(hashCode, eventItem);
                    eventItem.endTime = -1;
                }
                eventItem.startSnapshot = eventItem.startTime = System.currentTimeMillis();
                eventItem.endTime = -1;

                if (AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()) {
                    eventItem.stackTrace = Thread.currentThread().getStackTrace();
                }
                // recordEvent runs on every request, repeats included, and always before
                // onRequestUpdates.
                locationSource.recordEvent(eventItem);
                locationSource.onRequestUpdates();
            }

            return super.handle(proxy, method, args);
        }
    }

    public class LocationRemoveHandler extends MethodHook {
        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
            AgentLogger.log("LocationManager method : removeUpdates");
            // Keyed by the first argument, whose hash must match the second argument of the
            // earlier request for the item to be found.
            Object object = args[0];
            if (object == null) {
                return super.handle(proxy, method, args);
            }

            int hashCode = object.hashCode();
            EventItem eventItem = (EventItem) eventItems.get(hashCode);
            if (eventItem == null) {
                return super.handle(proxy, method, args);
            }
            eventItem.endTime = System.currentTimeMillis();
            // Passes the end time first, then the start time.
            locationSource.finishEvent(eventItem.endTime, eventItem.startTime, eventItem);
            eventItems.remove(hashCode);
            return super.handle(proxy, method, args);
        }
    }
}
