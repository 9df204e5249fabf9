/*
 * Resolves a hostname by sending one DNS query over UDP to a fixed server and parsing the reply.
 * lookup draws a random 16-bit query id and has DnsMessage build the packet. exchange sends it to
 * port 53 and waits up to three seconds for a single datagram. DnsMessage then parses the reply
 * against the same id and hostname.
 */
package com.networkbench.agent.impl.plugin.dns;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;

public final class DnsResolver {
	private static final SecureRandom random = new SecureRandom();
	final InetAddress server;

	public DnsResolver(InetAddress server) {
		this.server = server;
	}

	public DnsRecord[] lookup(String hostname) throws IOException {
		final int queryId;
		// The generator is static and shared by every resolver, so draws from it are serialized on
		// the generator itself.
		synchronized (random) {
			// The mask keeps only the low 16 bits, so the query id is always in 0..65535.
			queryId = random.nextInt() & 0xffff;
		}

		final DnsRecord[] records;
		final byte[] query;
		final byte[] answers;
		query = DnsMessage.buildQuery(hostname, queryId);
		answers = exchange(query);
		if (answers == null)
			throw new DnsException(hostname, "cant get answer");
		records = DnsMessage.parseResponse(answers, queryId, hostname);
		return records;
	}

	private byte[] exchange(byte[] packet) throws IOException {
		DatagramSocket sock = null;
		try {
			sock = new DatagramSocket();
			DatagramPacket p = new DatagramPacket(packet, packet.length, server, 53);
			sock.setSoTimeout(3000);

			sock.send(p);

			p = new DatagramPacket(new byte[1500], 1500);
			// Blocks until one datagram arrives or the 3000 ms timeout raises
			// SocketTimeoutException; a reply longer than 1500 bytes is cut off at 1500.
			sock.receive(p);

			// Returns the whole 1500-byte buffer rather than only the received length, so bytes
			// past the reply stay zero.
			return p.getData();
		} finally {
			if (sock != null)
				sock.close();
		}
	}
}
