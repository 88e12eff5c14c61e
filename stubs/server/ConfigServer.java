// Local replacement for the app's remote-config server (https://config.example/app_return.php),
// which can't be had here: a plain HTTP server on 127.0.0.1 that answers utils/RemoteReporter's
// signed request (sig = md5(salt + data)) with the JSON ads/AdConfigManager parses:
// {"status":{"millisecond":<this server's clock>,"encrypt":0},"data":{<settings>}}, the settings
// read from the JSON file it is given (stubs/server/config.json) on every request. A request
// with a wrong sig gets status 403.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class ConfigServer extends LocalServer {
    static final String SALT = "SIGNATURE_SALT_PLACEHOLDER";
    private final Path settingsFile;

    public ConfigServer(int port, Path settingsFile) throws IOException {
        super(port, "/app_return.php");
        this.settingsFile = settingsFile;
        start();
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!StatsServer.md5(SALT + form.getOrDefault("data", "")).equals(form.get("sig"))) {
            send(exchange, 403, "{\"status\":{\"code\":1}}");
            return;
        }
        String settings = new String(Files.readAllBytes(settingsFile), StandardCharsets.UTF_8).trim();
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, "{\"status\":{\"millisecond\":" + System.currentTimeMillis()
                + ",\"encrypt\":0},\"data\":" + settings + "}");
    }

    /**
     * java -cp target/classes server.ConfigServer [port] [settings file]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/config.json");
        ConfigServer config = new ConfigServer(port, file);
        System.out.println("Config server on http://127.0.0.1:" + config.getPort());
    }
}
