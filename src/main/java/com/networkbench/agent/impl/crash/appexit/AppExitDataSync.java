/*
 * sync saves the current tags as JSON through ExitFingerprintStore, together with the process id,
 * the current time and the kernel boot id. It does nothing before the agent has a context or where
 * the store is unsupported.
 */
package com.networkbench.agent.impl.crash.appexit;

import android.content.Context;
import android.os.Process;

import com.networkbench.agent.impl.harvest.attribute.TagManager;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stores the user's tags with this boot's exit data, so an app-exit report found later carries the
 * tags that were set when the process ended.
 */
public class AppExitDataSync {

    public static void sync() {
        Context context = AgentConfig.getInstance().getContext();
        if (context == null || !ExitFingerprintStore.isSupported()) {
            return;
        }
        ExitFingerprintStore.upsertAditInfo(context, TagManager.getInstance().toJsonObject().toString(),
                Process.myPid(), System.currentTimeMillis(), readBootId());
    }

    /** The kernel's id of this boot, or "" when it can't be read. */
    private static String readBootId() {
        // Throwable is caught, so a missing or unreadable file returns an empty id and never stops
        // sync.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line != null ? line.trim() : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
