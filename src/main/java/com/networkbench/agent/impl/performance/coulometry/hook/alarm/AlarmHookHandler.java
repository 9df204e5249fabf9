/*
 * Tracks alarms set through the alarm service. The set hook builds an EventItem from the call
 * arguments and stores it keyed by the PendingIntent's hash. The remove hook looks that item up,
 * hands it to the alarm source and drops it. Items stay in the shared eventItems map until a
 * matching remove arrives.
 */
package com.networkbench.agent.impl.performance.coulometry.hook.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.SystemClock;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.coulometry.source.AlarmHookSource;
import com.networkbench.agent.impl.performance.coulometry.source.HookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.EventItem;
import com.networkbench.agent.impl.performance.coulometry.hook.HookHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.MethodHook;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Method;

public class AlarmHookHandler extends HookHandler {
    AlarmHookSource alarmSource;
    public AlarmHookHandler(HookSource hookSource) {
        // Throws ClassCastException for any other HookSource type.
        alarmSource = (AlarmHookSource) hookSource;
    }

    @Override
    public void onInstall() {
        methodHooks.put("set", new SetHandler());
        methodHooks.put("remove", new RemoveHandler());
    }

    public class SetHandler extends MethodHook {
        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
            AgentLogger.log("AlarmManager  method :  set() " );

            EventItem eventItem = new EventItem();
            int type = 0;
            int longIndex = 0;
            // Arguments are classified by runtime type, not position. The first Integer is the
            // alarm type, the first Long is the trigger time and the third Long is the interval.
            for (Object arg : args) {
                // 查找事件启始时间，非 RTC 类型需要转成系统时间
                if (arg instanceof Integer && type ==0) {
                    eventItem.type = (int) arg;
                    type++;
                } else if (arg instanceof Long) {
                    if (longIndex == 0) {
                        eventItem.startTime = (long) arg;
                        if(eventItem.type != AlarmManager.RTC && eventItem.type != AlarmManager.RTC_WAKEUP){
                            // Elapsed-time alarms are shifted by the gap between wall clock and
                            // elapsed realtime. For example, trigger 5,000 with currentTimeMillis
                            // 1,000,000 and elapsedRealtime 200,000 gives 805,000. If no Integer
                            // came first, type stays 0, which is RTC_WAKEUP, so no shift happens.
                            eventItem.startTime = (long) arg + System.currentTimeMillis() - SystemClock.elapsedRealtime();
                        }
                    }
                    else if (longIndex == 2) {
                        eventItem.interval = (long) arg;
                    }
                    longIndex++;
                } else if (arg instanceof PendingIntent) {
                    PendingIntent pendingIntent = (PendingIntent) arg;
                    // The item is stored as soon as the PendingIntent is seen, and later arguments
                    // still fill the same stored object. A second set with an equal hash replaces
                    // the earlier item.
                    eventItems.put(pendingIntent.hashCode(), eventItem);
                    AgentLogger.log("AlarmManager  method :  set()  pendingIntent : " + pendingIntent.hashCode());
                }
            }
            // Taken after the loop so it reflects any clock conversion.
            eventItem.startSnapshot =  eventItem.startTime;
            if(AgentConfig.getInstance().getCoulometryConfig().isStackTraceEnabled()){
                eventItem.stackTrace = Thread.currentThread().getStackTrace();
            }

            return super.handle(proxy, method, args);
        }
    }
    
    public class RemoveHandler extends MethodHook {
        @Override
        protected boolean handle(Object proxy, Method method, Object[] args) throws Throwable {
            AgentLogger.log("AlarmManager  method :  remove() " );

            // Only the first argument is checked. A remove without a PendingIntent there passes
            // through unrecorded.
            Object arg = args[0];
            if(arg == null || !(arg instanceof PendingIntent)){
                return super.handle(proxy, method, args);
            }
            int hashCode = arg.hashCode();
            AgentLogger.log("AlarmManager  method :  remove()  pendingIntent : " + hashCode);
            EventItem eventItem = (EventItem) eventItems.get(hashCode);
            
            if(eventItem != null){
                alarmSource.recordEvent(eventItem);
            }
            // Dropped even when nothing was found, so a repeated remove with the same hash records
            // nothing.
            eventItems.remove(hashCode);

            return super.handle(proxy, method, args);
        }
    }
}
