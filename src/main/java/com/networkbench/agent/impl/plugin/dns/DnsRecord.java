/*
 * Immutable value for one DNS answer: owner name, numeric record type, TTL and a timestamp.
 * Equality compares all four fields, and the text form is a tab-separated line for logging.
 */
package com.networkbench.agent.impl.plugin.dns;

import java.util.Locale;

public final class DnsRecord {

	public static final int TYPE_A = 1;

	public static final int TYPE_CNAME = 5;

	public final String name;

	public final int type;

	public final int ttl;

	public final long timestamp;

	public DnsRecord(String hostname, int type, int ttl, long timestamp) {
		this.name = hostname;
		this.type = type;
		this.ttl = ttl;
		this.timestamp = timestamp;
	}

	public boolean isTypeA() {
		return type == TYPE_A;
	}

	@Override public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof DnsRecord)) return false;

		DnsRecord other = (DnsRecord) obj;
		return name.equals(other.name) && type == other.type && ttl == other.ttl && timestamp == other.timestamp;
	}

	@Override public String toString() {
		final String typeLabel;
		if (type == TYPE_A) {
			typeLabel = "A";
		} else if (type == TYPE_CNAME) {
			typeLabel = "CNAME";
		} else {
			typeLabel = "type-" + type;
		}
		// Only the type, name and TTL are printed, so a CNAME with TTL 300 gives "CNAME", a tab,
		// the name, a tab and "300"; a type other than 1 or 5, such as 28, prints as "type-28".
		return String.format(Locale.ENGLISH, "%s\t%s\t%d", typeLabel, name, ttl);
	}
}
