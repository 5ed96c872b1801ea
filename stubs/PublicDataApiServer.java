// Stand-in for the public apartment data API (apis.data.go.kr), used by the app's tests
// and for running the app here, where the real API cannot be reached. It computes every
// answer from its data file (default stubs/public-data.tsv), one record per line:
//   operation path <TAB> key (bjdCode for the list, kaptCode otherwise) <TAB> month (yyyyMM or empty) <TAB> field=value;field=value
// Run alone from the project root: java stubs/PublicDataApiServer.java <port> [data file]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicDataApiServer {
    private static final String LIST_PATH = "/1613000/AptListService1/getLegaldongAptList";

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/public-data.tsv";
        HttpServer server = start(port, Path.of(dataFile));
        System.out.println("PublicDataApiServer listening on port " + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address (port 0 = a free port) with stubs/public-data.tsv. */
    public static HttpServer start(int port) {
        return start(port, Path.of("stubs/public-data.tsv"));
    }

    private static HttpServer start(int port, Path dataFile) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    rows.add(line.split("\t", -1));
                }
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", exchange -> answer(exchange, rows));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        // The path is the same whether the request URI is relative or absolute (proxy form).
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        boolean list = path.equals(LIST_PATH);
        String key = params.get(list ? "bjdCode" : "kaptCode");
        String month = params.getOrDefault("searchDate", "");

        boolean knownPath = false;
        List<String> items = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(path)) {
                knownPath = true;
                if (row[1].equals(key) && (row[2].isEmpty() || row[2].equals(month))) {
                    items.add(object(row[3]));
                }
            }
        }
        if (!knownPath) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }

        // An empty result comes as an empty string where the items or the item would stand, so
        // the app's parse of it fails.
        String body;
        if (list) {
            String item = items.isEmpty() ? "\"\""
                    : items.size() == 1 ? "{\"item\":" + items.get(0) + "}"
                    : "{\"item\":[" + String.join(",", items) + "]}";
            body = "{\"items\":" + item + ",\"numOfRows\":10,\"pageNo\":1,\"totalCount\":" + items.size() + "}";
        } else {
            body = "{\"item\":" + (items.isEmpty() ? "\"\"" : items.get(0)) + "}";
        }
        String json = "{\"response\":{\"header\":{\"resultCode\":\"00\",\"resultMsg\":\"NORMAL SERVICE.\"},\"body\":"
                + body + "}}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** Turns "a=1;b=2" into {"a":"1","b":"2"}, keeping the field order. */
    private static String object(String fields) {
        StringBuilder json = new StringBuilder("{");
        for (String field : fields.split(";")) {
            String[] nameValue = field.split("=", 2);
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(quote(nameValue[0])).append(':').append(quote(nameValue.length > 1 ? nameValue[1] : ""));
        }
        return json.append('}').toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
