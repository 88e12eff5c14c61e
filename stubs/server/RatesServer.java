// Local replacement for the app's exchange-rate server (https://rates.example/app_api.php), which
// can't be had here: a plain HTTP server on 127.0.0.1 that answers the app's "exchange_rate" action
// with the rates of the rates file it holds (stubs/server/rates.json: {"date": ..., "rates": {...}}).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RatesServer {
    private static final Pattern ACTION = Pattern.compile("\"action\"\\s*:\\s*\"([^\"]*)\"");
    private final HttpServer server;
    private final Path ratesFile;

    public RatesServer(int port, Path ratesFile) throws IOException {
        this.ratesFile = ratesFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_api.php", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String data = "";
        for (String field : body.split("&")) {
            if (field.startsWith("data=")) {
                data = URLDecoder.decode(field.substring(5), "UTF-8");
            }
        }
        Matcher action = ACTION.matcher(data);
        int status;
        String reply;
        if (action.find() && action.group(1).equals("exchange_rate")) {
            status = 200;
            reply = "{\"status\":{\"code\":0,\"millisecond\":" + System.currentTimeMillis() + "},\"data\":"
                    + new String(Files.readAllBytes(ratesFile), StandardCharsets.UTF_8) + "}";
        } else {
            status = 400;
            reply = "{\"status\":{\"code\":1}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * java -cp target/classes server.RatesServer [port] [rates file]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/rates.json");
        RatesServer rates = new RatesServer(port, file);
        System.out.println("Rates server on http://127.0.0.1:" + rates.getPort());
    }
}
