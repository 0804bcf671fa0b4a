/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + Gson) serving the content chain, accounts, salons, events, the
 * metal-detox survey and scoring, the ODS targets, the user-sync calls, the country look-up and the
 * try-on catalogue. State is kept in memory, loaded at start from the JSON files of
 * stubs/server/data ("{base}" in them becomes this server's own base URL). Paths: stubs/server/API.md.
 *
 * In-process: StandInServer.start(port) (0 = a free port), baseUrl(), stop().
 * Command line: java com.selverel.standin.server.StandInServer [port]
 * Port: the argument, else system property standin.server.port, else 8089 (the app's
 * server_base_url setting). Data folder: system property standin.server.data, else
 * stubs/server/data found from the working directory upwards.
 */
package com.selverel.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final int DEFAULT_PORT = 8089;
    /** Guards the account and user-sync state, which requests change. */
    static final Object LOCK = new Object();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static AccountHandler accounts;

    private StandInServer() {
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        int actualPort = created.getAddress().getPort();
        String base = "http://127.0.0.1:" + actualPort + "/";
        File dataDir = dataDir();
        ContentHandler content = new ContentHandler(base, dataDir);
        SyncHandler sync = new SyncHandler(base);
        AccountHandler accountHandler = new AccountHandler(load(dataDir, "accounts.json", base), content.events(),
                content.settings().get("tokenLifetimeSeconds").getAsInt(), sync);
        sync.accounts = accountHandler;
        created.createContext("/", exchange -> {
            Http http = new Http(exchange);
            try {
                String first = http.segment(0);
                if ("api".equals(first) && "sync".equals(http.segment(1)) || "files".equals(first)) {
                    synchronized (LOCK) {
                        sync.handle(http);
                    }
                } else if ("api".equals(first)) {
                    synchronized (LOCK) {
                        accountHandler.handle(http);
                    }
                } else {
                    content.handle(http);
                }
            } catch (Http.HttpError e) {
                http.error(e.status, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                http.error(500, String.valueOf(e));
            }
        });
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(executor);
        created.start();
        server = created;
        baseUrl = base;
        accounts = accountHandler;
        return actualPort;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            baseUrl = null;
            accounts = null;
        }
    }

    /** "http://127.0.0.1:<port>/" while running, else null. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The last password-reset token issued for this email (what the reset mail would carry), or null. */
    public static synchronized String lastResetToken(String email) {
        return accounts == null ? null : accounts.lastResetToken(email);
    }

    /** Makes every issued access token expired, so the next authorised call gets 401. */
    public static synchronized void expireTokens() {
        if (accounts != null) {
            accounts.expireTokens();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("standin.server.port", DEFAULT_PORT);
        start(port);
        System.out.println("Stand-in server listening on " + baseUrl());
    }

    static File dataDir() {
        String configured = System.getProperty("standin.server.data");
        if (configured != null) {
            return new File(configured);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstandin.server.data");
    }

    /** Reads one data file, with "{base}" replaced by the server's base URL. */
    static String loadText(File dataDir, String name, String base) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)
                .replace("{base}", base);
    }

    static JsonObject load(File dataDir, String name, String base) throws IOException {
        return JsonParser.parseString(loadText(dataDir, name, base)).getAsJsonObject();
    }
}
