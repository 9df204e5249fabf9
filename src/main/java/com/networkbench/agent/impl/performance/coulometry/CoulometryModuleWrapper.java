/*
 * Collects battery-usage data for harvesting. initModule builds a metrics collector, an
 * abnormal-usage detector and a pending-event processor. It registers location, wake-lock and
 * alarm hook sources with the event manager and swaps the binders for their services in the
 * platform ServiceManager cache for proxies. Each getModuleData call first folds in forgotten
 * events, then returns abnormal records and, when metrics are enabled and the throttle window has
 * passed or the app went to the background, the metrics payload, resetting counters afterwards.
 * initModule must run before getModuleData, which otherwise returns an empty string; harvestStop
 * and harvestRestart forward to the pending processor.
 */
package com.networkbench.agent.impl.performance.coulometry;

import android.content.Context;
import android.os.IBinder;

import com.networkbench.agent.impl.harvest.attribute.BatteryConfig;
import com.networkbench.agent.impl.harvest.attribute.config.ModuleConfig;
import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.module.HarvestModule;
import com.networkbench.agent.impl.performance.MetricsCollector;
import com.networkbench.agent.impl.performance.coulometry.abnormal.info.BatteryAbnormalInfo;
import com.networkbench.agent.impl.performance.coulometry.event.AlarmHookSource;
import com.networkbench.agent.impl.performance.coulometry.event.CoulometryEvent;
import com.networkbench.agent.impl.performance.coulometry.event.EventManager;
import com.networkbench.agent.impl.performance.coulometry.event.HookConfig;
import com.networkbench.agent.impl.performance.coulometry.event.LocationHookSource;
import com.networkbench.agent.impl.performance.coulometry.event.PendingEventProcessor;
import com.networkbench.agent.impl.performance.coulometry.event.WakeLockHookSource;
import com.networkbench.agent.impl.performance.coulometry.hook.BinderProxyHandler;
import com.networkbench.agent.impl.performance.coulometry.hook.ServiceHook;
import com.networkbench.agent.impl.util.AgentConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class CoulometryModuleWrapper implements HarvestModule {
   private static CoulometryModuleWrapper instance;
   /**
    * Sets both the metrics collector's interval and the throttle window in getModuleData: with
    * 300, a metrics flush needs (300 - 5) * 1000 = 295000 ms since the last one.
    */
   private int harvestIntervalSec = 300;

   EventManager eventManager;
   PendingEventProcessor pendingProcessor;

   private long lastHarvestTime;
   BatteryConfig harvestConfig;
   MetricsCollector metricsCollector;

   /**
    * One-shot flag read and then cleared by getModuleData; when true, metrics are flushed even if
    * the throttle window has not elapsed.
    */
   private boolean applicationBackgrounded = false;

   BatteryAbnormalInfo abnormalDetector;

   private CoulometryModuleWrapper() {
      this.eventManager = new EventManager();
   }

   public static synchronized CoulometryModuleWrapper getInstance() {
      if (instance == null) {
         instance = new CoulometryModuleWrapper();
      }

      return instance;
   }

   public void clearCount() {
      if (this.eventManager != null) {
         this.eventManager.clearCount();
      }

   }

   /**
    * Synchronized lookup by event name; returns null and logs when there is no event manager.
    */
   public synchronized CoulometryEvent getEvent(String eventName) {
      if (this.eventManager == null) {
         AgentLogger.logCoulometry("CoulometryModuleWrapper getEvent eventManager is null");
         return null;
      } else {
         return this.eventManager.getEvent(eventName);
      }
   }

   @Override
   public String getModuleData() {
      // Both fields are assigned only in initModule, so a call before initialization returns an
      // empty string.
      if (this.abnormalDetector != null && this.metricsCollector != null) {
         // Forgotten data is processed first so it is included in the records formatted below.
         this.processForgetData(this.applicationBackgrounded);
         String batteryMetricsData = "";
         String batteryException;
         // With metrics disabled only abnormal info is returned; the collector is left untouched
         // and lastHarvestTime is not advanced.
         if (!AgentConfig.getInstance().getCoulometryConfig().isMetricsEnabled()) {
            batteryException = this.formatCoulometryInfo();
         } else {
            // Example: 200 s after the last flush while in the foreground, 200000 < 295000, so
            // only abnormal info is returned and metrics keep accumulating.
            if (System.currentTimeMillis() - this.lastHarvestTime < (long)((this.harvestIntervalSec - 5) * 1000)) {
               AgentLogger.logCoulometry("CoulometryModuleWrapper get otelMetricData  interval is not enough");
               AgentLogger.logCoulometry("applicationBackgrounded :" + this.applicationBackgrounded);
               if (!this.applicationBackgrounded) {
                  return "" + this.formatCoulometryInfo();
               }
            }

            batteryException = this.formatCoulometryInfo();
            // The collector is recorded and formatted before clearCount and reset, so the payload
            // holds this window's values and the next window starts from zero.
            LogSink.getInstance().record(this.metricsCollector);
            batteryMetricsData = this.metricsCollector.formatInfo();
            this.clearCount();
            this.metricsCollector.reset();
            // The throttle window restarts only when metrics are actually flushed.
            this.lastHarvestTime = System.currentTimeMillis();
         }

         this.applicationBackgrounded = false;
         // Metrics text comes first, then abnormal text; either part may be empty.
         return batteryMetricsData + batteryException;
      } else {
         AgentLogger.logCoulometry("CoulometryModuleWrapper not initModule !");
         return "";
      }
   }

   @Override
   public String getModuleName() {
      return "nbs_module_coulometry";
   }

   @Override
   public void harvestRestart() {
      // Does nothing until initModule has created the pending processor.
      if (this.eventManager != null && this.pendingProcessor != null) {
         this.pendingProcessor.restart();
      }

   }

   @Override
   public void harvestStop() {
      if (this.eventManager != null && this.pendingProcessor != null) {
         this.pendingProcessor.stop();
      }

   }

   @Override
   public void initModule(Context context, LogSink logSink, ModuleConfig moduleConfig, int type) {
      // Any throwable is swallowed, so a failure midway leaves the fields assigned up to that
      // point in place.
      try {
         AgentLogger.logCoulometry("CoulometryModuleWrapper initModule");
         // Starts the throttle window at init, so the first metrics flush waits about 295 s unless
         // the app is backgrounded.
         this.lastHarvestTime = System.currentTimeMillis();
         this.harvestConfig = (BatteryConfig)moduleConfig;
         this.metricsCollector = new MetricsCollector("batteryMetrics", this.harvestIntervalSec, "otelMetric");
         // The detector uses the agent-wide harvest interval cast to int, not harvestIntervalSec.
         this.abnormalDetector = new BatteryAbnormalInfo("batteryAbnormal", (int)AgentConfig.getInstance().getHarvestInterval());
         this.pendingProcessor = new PendingEventProcessor(true);
         this.eventManager.addEvent("network.traffic", new HookConfig());
         LocationHookSource locationSource = new LocationHookSource(this.abnormalDetector, this.harvestConfig);
         WakeLockHookSource wakeLockSource = new WakeLockHookSource(this.abnormalDetector, this.harvestConfig);
         AlarmHookSource alarmSource = new AlarmHookSource(this.abnormalDetector, this.harvestConfig);
         // The service binders are replaced before the sources are registered with the event
         // manager.
         this.hookServiceManager(locationSource.getServiceHook(), wakeLockSource.getServiceHook(), alarmSource.getServiceHook());
         this.eventManager.addEvent("Location", locationSource);
         this.eventManager.addEvent("WakeLock", wakeLockSource);
         this.eventManager.addEvent("Alarm", alarmSource);
      } catch (Throwable e) {
      }

   }

   /**
    * Reads ServiceManager.getService and the private static sCache map by reflection. If either
    * cannot be found, all three hooks are skipped and the error is logged. A failure inside one
    * hookService call is caught there, so the remaining services are still hooked.
    */
   private void hookServiceManager(ServiceHook locationHook, ServiceHook wakeLockHook, ServiceHook alarmHook) {
      try {
         Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
         Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
         Field cacheField = serviceManagerClass.getDeclaredField("sCache");
         cacheField.setAccessible(true);
         this.hookService(serviceManagerClass, getServiceMethod, cacheField, locationHook);
         this.hookService(serviceManagerClass, getServiceMethod, cacheField, wakeLockHook);
         this.hookService(serviceManagerClass, getServiceMethod, cacheField, alarmHook);
      } catch (Throwable e) {
         AgentLogger.logCoulometry("CoulometryModuleWrapper hookManager error:" + e.getMessage());
      }

   }

   /**
    * Does nothing when both abnormal detection and metrics are disabled in the coulometry config.
    */
   public void processForgetData(boolean backgrounded) {
      if (AgentConfig.getInstance().getCoulometryConfig().isAbnormalEnabled() || AgentConfig.getInstance().getCoulometryConfig().isMetricsEnabled()) {
         if (this.eventManager != null) {
            this.eventManager.processForgetData(backgrounded);
         }
      }

   }

   /**
    * Fetches the real binder for the hook's service name and wraps it in a dynamic proxy
    * implementing only IBinder. The BinderProxyHandler receives both the original binder and the
    * hook. The proxy is then stored in the cache under the same name, so later cache lookups of
    * that service return the proxy.
    */
   private void hookService(Class<?> serviceManagerClass, Method getServiceMethod, Field cacheField, ServiceHook hook) {
      try {
         IBinder originalBinder = (IBinder)getServiceMethod.invoke((Object)null, hook.getServiceName());
         IBinder proxyBinder = (IBinder)Proxy.newProxyInstance(serviceManagerClass.getClassLoader(), new Class[]{IBinder.class}, new BinderProxyHandler(originalBinder, hook));
         cacheField.setAccessible(true);
         Map<String, IBinder> cache = (Map)cacheField.get((Object)null);
         cache.put(hook.getServiceName(), proxyBinder);
      } catch (Throwable e) {
         AgentLogger.logCoulometry("CoulometryModuleWrapper extracted error:" + e.getMessage());
      }

   }

   /**
    * Returns an empty string when abnormal detection is disabled. Otherwise it formats the
    * detector, then resets it and clears its records, so each record is reported once.
    */
   private String formatCoulometryInfo() {
      String batteryException = "";
      if (!AgentConfig.getInstance().getCoulometryConfig().isAbnormalEnabled()) {
         return batteryException;
      } else {
         batteryException = this.abnormalDetector.formatInfo();
         this.abnormalDetector.reset();
         this.abnormalDetector.clearRecords();
      }

      return batteryException;
   }

   /**
    * Read and cleared by the next getModuleData call.
    */
   public void setApplicationBackgrounded(boolean applicationBackgrounded) {
      this.applicationBackgrounded = applicationBackgrounded;
   }
}
