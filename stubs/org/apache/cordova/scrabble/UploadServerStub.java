// Replacement for the upload server (scrabble_server/scrabble.php), for the tests: it takes the multipart POST,
// stores the uploaded part under the file name that it carries in the folder that it is given, and answers 200.
// The JVM's proxy setting (http.proxyHost, http.proxyPort) points the code's URL at it.
package org.apache.cordova.scrabble;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServerStub {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final File folder_;
    private final HttpServer server_;

    public UploadServerStub(File folder) throws IOException {
        folder_ = folder;
        server_ = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server_.createContext("/scrabble_server/scrabble.php", this::store);
        server_.start();
    }

    public int port() {
        return server_.getAddress().getPort();
    }

    public void stop() {
        server_.stop(0);
    }

    private void store(HttpExchange exchange) throws IOException {
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("--" + boundary)) + 4;
        Matcher name = FILENAME.matcher(body.substring(0, start));
        name.find();
        String part = body.substring(start, body.indexOf("\r\n--" + boundary, start));
        Files.write(new File(folder_, name.group(1)).toPath(), part.getBytes(StandardCharsets.ISO_8859_1));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
