/*
 * Runs a fixed set of Android network checks, each turning device state into a DiagnoseResult made
 * of a pass/fail state, a styled detail text and, on failure, usually a solution text. checkItem
 * picks the check from the item's type, and runItem wraps it in runBlocking for non-coroutine
 * callers. The checks read WifiManager and ConnectivityManager and run shell tools through
 * runCommand (ping, netcfg, ip route, route), parsing their text output. A command that fails
 * yields an empty string, so each parser returns nothing and the caller moves to its next source
 * or default. Apart from the context, no state is kept between calls.
 */
package com.ixsalia.network.diagnose

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import com.ixsalia.util.R
import com.ixsalia.util.network.dns.DnsPreloader
import com.traceroute.android.library.TraceRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.util.Collections
import java.util.regex.Pattern

class NetworkDiagnoser(private val context: Context) {

    companion object {
        @JvmStatic
        fun listItems(): List<DiagnoseItem> {
            return listOf(
                DiagnoseItem(
                    index = 1,
                    titleResId = R.string.network_diagnose_item_network_switch,
                    type = DiagnoseType.NETWORK_SWITCH
                ),
                DiagnoseItem(
                    index = 2,
                    titleResId = R.string.network_diagnose_item_wifi_signal,
                    type = DiagnoseType.WIFI_SIGNAL
                ),
                DiagnoseItem(
                    index = 3,
                    titleResId = R.string.network_diagnose_item_wifi_connection,
                    type = DiagnoseType.WIFI_CONNECTION
                ),
                DiagnoseItem(
                    index = 4,
                    titleResId = R.string.network_diagnose_item_internet,
                    type = DiagnoseType.INTERNET
                )
            )
        }
    }

    /**
     * Blocks the calling thread until the check ends. For WIFI_SIGNAL that takes at least nine
     * seconds of delays, and ping or traceroute checks can wait up to their deadlines.
     * InterruptedException is declared so Java callers see an interrupt rethrown by runCommand or
     * raised while blocking.
     */
    @Throws(InterruptedException::class)
    fun runItem(item: DiagnoseItem): DiagnoseResult = runBlocking {
        checkItem(item)
    }

    /**
     * SERVER and LOGIN_ROUTE items must carry a non-null serverConfig, otherwise the !! throws
     * NullPointerException before any check runs.
     */
    suspend fun checkItem(item: DiagnoseItem): DiagnoseResult {
        return when (item.type) {
            DiagnoseType.NETWORK_SWITCH -> checkNetworkSwitch()
            DiagnoseType.WIFI_CONNECTION -> checkWifiConnection()
            DiagnoseType.WIFI_SIGNAL -> checkWifiSignal()
            DiagnoseType.IP_ADDRESS -> checkIpAddress()
            DiagnoseType.ROUTER -> checkRouter()
            DiagnoseType.INTERNET -> checkInternet()
            DiagnoseType.SERVER -> checkServer(item.serverConfig!!)
            DiagnoseType.LOGIN_ROUTE -> checkLoginRoute(item.serverConfig!!)
        }
    }

    /**
     * Passes only when exactly one of "Wi-Fi enabled" and "some Ethernet interface is up" holds.
     * Both off and both on fail with different details. A null WifiManager counts as Wi-Fi
     * disabled.
     */
    private fun checkNetworkSwitch(): DiagnoseResult {
        val manager = getWifiManager()
        val wifiEnabled = manager?.isWifiEnabled == true
        val ethernetUp = listInterfaces().any { it.isEthernet() && it.isUp() }
        return when {
            !wifiEnabled && !ethernetUp -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_network_switch_off),
                solutionText(R.string.network_diagnose_network_switch_solution)
            )
            wifiEnabled && ethernetUp -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_network_switch_conflict),
                solutionText(R.string.network_diagnose_network_switch_solution)
            )
            else -> DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_network_switch_ok)
            )
        }
    }

    /**
     * Branches are tried in order, so the Wi-Fi scan runs only when the device is not connected
     * over Wi-Fi.
     */
    private fun checkWifiConnection(): DiagnoseResult {
        val manager = getWifiManager()
        val wifiInfo = manager?.connectionInfo
        val wifiConnected = isWifiConnected()
        // A missing WifiInfo also becomes 0, which the branches below treat as "no address
        // assigned".
        val ipAddress = wifiInfo?.ipAddress ?: 0
        return when {
            wifiConnected && ipAddress != 0 -> DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_wifi_connection_connected)
            )
            wifiConnected -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_wifi_connection_no_ip),
                solutionText(R.string.network_diagnose_wifi_connection_no_ip_solution)
            )
            scanWifi().isEmpty() -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_wifi_connection_no_scan),
                solutionText(R.string.network_diagnose_wifi_connection_no_scan_solution)
            )
            else -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_wifi_connection_not_connected),
                solutionText(R.string.network_diagnose_wifi_connection_not_connected_solution)
            )
        }
    }

    /**
     * Suspends for about nine seconds on the success path. It fails at once when no WifiManager
     * exists or the active network is not Wi-Fi.
     */
    private suspend fun checkWifiSignal(): DiagnoseResult {
        val manager = getWifiManager()
        if (manager == null || !isWifiConnected()) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_wifi_signal_not_connected),
                solutionText(R.string.network_diagnose_wifi_signal_solution)
            )
        }
        // Sample the RSSI ten times, one second apart.
        val samples = mutableListOf<Int>()
        // Ten reads with a delay only between them gives nine one-second pauses.
        repeat(10) { index ->
            val wifiInfo = manager.connectionInfo
            // A missing WifiInfo records -127, which can never pass the -70 threshold.
            val rssi = wifiInfo?.rssi ?: -127
            samples.add(rssi)
            if (index < 9) {
                delay(1000)
            }
        }
        val maxRssi = samples.maxOrNull() ?: -127
        val minRssi = samples.minOrNull() ?: -127
        // Worked case: samples from -60 to -68 pass (all above -70, spread 8). Samples -55 and -66
        // fail on a spread of 11. A single -70 fails, because the comparison is strict.
        val allAboveThreshold = samples.all { it > -70 }
        val nearlyStable = (maxRssi - minRssi) <= 10
        return if (allAboveThreshold && nearlyStable) {
            DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_wifi_signal_ok)
            )
        } else {
            // On failure the detail lists every sample rather than a summary text.
            DiagnoseResult(
                DiagnoseState.FAILED,
                formatRssiDetail(samples),
                solutionText(R.string.network_diagnose_wifi_signal_solution)
            )
        }
    }

    /**
     * Keeps only local-network interfaces with a usable IPv4 string. None fails, and more than one
     * fails as a duplicate. Only a single interface goes on to the gateway subnet test.
     */
    private fun checkIpAddress(): DiagnoseResult {
        val interfaces = listInterfaces().filter { it.isLocalNetwork() && it.ip.isNotBlank() && it.ip != "0.0.0.0" }
        if (interfaces.isEmpty()) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_ip_none),
                solutionText(R.string.network_diagnose_ip_none_solution)
            )
        }
        if (interfaces.size > 1) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_ip_duplicate),
                solutionText(R.string.network_diagnose_ip_duplicate_solution)
            )
        }
        val active = interfaces.first()
        val gatewayInfo = findGateway()
        val gateway = gatewayInfo.gateway
        // With no gateway found there is nothing to compare against, so the check passes.
        if (gateway.isNullOrBlank()) {
            return DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_ip_ok)
            )
        }
        // netcfg lines supply a prefix length, but the Java interface fallback leaves it null. A
        // Wi-Fi interface then uses the DHCP netmask, and anything else assumes /24.
        val prefixLength = active.prefixLength ?: if (active.isWifi()) netmaskPrefixLength() else 24
        val sameSegment = sameSubnet(active.ip, gateway, prefixLength)
        return if (sameSegment) {
            DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_ip_ok)
            )
        } else {
            DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_ip_segment_mismatch),
                solutionText(R.string.network_diagnose_ip_segment_solution)
            )
        }
    }

    /**
     * A missing gateway is reported the same way as a gateway that does not answer.
     */
    private fun checkRouter(): DiagnoseResult {
        val gatewayInfo = findGateway()
        val gateway = gatewayInfo.gateway
        if (gateway.isNullOrBlank()) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_router_unreachable),
                solutionText(R.string.network_diagnose_router_unreachable_solution)
            )
        }
        // Sends four probes within a six-second deadline. The branches below then check, in order,
        // for no reply, any loss, and an average above 20 ms.
        val pingResult = ping(gateway, count = 4, timeoutSeconds = 6)
        return when {
            !pingResult.isReachable -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_router_unreachable),
                solutionText(R.string.network_diagnose_router_unreachable_solution)
            )
            // Any loss at all fails, even one dropped probe out of four.
            pingResult.packetLoss > 0 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_router_packet_loss),
                solutionText(R.string.network_diagnose_router_packet_loss_solution)
            )
            (pingResult.avgLatencyMs ?: 0.0) > 20 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_router_slow),
                solutionText(R.string.network_diagnose_router_slow_solution)
            )
            else -> DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_router_ok)
            )
        }
    }

    private fun checkInternet(): DiagnoseResult {
        // Same ladder as the router check against a fixed public host, with an eight-second
        // deadline and a 1000 ms average limit.
        val pingResult = ping("www.baidu.com", count = 4, timeoutSeconds = 8)
        return when {
            !pingResult.isReachable -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_internet_unreachable),
                solutionText(R.string.network_diagnose_internet_unreachable_solution)
            )
            pingResult.packetLoss > 0 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_internet_packet_loss),
                solutionText(R.string.network_diagnose_internet_packet_loss_solution)
            )
            (pingResult.avgLatencyMs ?: 0.0) > 1000 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_internet_slow),
                solutionText(R.string.network_diagnose_internet_slow_solution)
            )
            else -> DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_internet_ok)
            )
        }
    }

    /**
     * Calls urlProvider on every run, so the current server address is used. An unparseable or
     * blank URL is reported as unreachable without pinging.
     */
    private fun checkServer(config: ServerConfig): DiagnoseResult {
        val host = extractHost(config.urlProvider())
        if (host.isBlank()) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_server_unreachable),
                solutionText(R.string.network_diagnose_common_server_solution)
            )
        }
        // Ten-second deadline and a 2000 ms average limit, with the same reachability and loss
        // rules as the other ping checks.
        val pingResult = ping(host, count = 4, timeoutSeconds = 10)
        return when {
            !pingResult.isReachable -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_server_unreachable),
                solutionText(R.string.network_diagnose_common_server_solution)
            )
            pingResult.packetLoss > 0 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_server_packet_loss),
                solutionText(R.string.network_diagnose_common_server_solution)
            )
            (pingResult.avgLatencyMs ?: 0.0) > 2000 -> DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_server_slow),
                solutionText(R.string.network_diagnose_common_server_solution)
            )
            else -> DiagnoseResult(
                DiagnoseState.PASSED,
                detailText(R.string.network_diagnose_server_ok)
            )
        }
    }

    private fun checkLoginRoute(config: ServerConfig): DiagnoseResult {
        val hosts = config.urlProvider()
            .split('|')
            .map(::extractHost)
            .filter { it.isNotBlank() }
            .distinct()
        if (hosts.isEmpty()) {
            return DiagnoseResult(
                DiagnoseState.FAILED,
                detailText(R.string.network_diagnose_login_route_target_empty),
                solutionText(R.string.network_diagnose_common_server_solution)
            )
        }

        // Hosts are handled one after another, and each pays a DNS lookup plus a full traceroute,
        // so the total time grows with the host count.
        val results = hosts.map { targetHost ->
            val dnsResult = resolveHost(targetHost)
            val icmpResult = traceRouteHost(targetHost)
            LoginRouteCheck(
                host = targetHost,
                dns = dnsResult,
                icmp = icmpResult
            )
        }

        // Each host gets a block with a label line, a DNS line with its resolved flag and
        // addresses, a blank line, then a traceroute line with its exit code and output. Blocks
        // are separated by two blank lines, and the labels are literal text rather than resources.
        val detail = buildString {
            results.forEachIndexed { index, item ->
                if (index > 0) {
                    appendLine()
                    appendLine()
                }
                appendLine("${"登录域名"} ${index + 1}: ${item.host}")
                appendLine("${"HttpDNS"} ${item.host} resolved=${item.dns.first}")
                appendLine(item.dns.second)
                appendLine()
                appendLine("${"traceroute"} ICMP ${item.host} exit=${item.icmp.first}")
                append(item.icmp.second)
            }
        }

        // Passes only if every host resolved to at least one address and its traceroute exited
        // with code 0. The -1 from an error or empty result fails.
        val passed = results.all { it.dns.first && it.icmp.first == 0 }
        return DiagnoseResult(
            if (passed) DiagnoseState.PASSED else DiagnoseState.FAILED,
            detailText(R.string.network_diagnose_login_route_detail, detail),
            if (passed) null else solutionText(R.string.network_diagnose_common_server_solution)
        )
    }

    /**
     * Runs ping with -c (probe count) and -w (deadline in seconds) and parses the text. Reachable
     * means at least one reply time was found, whatever the loss. Example: replies of 10, 12 and
     * 14 ms with "25% packet loss" give reachable, loss 25.0, average 12.0.
     */
    private fun ping(host: String, count: Int, timeoutSeconds: Int): PingResult {
        val command = listOf("ping", "-c", count.toString(), "-w", timeoutSeconds.toString(), host)
        val output = runCommand(*command.toTypedArray())
        // Blank output means the command could not run or printed nothing, and that is treated as
        // total loss.
        if (output.isBlank()) {
            return PingResult(false, 100.0, null)
        }
        val times = mutableListOf<Double>()
        // Accepts both "time=" and "time<" forms of the reply time.
        val timePattern = Pattern.compile("time[=<]([0-9.]+)")
        output.lineSequence().forEach { line ->
            val matcher = timePattern.matcher(line)
            if (matcher.find()) {
                times.add(matcher.group(1).toDouble())
            }
        }
        val lossPattern = Pattern.compile("(\\d+(?:\\.\\d+)?)% packet loss")
        val lossMatcher = lossPattern.matcher(output)
        // Without a loss summary line, loss is inferred: 0 if any reply time was parsed, otherwise
        // 100.
        val loss = if (lossMatcher.find()) lossMatcher.group(1).toDouble() else if (times.isNotEmpty()) 0.0 else 100.0
        val avg = if (times.isNotEmpty()) times.average() else null
        val reachable = times.isNotEmpty()
        return PingResult(reachable, loss, avg)
    }

    /**
     * Returns whether the resolver gave a non-empty address list, plus the addresses one per line.
     * Any Throwable becomes false with the error's class name and message.
     */
    private fun resolveHost(host: String): Pair<Boolean, String> {
        return try {
            val addresses = DnsPreloader.resolver().resolve(host)
            val detail = addresses?.joinToString("\n") ?: ""
            Pair(
                addresses != null && addresses.isNotEmpty(),
                detail.ifBlank { "(no output)" }
            )
        } catch (error: Throwable) {
            Pair(
                false,
                "${error.javaClass.simpleName}: ${error.message.orEmpty()}"
            )
        }
    }

    /**
     * Returns the traceroute exit code and output text. A null result or any Throwable gives -1,
     * so callers can treat only 0 as success. "-I" asks traceroute for ICMP probes.
     */
    private fun traceRouteHost(host: String): Pair<Int, String> {
        return try {
            TraceRoute.clearResult()
            val result = TraceRoute.traceRoute(arrayOf("traceroute", "-I", host))
                ?: return Pair(-1, "(empty result)")
            Pair(
                result.code,
                result.message.orEmpty().ifBlank { "(no output)" }
            )
        } catch (error: Throwable) {
            Pair(
                -1,
                "${error.javaClass.simpleName}: ${error.message.orEmpty()}"
            )
        }
    }

    /**
     * Formats the string resource with args and prefixes it with the colored detail label.
     */
    private fun detailText(@StringRes messageRes: Int, vararg args: Any): CharSequence {
        return styledText(R.string.network_diagnose_detail_label, context.getString(messageRes, *args))
    }

    private fun solutionText(@StringRes solutionRes: Int, vararg args: Any): CharSequence {
        return styledText(R.string.network_diagnose_solution_label, context.getString(solutionRes, *args))
    }

    /**
     * The builder is fresh, so start is 0 and the color span covers only the label.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the value appended afterwards from taking on the label color.
     */
    private fun styledText(labelRes: Int, value: CharSequence): CharSequence {
        val text = SpannableStringBuilder()
        val start = text.length
        text.append(context.getString(labelRes))
        text.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.text_main_black)),
            start,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.append(value)
        return text
    }

    /**
     * Uses the same detail label as detailText, but the body is the colorized RSSI list instead of
     * a string resource.
     */
    private fun formatRssiDetail(samples: List<Int>): CharSequence {
        return styledText(R.string.network_diagnose_detail_label, colorizeRssiList(samples))
    }

    // Weak samples (below -70 dBm) are highlighted in red.
    private fun colorizeRssiList(samples: List<Int>): CharSequence {
        // Values are joined by single spaces with no trailing space. For example, [-60, -75]
        // becomes "-60 -75" with only "-75" in red.
        val text = SpannableStringBuilder()
        samples.forEachIndexed { index, value ->
            val start = text.length
            text.append(value.toString())
            if (value < -70) {
                text.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.red_color_10500)),
                    start,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (index < samples.size - 1) {
                text.append(" ")
            }
        }
        return text
    }

    /**
     * Prefers netcfg, keeping only lines with a '/' that parse into an interface. If netcfg prints
     * anything, its parsed lines are returned as they are (possibly none), and the Java fallback
     * is not tried.
     */
    private fun listInterfaces(): List<InterfaceSnapshot> {
        val output = runCommand("netcfg")
        if (output.isNotBlank()) {
            return output.lineSequence()
                .map { it.trim() }
                .filter { it.isNotBlank() && it.contains("/") }
                .mapNotNull { line ->
                    parseInterfaceLine(line)
                }
                .toList()
        }
        // Fall back to the Java interface list when netcfg is unavailable.
        return try {
            // Each Java interface contributes its first non-loopback, non-link-local IPv4 address.
            // Interfaces without one are dropped, and the prefix length is left null.
            Collections.list(NetworkInterface.getNetworkInterfaces()).mapNotNull { networkInterface ->
                val address = Collections.list(networkInterface.inetAddresses).firstOrNull { it is Inet4Address && !it.isLoopbackAddress && !it.isLinkLocalAddress }
                if (address == null) {
                    null
                } else {
                    networkInterface.name?.let { name ->
                        InterfaceSnapshot(name, if (networkInterface.isUp) "UP" else "DOWN", address.hostAddress.orEmpty(), null)
                    }
                }
            }
        } catch (error: Exception) {
            // Any failure while listing interfaces is reported as no interfaces.
            emptyList()
        }
    }

    private fun parseInterfaceLine(line: String): InterfaceSnapshot? {
        val columns = Regex("\\s+").split(line)
        if (columns.size >= 5) {
            val addressField = columns[2]
            if (addressField.contains("/")) {
                val addressParts = addressField.split("/")
                val prefixLength = addressParts.getOrNull(1)?.toIntOrNull()
                return InterfaceSnapshot(columns[0], columns[1], addressParts.getOrNull(0).orEmpty(), prefixLength)
            }
        }
        return null
    }

    /**
     * Sources are tried in order: ip route, busybox route -n, route -n, then the Wi-Fi DHCP
     * gateway. Only the DHCP fallback leaves the device null, and a zero or unreadable DHCP
     * gateway gives a null gateway.
     */
    private fun findGateway(): GatewayInfo {
        val ipRouteOutput = runCommand("ip", "route")
        parseIpRoute(ipRouteOutput)?.let { return it }
        parseRouteTable(runCommand("busybox", "route", "-n"))?.let { return it }
        parseRouteTable(runCommand("route", "-n"))?.let { return it }
        val gateway = try {
            val dhcpInfo = getWifiManager()?.dhcpInfo
            val gatewayAddress = dhcpInfo?.gateway ?: 0
            if (gatewayAddress != 0) intToIp(gatewayAddress) else null
        } catch (error: Exception) {
            null
        }
        return GatewayInfo(gateway, null)
    }

    private fun parseIpRoute(output: String): GatewayInfo? {
        val pattern = Pattern.compile("default via ([0-9.]+) dev (\\S+)")
        output.lineSequence().forEach { line ->
            val matcher = pattern.matcher(line.trim())
            if (matcher.find()) {
                val gateway = matcher.group(1)
                val dev = matcher.group(2)
                return GatewayInfo(gateway, dev)
            }
        }
        return null
    }

    private fun parseRouteTable(output: String): GatewayInfo? {
        output.lineSequence().forEach { line ->
            val trimmed = line.trim()
            if (trimmed.startsWith("0.0.0.0") || trimmed.startsWith("default")) {
                val columns = trimmed.split(Regex("\\s+"))
                if (columns.size >= 2) {
                    val gateway = columns[1]
                    val dev = columns.lastOrNull()
                    if (gateway.matches(Regex("[0-9.]+"))) {
                        return GatewayInfo(gateway, dev)
                    }
                }
            }
        }
        return null
    }

    private fun sameSubnet(ip: String, gateway: String, prefixLength: Int): Boolean {
        // Prefix 0 is handled apart because Kotlin masks Int shift counts to five bits, so -1 shl
        // 32 would stay -1 instead of becoming 0. For /24, -1 shl 8 is 0xFFFFFF00.
        val mask = if (prefixLength <= 0) 0 else (-1 shl (32 - prefixLength))
        return (ipToInt(ip) and mask) == (ipToInt(gateway) and mask)
    }

    private fun netmaskPrefixLength(): Int {
        val dhcpInfo = getWifiManager()?.dhcpInfo
        return if (dhcpInfo != null) {
            val mask = dhcpInfo.netmask
            Integer.bitCount(mask)
        } else {
            24
        }
    }

    private fun ipToInt(ip: String): Int {
        val parts = ip.split(".")
        if (parts.size != 4) {
            return 0
        }
        var result = 0
        parts.forEachIndexed { index, part ->
            val value = part.toIntOrNull() ?: 0
            result = result or (value shl (8 * (3 - index)))
        }
        return result
    }

    // DhcpInfo stores addresses with the first octet in the lowest byte.
    private fun intToIp(value: Int): String {
        return "${value and 0xFF}.${(value shr 8) and 0xFF}.${(value shr 16) and 0xFF}.${(value shr 24) and 0xFF}"
    }

    /**
     * Null or blank input gives "". A string that java.net.URL rejects, such as
     * "example.com:8080/path", has its scheme, path and port stripped by hand, which gives
     * "example.com".
     */
    private fun extractHost(url: String?): String {
        if (url.isNullOrBlank()) {
            return ""
        }
        return try {
            URL(url).host.orEmpty()
        } catch (error: Exception) {
            url.removePrefix("http://")
                .removePrefix("https://")
                .substringBefore("/")
                .substringBefore(":")
        }
    }

    /**
     * Only a connected active network of Wi-Fi type counts, so an Ethernet-only connection returns
     * false.
     */
    private fun isWifiConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = manager?.activeNetworkInfo
        return network?.isConnected == true && network.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * Reads the scan results WifiManager already holds rather than starting a scan. Any exception,
     * such as a missing-permission SecurityException, gives an empty list.
     */
    private fun scanWifi(): List<ScanResult> {
        return try {
            getWifiManager()?.scanResults ?: emptyList()
        } catch (error: Exception) {
            emptyList()
        }
    }

    private fun getWifiManager(): WifiManager? {
        // Null when the service is missing or is not a WifiManager, and every caller handles that
        // null.
        return context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    /**
     * stderr is merged into stdout, so error text comes back too and parsers must tolerate it. The
     * exit code is ignored. InterruptedException is rethrown so an interrupt reaches runItem's
     * caller. Any other failure, such as a missing binary, yields "".
     */
    private fun runCommand(vararg command: String): String {
        return try {
            val process = ProcessBuilder(*command)
                .redirectErrorStream(true)
                .start()
            // Output is read to the end before waitFor, so the child cannot stall on a full output
            // pipe while this thread waits for it.
            val output = BufferedReader(InputStreamReader(process.inputStream)).use(BufferedReader::readText)
            process.waitFor()
            output
        } catch (error: InterruptedException) {
            throw error
        } catch (error: Exception) {
            ""
        }
    }
}
