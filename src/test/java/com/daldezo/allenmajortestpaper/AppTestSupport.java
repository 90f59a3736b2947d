/*
 * Gives each test a fresh local HTTP server and database. startServer copies stubs/server into a
 * temporary folder, serves it with the JDK HttpServer on a free port and points PaperRepository at
 * it through its system property; stopServerAndDatabase stops the server and deletes the Room
 * file. The static helpers launch the activities, drive the main looper, wait on conditions, read
 * navigation state, switch connectivity and put paper files on disk.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Room.PaperListDatabase;
import com.daldezo.allenmajortestpaper.repository.PaperRepository;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Serves a copy of the stub paper server (stubs/server) on this machine for each test, points the
 * app at it, and starts the app's activity as the launcher does.
 */
public abstract class AppTestSupport {
    /**
     * A copy, so a test may change or delete served files without touching stubs/server.
     */
    protected Path serverRoot;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        serverRoot = Files.createTempDirectory("paper-server");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/server"))) {
            // Files.walk yields each folder before its contents, so folders exist before their
            // files are copied.
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = serverRoot.resolve(Paths.get("stubs/server").relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Port 0 lets the system pick a free port; the port in use is read back below for the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path minus its leading slash names a file under serverRoot, as
            // /neet_crack/papers/103p.pdf does. Anything else, including a folder, gets 404 with a
            // Not Found body.
            Path file = serverRoot.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : "Not Found".getBytes();
            exchange.sendResponseHeaders(Files.isRegularFile(file) ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // PaperRepository reads this property when it is constructed, so it must be set before the
        // app is launched.
        System.setProperty(PaperRepository.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServerAndDatabase() throws Exception {
        stopServer();
        // The database singleton is read through its static INSTANCE field; nothing happens if no
        // test code opened it.
        Field instance = PaperListDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        PaperListDatabase database = (PaperListDatabase) instance.get(null);
        if (database != null) {
            // Robolectric may keep the file's folder from one test to the next: start each empty.
            String path = database.getOpenHelper().getWritableDatabase().getPath();
            database.close();
            SQLiteDatabase.deleteDatabase(new File(path));
            instance.set(null, null);
        }
    }

    /** The server is down: nothing answers at its address. */
    protected void stopServer() {
        // Calling it twice, from a test and then from @After, does nothing the second time because
        // server is set to null.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network; offline leaves no active network, which
        // NetworkChecker.isOnline reports as false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Launches SplashActivity and follows it to HomeActivity, as the launcher does. */
    protected static HomeActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity());
        return home.setup().get();
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Fails the test after ten seconds. Each pass runs pending main-looper work and sleeps 10
        // ms so background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("Timed out waiting until " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static NavHostFragment navHost(HomeActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host);
    }

    protected static NavController nav(HomeActivity activity) {
        return navHost(activity).getNavController();
    }

    protected static int destination(HomeActivity activity) {
        // Idling first lets queued navigation finish before the destination is read.
        idle();
        return nav(activity).getCurrentDestination().getId();
    }

    protected static Fragment currentFragment(HomeActivity activity) {
        idle();
        // The primary navigation fragment of the host's child manager is the screen now shown.
        return navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static File paperFile(Context context, String name) {
        return new File(context.getExternalFilesDir("ABC"), name);
    }

    /** Puts the stub server's PDF (as "103p" or "103a") on disk, as a download leaves it. */
    protected static void onDisk(String fileId) throws Exception {
        // Copies from stubs/server, not serverRoot, to the given name plus .nomedia in the ABC
        // folder, so 103p gives ABC/103p.nomedia; an existing file makes the copy throw.
        File file = paperFile(RuntimeEnvironment.getApplication(), fileId + ".nomedia");
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/neet_crack/papers/" + fileId + ".pdf"), file.toPath());
    }

    protected static RecyclerView shownList(HomeActivity activity, int listId, int rows) {
        // Waits for the view to exist and to hold exactly rows laid-out children, not adapter
        // items.
        waitUntil(rows + " rows show", () -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).getChildCount() == rows);
        return activity.findViewById(listId);
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
