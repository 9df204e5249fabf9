/*
 * Runs a traceroute by calling the system ping command with a growing TTL, and fills a TraceResult
 * with one target per host and one hop per TTL step. traceAll walks the hosts. traceHost raises
 * the TTL from 1 to 30 and calls traceOneStep for each value. traceOneStep parses ping output for
 * the answering IP and then pings that IP through PingManager to get loss and timing figures.
 */
package com.networkbench.agent.impl.plugin.traceroute;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.LogFactory;
import com.networkbench.agent.impl.logging.LogSink;
import com.networkbench.agent.impl.plugin.ping.PingManager;
import com.networkbench.agent.impl.util.executor.AgentExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceRoute {
	/**
	 * 查询次数
	 */
	public static int pingCount = 10;
	/**
	 * Ping command with count, payload size and host.
	 */
	private static final String PING_FORMAT = "ping -c %d -s %d %s";
	private static final String PING_TTL_FORMAT = "ping -c 1 -t %d -s %d %s";
	/**
	 * Patterns for ping output: the summary line, a "From" line from a router whose TTL ran out,
	 * an IPv4 address in parentheses as in the "PING host (ip)" header, and an "N bytes from ip:"
	 * reply from the destination.
	 */
	private static final String PACKET_SUMMARY_PATTERN = "(\\d+) packets transmitted, (\\d+) received[^\\n]*";
	private static final String ROUTER_LINE_PATTERN = "[fF]rom (.*\\(.*\\)|.*): .*";
	private static final String IP_IN_PARENS_PATTERN = ".*\\((\\d+\\.\\d+\\.\\d+\\.\\d+).*";
	private static final String REPLY_LINE_PATTERN = "\\d+ bytes from (\\d+\\.\\d+.\\d+.\\d+):.*";

	/**
	 * A target not reached by TTL 30 is marked as not reached.
	 */
	private static final int MAX_HOPS = 30;

	private static final int PACKET_SIZE = 56;
	private static final int RETRY_COUNT = 3;

	protected static final LogSink log = LogFactory.getLogger();

	private TraceRoute() {
	}

	/**
	 * onTraceDone fires after each host and onError on a stderr line or an IOException. shouldStop
	 * is checked after each hop that set no error.
	 */
	public interface TraceListener {
		void onTraceDone(TraceResult result);

		void onError(TraceResult result, String error);

		boolean shouldStop(TraceResult result);
	}

	/**
	 * Traces hosts in list order into one shared TraceResult, so targets add up across hosts. An
	 * IOException on one host is reported and the loop moves on to the next.
	 */
	public static void traceAll(List<String> urlList,TraceResult result,TraceListener listener) {
		if (urlList==null)
		    return;
		if (AgentExecutor.isExecutorServiceStop()) {
			log.e("MTRPlugin NBSThreadExecutor.isExecutorServiceStop()");
			return;
		}

		for (String host : urlList) {
			try {
				traceHost(host, PACKET_SIZE, result, listener);
				if (listener != null) {
					listener.onTraceDone(result);
				}

			} catch (IOException e) {
				log.debug("error trace:" + e.getMessage());
				if (listener != null) {
					listener.onError(result, e.getMessage());
				}
			}
		}
	}

	private static void traceHost(String url, int packetSizeInBytes, TraceResult result, TraceListener listener) throws IOException {
		TraceResult.TraceTarget target = new TraceResult.TraceTarget();
		result.targets.add(target);

		int ttl = 1;
		target.host = url;
		do {
			TraceResult.TraceHop hop = traceOneStep(url, ttl, packetSizeInBytes, target, true);
			log.debug("result ip:" + hop.ip + ", url："+ url);
			// The first step read the destination IP from ping's header. Later steps ping that IP
			// instead of the name, so every TTL probes the same resolved address.
			if (ttl == 1 && !TextUtils.isEmpty(target.ip)) {
				url = target.ip;
			}

			target.hops.add(hop);
			// An error is reported but does not end the loop; shouldStop is asked only when
			// errorMessage is empty.
			if (listener != null && !TextUtils.isEmpty(target.errorMessage)) {
				listener.onError(result, target.errorMessage);
			} else if (listener != null && listener.shouldStop(result)) {
				return;
			}

			// A hop whose IP equals the header IP ends the trace with reached set to true at that
			// TTL.
			if (hop.ip != null && hop.ip.equals(target.ip)) {// find target ip
				target.reached = true;
				return;
			}
			ttl++;
		} while (ttl <= MAX_HOPS);
		target.reached = false;
	}

	private static TraceResult.TraceHop traceOneStep(String host, int ttl, int packetSizeInBytes, TraceResult.TraceTarget targetResult, boolean isTraceRoute)
			throws IOException {
		log.debug("traceOneStep begin********************** : ");
		TraceResult.TraceHop hop = new TraceResult.TraceHop();
		Process process;
		String target = String.valueOf(host);
		// Ping would read a leading "-" as an option, so such a host is rejected before any
		// process starts.
		if (target.startsWith("-")) {
			throw new IOException("invalid host: " + target);
		}
		// The formatted string is only logged. The process runs from the argument array, so the
		// host is passed as one argument without shell parsing.
		String command = String.format(PING_TTL_FORMAT, ttl, packetSizeInBytes, target);
		log.debug("command: " + command);
		String[] commandArgs = { "ping", "-c", "1", "-t", String.valueOf(ttl), "-s", String.valueOf(packetSizeInBytes), target };
		process = Runtime.getRuntime().exec(commandArgs);
		String line;
		Pattern routerLinePattern = Pattern.compile(ROUTER_LINE_PATTERN);
		Pattern ipInParensPattern = Pattern.compile(IP_IN_PARENS_PATTERN);

		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		BufferedReader reader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		try {
			// Stderr is read to its end before stdout. Its first non-empty line becomes the
			// target's errorMessage.
			List<String> errorLines = readLines(reader2);
			targetResult.errorMessage = firstNonEmptyLine(errorLines);
			log.debug("get errorDesc in traceOneStep: " + targetResult.errorMessage);
		} catch (Throwable e) {
			log.debug("error getStreamLine in traceOneStep" + e.getMessage());
		}finally {
			reader2.close();
		}

		// hop values are only stored on the hop once the whole output has been read
		String routerIp = null;
		String routerHost = null;
		while ((line = reader.readLine()) != null) {
			String ip = null;
			log.debug("trace find line : " + line);
			if (ttl == 1 && line.toLowerCase().startsWith("ping")) {
				Matcher mat = ipInParensPattern.matcher(line);
				if (mat.find()) {
					ip = mat.group(1);
					if (TextUtils.isEmpty(ip))
						throw new IOException("can't find target ip");
					targetResult.ip = ip;
					log.debug("trace find target ip : " + targetResult.ip);
				}
			}
			if (line.matches(ROUTER_LINE_PATTERN)) {// get router ip
				Matcher mat = routerLinePattern.matcher(line);
				if (mat.find()) {
					ip = mat.group(1);
					if (!TextUtils.isEmpty(ip)) {
						int index = ip.indexOf('(');
						if (index != -1) {
							String domain = ip.substring(index + 1, ip.length() - 1);
							routerHost = ip.substring(0, index);
							ip = domain;
						}
						log.debug("trace find router ip : " + hop.ip + " host: " + hop.host);
						routerIp = ip;
					}
				}
			} else if (line.matches(REPLY_LINE_PATTERN)) {
				Pattern pattern = Pattern.compile(REPLY_LINE_PATTERN);
				Matcher mat = pattern.matcher(line);
				if (mat.find()) {
					routerIp = mat.group(1);
					if (TextUtils.isEmpty(routerIp))
						throw new IOException("can't find target ip");
					log.debug("trace find target ip: " + routerIp);
				}
			}
		}
		destroyProcess(process);
		// Each later matching line overwrites the one before, so the hop keeps the last IP seen,
		// or null if no line matched.
		hop.ip = routerIp;
		hop.host = routerHost;
		log.debug("router ip:" + hop.ip);
		// A hop that answered is pinged pingCount times for its figures, and PingManager's error
		// replaces the stderr one. A hop that stayed silent gets a loss of "100" with pingCount
		// sent.
		if (isTraceRoute && hop.ip != null && !hop.ip.equals("")) {
			try {
				PingManager mPingManager = new PingManager();
				Map<String, String> pingMap = new HashMap<String, String>();
				pingMap.put("-c", "" + pingCount);
				mPingManager.ping(hop.ip, pingMap, pingCount);
				hop.best = mPingManager.getBest();
				hop.worst = mPingManager.getWorst();
				hop.avg = mPingManager.getAvg();
				hop.loss = mPingManager.getLoss();
				hop.sendCount = "" + pingCount;
				hop.stdev = mPingManager.getStdev();
				hop.last = mPingManager.getLast();
				targetResult.errorMessage = mPingManager.getErrorMessage();
			} catch (Throwable e) {
				log.debug("PingManager in mtr error:", e);
			}

		} else {
			hop.loss = "100";
			hop.sendCount = "" + pingCount;
		}
		log.debug("traceOneStep end********************** : ");
		return hop;
	}

	private static List<String> readLines(BufferedReader reader) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			lines.add(line);
		}
		return lines;
	}

	/**
	 * Returns an empty string rather than null for a null list or all-blank lines, so isEmpty
	 * checks on errorMessage see no error.
	 */
	private static String firstNonEmptyLine(List<String> lines) throws Throwable {
		if (lines != null) {
			for (String line : lines) {
				if (!TextUtils.isEmpty(line)) {
					return line;
				}
			}
		}
		return "";
	}

	private static void destroyProcess(Process process) {
		try {
			process.destroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
