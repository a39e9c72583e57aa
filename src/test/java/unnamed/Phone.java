package unnamed;

import a.FakingNewsMIDlet;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;

/**
 * Starts, once per JVM, the feed-host stand-in (stubs/feedhost.py) on a free loopback port, over a
 * copy of stubs/feeds that tests may rewrite, and then the MIDlet in the emulator's Headless mode
 * with its HTTP requests sent to the stand-in.
 */
final class Phone {
    static File feeds;
    private static Process feedHost;

    static synchronized void start() throws Exception {
        if (feedHost != null) {
            return;
        }
        feeds = Files.createTempDirectory("feeds").toFile();
        for (File f : new File("stubs/feeds").listFiles()) {
            Files.copy(f.toPath(), new File(feeds, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        feedHost = new ProcessBuilder("python3", "stubs/feedhost.py", "" + port, feeds.getPath()).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(feedHost::destroy));
        waitFor(() -> {
            try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("java.awt.headless", "true");
        org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "a.FakingNewsMIDlet"});
        waitFor(() -> FakingNewsMIDlet.instance != null);
    }

    /**
     * Runs a user's step on the emulator's event thread, as the phone delivers keys and commands:
     * a repaint requested from another thread can race the emulator's own paint queue.
     */
    static void onEventThread(Runnable step) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(FakingNewsMIDlet.instance).callSerially(() -> {
            try {
                step.run();
            } finally {
                done.countDown();
            }
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread did not run the step in 20 s");
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Polls the condition for up to 20 seconds and fails when it never holds. */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.holds()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not reached in 20 s");
    }
}
