// Part of the stand-in for the app's server (see BikeServer): one POST to /API/APP/<action>, its
// form-urlencoded or multipart/form-data fields (text parts) and its file parts.
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    final Map<String, String> fields = new LinkedHashMap<>();
    final List<FilePart> files = new ArrayList<>();
    String userkey;

    static final class FilePart {
        final String name, filename, contentType;
        final byte[] data;

        FilePart(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.userkey = exchange.getRequestHeaders().getFirst("userkey");
        request.parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null ? null : attribute(type, "boundary");
        if (type != null && type.toLowerCase().startsWith("multipart/") && boundary != null) {
            request.parseMultipart(body, boundary);
        } else {
            request.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    String text(String name) throws BikeServer.Failure {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new BikeServer.Failure(400, "缺少参数 " + name + " / missing parameter " + name);
        }
        return value.trim();
    }

    double number(String name) throws BikeServer.Failure {
        try {
            return Double.parseDouble(text(name));
        } catch (NumberFormatException e) {
            throw new BikeServer.Failure(400, "参数 " + name + " 不是数字 / parameter " + name + " is not a number");
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // Each part sits between "--boundary" lines: headers, a blank line, then the content up to the CRLF
    // before the next delimiter. A part with a filename is a file, any other a text field.
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int afterDelimiter = at + delimiter.length;
            if (afterDelimiter + 1 < body.length && body[afterDelimiter] == '-' && body[afterDelimiter + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, afterDelimiter);
            int headerEnd = indexOf(body, HEADER_END, afterDelimiter);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, afterDelimiter, headerEnd - afterDelimiter, StandardCharsets.UTF_8);
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            byte[] content = Arrays.copyOfRange(body, Math.min(headerEnd + 4, end), end);
            String disposition = header(headers, "Content-Disposition");
            String name = disposition == null ? null : attribute(disposition, "name");
            String filename = disposition == null ? null : attribute(disposition, "filename");
            if (name != null && filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null) {
                files.add(new FilePart(name, filename, header(headers, "Content-Type"), content));
            }
            at = next;
        }
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String attribute(String header, String name) {
        Matcher matcher = Pattern.compile("(?i)(?:^|;)\\s*" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return matcher.find() ? (matcher.group(1) != null ? matcher.group(1) : matcher.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
