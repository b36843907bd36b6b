/*
 * Starts stubs/server/PortalServer.java as a separate Java process on a free loopback port and
 * exposes its base URL as base. stop ends the process. The constructor blocks until the port
 * accepts connections, so a test can use base as soon as construction returns. waitFor gives
 * Robolectric tests a polling wait on the main looper.
 */
package com.ixsalin.iptv.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Runs the stand-in server of stubs/server as a child process on a free loopback port, and waits for async work. */
public class PortalStandIn {
    public final Process process;
    public final String base;

    public PortalStandIn() throws Exception {
        int port;
        // Binding port 0 asks the system for a free port. The probe socket is closed before the
        // server starts, so the port is held only for that short moment.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        base = "http://127.0.0.1:" + port;
        // The same JDK runs the source file directly, with the port and data folder as arguments.
        // These paths are resolved against the working directory. Output and errors both go to
        // portal-{port}.log in the temp folder.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/PortalServer.java",
                String.valueOf(port), "stubs/server/data").redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "portal-" + port + ".log")).start();
        // Polls every 100 ms for up to 30 seconds. It gives up early if the process has already
        // exited.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // A successful connection means the server is listening, so the constructor returns.
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) throw new IllegalStateException("stand-in did not start");
                Thread.sleep(100);
            }
        }
    }

    public void stop() {
        process.destroy();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 20 seconds. Each pass runs all pending main-looper tasks before checking
        // the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
