package cz.zenvovan.applications.externaldatabasemanager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A browser of the running webapp (mvn jetty:run, or jetty:start before the integration tests):
 * keeps its session cookie and does not follow redirects.
 */
public class WebClient {

    public static final String URL = "http://localhost:8080/";

    /** The session cookie, name=value. */
    public String cookie;
    /** Location of the last answer without session id, null when it was no redirect. */
    public String location;

    /**
     * GET of the path, or POST of the name and value pairs when there are any.
     */
    public String request(String path, String... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (params.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i > 0 ? "&" : "").append(URLEncoder.encode(params[i], "UTF-8")).append("=")
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie = setCookie.split(";")[0];
        }
        location = connection.getHeaderField("Location");
        if (location != null) {
            // a new session's first redirect carries its id in the path too
            location = location.replaceAll(";jsessionid=[^?#]*", "");
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0;) {
            content.write(buffer, 0, read);
        }
        in.close();
        return content.toString("UTF-8");
    }

    public String login() throws Exception {
        return request("login.do", "username", "admin", "password", "admin", "xmlCode", "example");
    }
}
