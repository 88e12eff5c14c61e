// Local replacement for the app's exchange-rate server (https://rates.example/app_api.php), which
// can't be had here: a plain HTTP server on 127.0.0.1 that answers the app's "exchange_rate" action
// with the rates of the rates file it holds (stubs/server/rates.json: {"date": ..., "rates": {...}}).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RatesServer extends LocalServer {
    private static final Pattern ACTION = Pattern.compile("\"action\"\\s*:\\s*\"([^\"]*)\"");
    private final Path ratesFile;

    public RatesServer(int port, Path ratesFile) throws IOException {
        super(port, "/app_api.php");
        this.ratesFile = ratesFile;
        start();
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Matcher action = ACTION.matcher(form(exchange).getOrDefault("data", ""));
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
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, reply);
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
