/*
 * Stand-in for TaskPool, the task and helpdesk server that this application calls over HTTP and
 * that can't be had here. It answers the calls of FlushTaskPoolDynamicFieldsCacheAction and
 * RestClient on localhost and prints each one (method, path, query, basic-auth user, customer code
 * header, body). JDK only: java stubs/TaskPool.java <port>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TaskPool {

    static final String FLUSHED = "Cache of dynamic fields flushed";

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/flushDynamicFieldsCache", exchange -> answer(exchange, FLUSHED));
        server.createContext("/api/edm/flushTaskPoolDynamicFieldsCache", exchange -> answer(exchange, FLUSHED));
        server.createContext("/api/edm/action", exchange -> answer(exchange, "OK"));
        server.createContext("/api/edm/updateHelpdeskData", exchange -> answer(exchange, "OK"));
        server.createContext("/api/edm/updateHelpdeskCompanyData", exchange -> answer(exchange, "OK"));
        server.start();
        System.out.println("TaskPool stand-in on port " + args[0]);
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String user = auth == null ? null
            : new String(Base64.getDecoder().decode(auth.substring("Basic ".length())), StandardCharsets.UTF_8).split(":")[0];
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
            + " query=" + exchange.getRequestURI().getRawQuery() + " user=" + user
            + " customerCode=" + exchange.getRequestHeaders().getFirst("X-Taskpool_CustomerCode") + " body=" + body);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
