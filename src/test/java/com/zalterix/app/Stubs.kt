/*
 * Starts and calls three local HTTP servers run by stubs/run.py: the backend on 8781, the provider
 * on 8782 and updates on 8783. start first tries a socket connect on each port and reuses servers
 * that are already listening. Otherwise it walks up from the working directory to find the script,
 * launches it with its output sent to app/target/stubs.log, and polls the ports until all three
 * answer. addPlaylist posts JSON to the backend's admin endpoint, and log reads a log file back as
 * text.
 */
package com.zalterix.app

import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/** The stand-ins of stubs/ for tests: started once per test JVM unless already running. */
object Stubs {
    const val BACKEND = "http://127.0.0.1:8781/"
    const val PROVIDER = "http://127.0.0.1:8782"
    const val UPDATES = "http://127.0.0.1:8783"
    private var process: Process? = null

    /**
     * Synchronized so that two callers never launch the script at once; a shutdown hook destroys
     * the process when the JVM exits.
     */
    @Synchronized
    fun start() {
        if (open(8781) && open(8782) && open(8783)) return
        val root = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "stubs/run.py").exists() }
        process = ProcessBuilder("python3", "stubs/run.py").directory(root).redirectErrorStream(true)
            .redirectOutput(File(root, "app/target/stubs.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        // Polls up to 100 times at 100 ms apart, about ten seconds, before failing.
        repeat(100) { if (open(8781) && open(8782) && open(8783)) return; Thread.sleep(100) }
        error("stand-ins did not start")
    }

    private fun open(port: Int) = runCatching { Socket("127.0.0.1", port).close() }.isSuccess

    /** Adds a playlist for the device the way the website does. */
    fun addPlaylist(deviceId: String, name: String, type: String, url: String): String {
        val c = URL(BACKEND + "admin/playlists").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.write("""{"device_id":"$deviceId","name":"$name","source_type":"$type","source_url":"$url"}""".toByteArray())
        // Reading inputStream sends the request and returns the response body; an error status
        // makes it throw an IOException.
        return c.inputStream.bufferedReader().readText()
    }

    /** Requests the provider stand-in has logged so far. */
    fun log(): String = (System.getProperty("stubs.log")?.let(::File) ?: File("target/stubs.log")).takeIf { it.exists() }?.readText() ?: ""
}
