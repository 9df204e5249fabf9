/*
 * Accumulates FPS samples grouped by key and serialises them as JSON. recordFrame adds each
 * FpsData to a per-key FpsMetricsEntry. asJsonObject snapshots and clears that map, then emits a
 * "resource" array of name/value pairs with the session id refreshed. It also emits a "metrics"
 * array holding, for each key with data, an fps metric and a drop_frame metric that share one
 * route label. formatInfo prefixes the JSON with "metric" and appends a newline, or returns an
 * empty string when nothing was recorded.
 */
package com.networkbench.agent.impl.performance.fps;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.performance.MetricResources;
import com.networkbench.agent.impl.session.SpanFormat;
import com.networkbench.agent.impl.session.screen.NBSBitmapBeansControl;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class FpsMetricsInfo implements SpanFormat {
   private static final String LOG_TAG = "MetricsInfo";
   private static String metricKey = "metric";
   private Map<String, String> resources;
   /**
    * Concurrent map of key to its entry; it is also the lock used in asJsonObject while
    * snapshotting and clearing.
    */
   private Map<String, FpsMetricsEntry> metricsByKey = new ConcurrentHashMap();

   public FpsMetricsInfo() {
      this.loadResources();
   }

   /**
    * Falls back to an empty map on failure, so serialisation still works without resources.
    */
   private void loadResources() {
      try {
         this.resources = MetricResources.getResources();
      } catch (Throwable e) {
         Logger.error("MetricsInfo", "init metric info error", e);
         this.resources = new HashMap();
      }

   }

   /**
    * Run on every serialisation so the output carries the current session id, overwriting any
    * earlier value.
    */
   private void refreshSessionId() {
      try {
         if (this.resources == null) {
            this.resources = new HashMap();
         }

         this.resources.put("session_id", NBSBitmapBeansControl.getInstance().getSessionId());
      } catch (Throwable e) {
         Logger.error("MetricsInfo", "refresh fps session id error", e);
      }

   }

   /**
    * The entry for a key is created the first time that key is recorded; later samples are
    * appended to it.
    */
   public void recordFrame(String key, FpsData record) {
      FpsMetricsEntry metricsEntry = this.metricsByKey.get(key);
      if (metricsEntry == null) {
         metricsEntry = new FpsMetricsEntry(key);
         this.metricsByKey.put(key, metricsEntry);
      }

      metricsEntry.addData(record);
   }

   public int getKeyCount() {
      return this.metricsByKey.size();
   }

   public JsonObject asJsonObject() {
      // Null when no key is held; formatInfo turns this into an empty string.
      if (this.getKeyCount() == 0) {
         return null;
      } else {
         this.refreshSessionId();
         JsonObject jsonObject = new JsonObject();
         JsonArray resourceArray = new JsonArray();
         // Each resource entry becomes one object, e.g. session_id = abc becomes
         // {"name":"session_id","value":"abc"}.
         Iterator entries = this.resources.entrySet().iterator();

         while(entries.hasNext()) {
            Entry entry = (Entry)entries.next();
            JsonObject resourceObj = new JsonObject();
            resourceObj.add("name", new JsonPrimitive(entry.getKey()));
            resourceObj.add("value", new JsonPrimitive(entry.getValue()));
            resourceArray.add(resourceObj);
         }

         jsonObject.add("resource", resourceArray);
         JsonArray metricsArray = new JsonArray();
         Map<String, FpsMetricsEntry> temp = null;
         // Copy and clear happen together under the map's lock, so a sample is reported in one
         // snapshot and then dropped from the map.
         synchronized(this.metricsByKey) {
            temp = new HashMap(this.metricsByKey);
            this.clearMetrics();
         }

         this.fillMetrics(metricsArray, temp);
         jsonObject.add("metrics", metricsArray);
         AgentLogger.logMetrics("MetricsInfo  metrics asJsonObject" + jsonObject.toString());
         return jsonObject;
      }
   }

   /**
    * Returns true when no samples are held.
    */
   public boolean checkData() {
      return this.metricsByKey.isEmpty();
   }

   public String formatInfo() {
      JsonElement jsonElement = this.asJsonObject();
      return jsonElement == null ? "" : metricKey + jsonElement.toString() + "\n";
   }

   /**
    * Does nothing; samples are cleared when asJsonObject takes its snapshot.
    */
   public void reset() {
   }

   public void clearMetrics() {
      this.metricsByKey.clear();
   }

   /**
    * Entries with a null or empty data list are skipped. The nested while(true) loops leave only
    * through the return once the iterator is exhausted. Each sample adds one point with the same
    * timestamp to both metrics, and the drop point is appended in the for-update clause after each
    * body. Example: a key with 2 samples adds 2 objects to metricsArray, fps then drop_frame, each
    * with 2 points.
    */
   private void fillMetrics(JsonArray metricsArray, Map<String, FpsMetricsEntry> temp) {
      if (temp != null && !temp.isEmpty()) {
         Iterator entryIterator = temp.entrySet().iterator();

         while(true) {
            while(true) {
               while(entryIterator.hasNext()) {
                  Entry<String, FpsMetricsEntry> entry = (Entry)entryIterator.next();
                  FpsMetricsEntry metricsEntry = entry.getValue();
                  if (metricsEntry != null) {
                     List<FpsData> fpsDataList = metricsEntry.getDataList();
                     if (fpsDataList != null && !fpsDataList.isEmpty()) {
                        JsonObject fpsMetrics = new JsonObject();
                        fpsMetrics.addProperty("name", "fps");
                        fpsMetrics.addProperty("unit", "frame");
                        AgentLogger.logMetrics("MetricsInfo  labels  key : " + entry.getKey());
                        // The same labels array instance is attached to both the fps and
                        // drop_frame metrics.
                        JsonArray labels = this.createRouteLabel(entry.getKey());
                        fpsMetrics.add("labels", labels);
                        JsonArray fpsDetail = new JsonArray();
                        JsonObject fpsDropMetrics = new JsonObject();
                        fpsDropMetrics.addProperty("name", "drop_frame");
                        fpsDropMetrics.addProperty("unit", "");
                        fpsDropMetrics.add("labels", labels);
                        JsonArray fpsDropDetail = new JsonArray();

                        JsonObject dropJson;
                        for(Iterator dataIterator = fpsDataList.iterator(); dataIterator.hasNext(); fpsDropDetail.add(dropJson)) {
                           FpsData fpsData = (FpsData)dataIterator.next();
                           JsonObject detailJson = new JsonObject();
                           detailJson.addProperty("timestamp", fpsData.timestamp);
                           detailJson.addProperty("value", fpsData.fps);
                           fpsDetail.add(detailJson);
                           dropJson = new JsonObject();
                           dropJson.addProperty("timestamp", fpsData.timestamp);
                           dropJson.addProperty("value", fpsData.dropFrame);
                        }

                        fpsMetrics.add("metricPoints", fpsDetail);
                        fpsDropMetrics.add("metricPoints", fpsDropDetail);
                        metricsArray.add(fpsMetrics);
                        metricsArray.add(fpsDropMetrics);
                     }
                  }
               }

               return;
            }
         }
      }
   }

   @NonNull
   private JsonArray createRouteLabel(String key) {
      JsonArray labels = new JsonArray();
      JsonObject route = new JsonObject();
      route.addProperty("name", "route");
      route.addProperty("value", key);
      labels.add(route);
      return labels;
   }
}
