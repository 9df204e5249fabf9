/*
 * Reports whether a host matches any pattern in a set, ignoring case; a null set or host gives
 * false and null patterns are skipped.
 */
package com.networkbench.agent.impl.util;

import java.util.Set;

/**
 * Matches a host against domain patterns: a pattern matches the same host, or, starting with
 * "*.", the domain after it and any host under that domain.
 */
public class PatternMatcher {

    public static boolean matches(Set<String> patterns, String host) {
        if (patterns == null || host == null) {
            return false;
        }
        for (String pattern : patterns) {
            if (pattern == null) {
                continue;
            }
            if (pattern.equalsIgnoreCase(host)) {
                return true;
            }
            if (pattern.startsWith("*.")) {
                String domain = pattern.substring(2);
                // The leading dot keeps "*.example.com" from matching "badexample.com", while
                // "example.com" and "a.b.example.com" both match.
                if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
