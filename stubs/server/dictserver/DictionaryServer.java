/*
 * Stand-in for the dictionary server (dictionaries.example), which can't be reached here. It
 * answers GET /dictionaries/<LANG>_wordchase.db.gz with a gzipped SQLite database holding the
 * table words(name TEXT not null), built on each request from the word list stubs/words/<LANG>.txt;
 * a language with no word list gets 404. It listens on 127.0.0.1, and start() points the JVM's
 * HTTP proxy setting at it, so the app keeps its own URL. Used by the tests and the start only.
 */
package dictserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class DictionaryServer {

    private static final Pattern PATH = Pattern.compile("/dictionaries/([A-Z]+)_wordchase\\.db\\.gz");
    private static DictionaryServer running;

    public final HttpServer server;
    private final File wordLists;

    private DictionaryServer(File wordLists) throws IOException {
        this.wordLists = wordLists;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dictionaries/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once for this JVM and routes plain HTTP through it. */
    public static synchronized DictionaryServer start() throws IOException {
        if (running == null) {
            running = new DictionaryServer(new File("stubs/words"));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(running.server.getAddress().getPort()));
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        File list = m.matches() ? new File(wordLists, m.group(1) + ".txt") : null;
        if (list == null || !list.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        try {
            send(exchange, 200, gzip(buildDatabase(Files.readAllLines(list.toPath(), StandardCharsets.UTF_8))));
        } catch (SQLException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private static byte[] buildDatabase(List<String> words) throws IOException, SQLException {
        File db = File.createTempFile("dict", ".db");
        try {
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath())) {
                c.createStatement().execute("CREATE TABLE words(name TEXT not null)");
                c.setAutoCommit(false);
                try (PreparedStatement insert = c.prepareStatement("INSERT INTO words(name) VALUES (?)")) {
                    for (String word : words) {
                        if (word.trim().isEmpty()) continue;
                        insert.setString(1, word.trim());
                        insert.addBatch();
                    }
                    insert.executeBatch();
                }
                c.commit();
            }
            return Files.readAllBytes(db.toPath());
        } finally {
            db.delete();
        }
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
