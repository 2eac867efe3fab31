/*
 * Stand-in for the payment-verification backend named by BuildConfig.VERIFY_PAYMENT_ENDPOINT
 * (the maker's billing service is not available). It ALWAYS answers unpaid and NEVER activates
 * a subscription: no key, flag or setting makes it answer "active": true.
 *
 * Run: java stubs/PaymentVerifyServer.java [port]      (default port 8787, JDK 17, no dependencies)
 * Endpoint: http://127.0.0.1:8787/verify  (POST, JSON {"planId","paymentMethod","reference"})
 *   reference given -> 200 {"active":false,"pending":true,...}; missing/blank -> 400; non-POST -> 405.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentVerifyServer {
    private static final Pattern REFERENCE = Pattern.compile("\"reference\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/verify", PaymentVerifyServer::handle);
        server.start();
        System.out.println("Payment verify stand-in listening on http://127.0.0.1:" + port + "/verify");
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"active\":false,\"pending\":false,\"message\":\"Use POST.\"}");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = REFERENCE.matcher(body);
        String ref = m.find() ? m.group(1).replaceAll("\\\\(.)", "$1").trim() : "";
        if (ref.isEmpty()) {
            send(ex, 400, "{\"active\":false,\"pending\":false,\"message\":\"Missing payment reference.\"}");
        } else {
            send(ex, 200, "{\"active\":false,\"pending\":true,\"message\":\"Reference " + escape(ref)
                + " received; payment pending manual review.\"}");
        }
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
