// Stand-in for the traceroute library com.traceroute.android.library (native, not served by any
// registry): traces the route to a host. It runs the command line it is given (argv[0] is the
// program, e.g. "traceroute -I host"); where that program is missing, it walks the route hop by
// hop with the system ping and a growing TTL. The printed lines are kept until clearResult().
package com.traceroute.android.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TraceRoute {

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+)");
    private static final StringBuilder result = new StringBuilder();

    private TraceRoute() {
    }

    public static synchronized void clearResult() {
        result.setLength(0);
    }

    public static synchronized TraceRouteResult traceRoute(String[] args) {
        if (args == null || args.length < 2) {
            return new TraceRouteResult(-1, "usage: traceroute [options] host");
        }
        int code;
        try {
            code = run(Arrays.asList(args));
        } catch (IOException e) {
            code = traceWithPing(args[args.length - 1]);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            code = -1;
        }
        return new TraceRouteResult(code, result.toString());
    }

    private static int run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
        }
        return process.waitFor();
    }

    /** One ping per hop with TTL 1, 2, …: each hop answers "From <address>" until the host replies. */
    private static int traceWithPing(String host) {
        result.append("traceroute to ").append(host).append(", ").append(MAX_HOPS).append(" hops max\n");
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            List<String> command = new ArrayList<>(Arrays.asList("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host));
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                }
                exit = process.waitFor();
            } catch (IOException e) {
                result.append(e.getMessage()).append('\n');
                return -1;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
            Matcher from = FROM.matcher(output);
            if (exit == 0) {
                result.append(ttl).append("  ").append(host).append('\n');
                return 0;
            } else if (from.find()) {
                result.append(ttl).append("  ").append(from.group(1)).append('\n');
            } else {
                result.append(ttl).append("  *\n");
            }
        }
        return 1;
    }
}
