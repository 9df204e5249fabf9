/*
 * buildQuery writes a query for a host, and parseResponse reads the answer, refusing it unless its
 * id matches the one the query used. Parsing moves a single position through the packet and throws
 * DnsException or IOException on a short or unusable answer.
 */
package com.networkbench.agent.impl.plugin.dns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a DNS query for a host's A records and reads the A and CNAME records of the answer.
 */
final class DnsMessage {
    private DnsMessage() {
    }

    static byte[] buildQuery(String hostname, int id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(32 + hostname.length());
        // header: id, flags (recursion desired), one question, no other records
        out.write(id >> 8);
        out.write(id);
        // Flags 0x01 0x00 ask only for recursion; the next two bytes count one question.
        out.write(0x01);
        out.write(0x00);
        out.write(0);
        out.write(1);
        for (int i = 0; i < 6; i++) {
            out.write(0);
        }
        // Each label goes out as its length then its bytes. Empty labels are skipped, so "a..b."
        // encodes like "a.b".
        for (String label : hostname.split("\\.")) {
            if (label.length() == 0) {
                continue;
            }
            byte[] bytes = label.getBytes();
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        // type A, class IN
        out.write(0);
        // Type and class take two bytes each; class IN is 1.
        out.write(DnsRecord.TYPE_A);
        out.write(0);
        out.write(1);
        return out.toByteArray();
    }

    static DnsRecord[] parseResponse(byte[] response, int id, String hostname) throws IOException {
        // An answer shorter than the 12-byte header, or one with another id, is refused.
        if (response.length < 12 || ((response[0] & 0xff) << 8 | (response[1] & 0xff)) != id) {
            throw new DnsException(hostname, "the answer is not to this query");
        }
        // Low four bits of byte 3; 0x83 gives rcode 3.
        int rcode = response[3] & 0x0f;
        if (rcode != 0) {
            throw new DnsException(hostname, "rcode " + rcode);
        }
        int questions = u16(response, 4);
        int answers = u16(response, 6);
        int pos = 12;
        for (int i = 0; i < questions; i++) {
            // Each question is a name, then two type bytes and two class bytes.
            pos = skipName(response, pos) + 4;
        }
        long now = System.currentTimeMillis() / 1000;
        List<DnsRecord> records = new ArrayList<DnsRecord>();
        for (int i = 0; i < answers; i++) {
            pos = skipName(response, pos);
            int type = u16(response, pos);
            // Built from two 16-bit halves; bytes 00 00 0e 10 give 3600.
            int ttl = (u16(response, pos + 4) << 16) | u16(response, pos + 6);
            int length = u16(response, pos + 8);
            // The class at pos+2 is not read; type, class, TTL and length take these 10 bytes.
            pos += 10;
            if (pos + length > response.length) {
                throw new DnsException(hostname, "the answer is cut short");
            }
            if (type == DnsRecord.TYPE_A && length == 4) {
                // Bytes 0a 00 00 01 give 10.0.0.1.
                String address = (response[pos] & 0xff) + "." + (response[pos + 1] & 0xff) + "."
                        + (response[pos + 2] & 0xff) + "." + (response[pos + 3] & 0xff);
                records.add(new DnsRecord(address, type, ttl, now));
            } else if (type == DnsRecord.TYPE_CNAME) {
                // A CNAME's data is a name that may use compression, so readName follows it within
                // the whole packet.
                records.add(new DnsRecord(readName(response, pos), type, ttl, now));
            }
            pos += length;
        }
        if (records.isEmpty()) {
            throw new DnsException(hostname, "no A or CNAME record");
        }
        return records.toArray(new DnsRecord[0]);
    }

    private static int u16(byte[] data, int pos) throws IOException {
        if (pos + 1 >= data.length) {
            throw new IOException("dns message cut short");
        }
        return (data[pos] & 0xff) << 8 | (data[pos + 1] & 0xff);
    }

    /** The position after the name that starts at pos. */
    private static int skipName(byte[] data, int pos) throws IOException {
        while (pos < data.length) {
            int len = data[pos] & 0xff;
            if (len == 0) {
                return pos + 1;
            }
            if ((len & 0xc0) == 0xc0) {
                // A compression pointer is two bytes long and ends the name.
                return pos + 2;
            }
            pos += len + 1;
        }
        throw new IOException("dns name cut short");
    }

    /** The dotted name at pos, following compression pointers. */
    private static String readName(byte[] data, int pos) throws IOException {
        StringBuilder name = new StringBuilder();
        for (int jumps = 0; pos < data.length && jumps < 16; ) {
            int len = data[pos] & 0xff;
            if (len == 0) {
                return name.toString();
            }
            if ((len & 0xc0) == 0xc0) {
                // Follows the pointer's 14-bit offset. After 16 jumps the loop ends and throws, so
                // a pointer loop cannot spin forever.
                pos = u16(data, pos) & 0x3fff;
                jumps++;
                continue;
            }
            if (pos + 1 + len > data.length) {
                break;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(data, pos + 1, len));
            pos += len + 1;
        }
        throw new IOException("dns name cut short");
    }
}
