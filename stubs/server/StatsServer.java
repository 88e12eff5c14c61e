// Local replacement for the app's stats server (https://stats.example/app_api.php), which can't be
// had here: a plain HTTP server on 127.0.0.1 that takes the signed install reports of
// report/AidSignUploader and report/AidSigBaseUploader. It checks the form's sig against
// md5(salt + data) with the salt the app signs with, and answers "0" for a good report, "1" for a
// wrong sig and "2" for data that is not a report.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StatsServer extends LocalServer {
    static final String SALT = "SIG_SALT_PLACEHOLDER";
    private static final Pattern REPORT = Pattern.compile(
            "^\\{.*\"aid\".*\"type\"\\s*:\\s*\"(aid_sig|aid_sig_base)\".*\\}$", Pattern.DOTALL);
    private final List<String> accepted = Collections.synchronizedList(new ArrayList<String>());

    public StatsServer(int port) throws IOException {
        super(port, "/app_api.php");
        start();
    }

    /** The data of every report answered "0", oldest first. */
    public List<String> getAccepted() {
        return new ArrayList<>(accepted);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String data = form.getOrDefault("data", "");
        String reply;
        if (!md5(SALT + data).equals(form.get("sig"))) {
            reply = "1";
        } else if (!REPORT.matcher(data).matches()) {
            reply = "2";
        } else {
            accepted.add(data);
            reply = "0";
        }
        send(exchange, 200, reply);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * java -cp target/classes server.StatsServer [port]
     */
    public static void main(String[] args) throws IOException {
        StatsServer stats = new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stats server on http://127.0.0.1:" + stats.getPort());
    }
}
