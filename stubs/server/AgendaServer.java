// AgendaServer: a small stand-in for the company's sync server, for running the app's sync
// on this machine over loopback (127.0.0.1). JDK only. State is kept in memory, loaded from a
// data file at start (see dados.txt for the format); nothing is written back.
// Standalone: java stubs/server/AgendaServer.java PORT [DATAFILE]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AgendaServer {

    /** Tables sent to the app, in order; columns in the app's order; '#' marks integer columns. */
    private static final String[][] TABLES = {
        {"agenda_assunto", "#id", "descricao", "#formulario", "#cliente", "dataRota"},
        {"agenda_formulario", "#id", "nome", "#formulario_vendedor"},
        {"agenda_formulario_item", "#formulario", "#item"},
        {"agenda_grupo", "#id", "descricao"},
        {"agenda_item", "#id", "descricao", "#grupo", "tipo"},
        {"agenda_resposta_formulario", "#tarefa", "#item", "#resposta", "resposta_txt", "enviado"},
        {"agenda_resposta_desenvolvimento_equipe", "#tarefa", "feedback", "acao", "prazo", "enviado"},
        {"agenda_resultado_desenvolvimento_equipe", "#resposta", "capacidade", "estilo_lideranca"},
        {"agenda_tarefa", "#id", "#assunto", "observacao", "#vendedor", "dataCriacao", "data",
            "horario_inicial", "horario_final", "status", "usuario", "supervisor", "clientes", "resumo",
            "primaria", "formDigitado", "coordenadas", "alterado", "#idPrimaria", "reservado", "dataRota"},
        {"cliente", "#id", "nome", "#vendedor"},
        {"vendedor", "#id", "nome"},
        {"usuario", "codigo", "nome"},
    };

    /** Task fields the app sends on insert/update (JSON name -> column). */
    private static final String[] TASK_FIELDS = {"assunto", "observacao", "vendedor", "dataCriacao", "data",
        "horario_inicial", "horario_final", "status", "usuario", "supervisor", "clientes", "resumo", "dataRota"};

    /** Task columns the app compares as text: sent as '' when the server has no value, never NULL. */
    private static final String[] TASK_TEXT = {"assunto", "observacao", "vendedor", "data", "dataRota",
        "horario_inicial", "horario_final"};

    private final Map<String, List<Map<String, String>>> db = new HashMap<>();
    private final Map<String, byte[]> signatures = new LinkedHashMap<>();
    private HttpServer http;
    private long nextTaskId = 1;

    public static void main(String[] args) {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/dados.txt");
        AgendaServer s = start(port, data);
        System.out.println("AgendaServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    public static AgendaServer start(int port, Path dataFile) {
        AgendaServer s = new AgendaServer();
        try {
            s.load(dataFile);
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- data

    private List<Map<String, String>> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> row = new HashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                row.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1));
            }
            rows(parts[0].trim()).add(row);
        }
        for (Map<String, String> t : rows("agenda_tarefa")) {
            nextTaskId = Math.max(nextTaskId, Long.parseLong(t.get("id")) + 1);
        }
    }

    private boolean authorized(String user, String password) {
        for (Map<String, String> u : rows("usuario")) {
            if (u.get("codigo").equals(user) && u.get("senha").equals(password)) return true;
        }
        return false;
    }

    private Map<String, String> task(String id) {
        for (Map<String, String> t : rows("agenda_tarefa")) {
            if (t.get("id").equals(id)) return t;
        }
        return null;
    }

    // ---------------------------------------------------------------- http

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith("/Android.ExportarDados.php")) {
                Map<String, String> p = formParams(new String(body, StandardCharsets.UTF_8));
                if (!authorized(p.get("usuario"), p.get("senha"))) {
                    reply(ex, 401, "text/plain", "Usuario ou senha invalidos".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                exportData(p);
                reply(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/Android.ExportarAssinaturas.php")) {
                Map<String, String> q = formParams(ex.getRequestURI().getRawQuery());
                if (!authorized(q.get("vendedor"), q.get("senha"))) {
                    reply(ex, 401, "text/plain", "Usuario ou senha invalidos".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String names = storeFiles(ex.getRequestHeaders().getFirst("Content-Type"), body);
                reply(ex, 200, "text/plain", names.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/ImportarDados.php")) {
                Map<String, String> q = formParams(ex.getRequestURI().getRawQuery());
                String user = q.get("usuario");
                if (!authorized(user, q.get("senha"))) {
                    reply(ex, 401, "text/plain", "Usuario ou senha invalidos".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply(ex, 200, "application/zip", zip(user + ".txt", importScript(user)));
            } else {
                reply(ex, 404, "text/plain", "Nao encontrado".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Splits on '&', first '=' separates name and value, each part URL-decoded (leniently). */
    private static Map<String, String> formParams(String text) {
        Map<String, String> p = new HashMap<>();
        if (text == null) return p;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            p.put(urlDecode(name), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String urlDecode(String s) {
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        return Character.digit((char) b, 16);
    }

    // ---------------------------------------------------------------- export from the app

    private void exportData(Map<String, String> p) {
        Map<String, String> ids = new HashMap<>();
        List<Map<String, String>> inserts = Json.parse(p.get("insert"));
        for (Map<String, String> o : inserts) {
            ids.put(o.get("id"), String.valueOf(nextTaskId++));
        }
        for (Map<String, String> o : inserts) {
            Map<String, String> t = new HashMap<>();
            t.put("id", ids.get(o.get("id")));
            rows("agenda_tarefa").add(t);
            fillTask(t, o, ids);
        }
        for (Map<String, String> o : Json.parse(p.get("update"))) {
            String id = ids.getOrDefault(o.get("id"), o.get("id"));
            Map<String, String> t = task(id);
            if (t == null) {
                t = new HashMap<>();
                t.put("id", id);
                rows("agenda_tarefa").add(t);
            }
            fillTask(t, o, ids);
        }
        for (Map<String, String> o : Json.parse(p.get("formulario"))) {
            String tarefa = ids.getOrDefault(o.get("tarefa"), o.get("tarefa"));
            rows("agenda_resposta_formulario").removeIf(
                r -> r.get("tarefa").equals(tarefa) && r.get("item").equals(o.get("item")));
            Map<String, String> r = new HashMap<>(o);
            r.put("tarefa", tarefa);
            rows("agenda_resposta_formulario").add(r);
        }
        for (Map<String, String> o : Json.parse(p.get("desequipe"))) {
            String tarefa = ids.getOrDefault(o.get("tarefa"), o.get("tarefa"));
            rows("agenda_resposta_desenvolvimento_equipe").removeIf(r -> r.get("tarefa").equals(tarefa));
            Map<String, String> r = new HashMap<>(o);
            r.put("tarefa", tarefa);
            rows("agenda_resposta_desenvolvimento_equipe").add(r);
        }
        for (Map<String, String> o : Json.parse(p.get("delete"))) {
            String id = o.get("id");
            rows("agenda_tarefa").removeIf(t -> t.get("id").equals(id));
            rows("agenda_resposta_formulario").removeIf(r -> r.get("tarefa").equals(id));
            rows("agenda_resposta_desenvolvimento_equipe").removeIf(r -> r.get("tarefa").equals(id));
        }
    }

    private static void fillTask(Map<String, String> t, Map<String, String> o, Map<String, String> ids) {
        for (String f : TASK_FIELDS) {
            t.put(f, o.get(f));
        }
        String prim = o.get("idPrimario");
        t.put("idPrimaria", ids.getOrDefault(prim, prim));
        t.put("alterado", "N");
    }

    /** Stores each multipart file part; returns the stored file names, one per line. */
    private String storeFiles(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder names = new StringBuilder();
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int headStart = pos + sep.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
                signatures.put(name, data);
                names.append(name).append('\n');
            }
            pos = next + 2;
        }
        return names.toString();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- import to the app

    private String importScript(String user) {
        Set<String> taskIds = new HashSet<>();
        for (Map<String, String> t : rows("agenda_tarefa")) {
            if (user.equals(t.get("usuario"))) taskIds.add(t.get("id"));
        }
        Set<String> primaries = new HashSet<>(taskIds);
        for (Map<String, String> t : rows("agenda_tarefa")) {
            if (primaries.contains(t.get("idPrimaria"))) taskIds.add(t.get("id"));
        }
        Set<String> answered = new HashSet<>();
        for (Map<String, String> r : rows("agenda_resposta_formulario")) answered.add(r.get("tarefa"));
        for (Map<String, String> r : rows("agenda_resposta_desenvolvimento_equipe")) answered.add(r.get("tarefa"));

        StringBuilder sql = new StringBuilder();
        for (String[] table : TABLES) {
            String name = table[0];
            for (Map<String, String> row : rows(name)) {
                Map<String, String> r = new HashMap<>(row);
                if (name.equals("usuario") && !user.equals(r.get("codigo"))) continue;
                if (name.startsWith("agenda_resposta_")) {
                    if (!taskIds.contains(r.get("tarefa"))) continue;
                    r.put("enviado", "S");
                }
                if (name.equals("agenda_tarefa")) {
                    if (!taskIds.contains(r.get("id"))) continue;
                    r.put("formDigitado", answered.contains(r.get("id")) ? "S" : "N");
                    r.put("alterado", "N");
                    for (String c : TASK_TEXT) r.putIfAbsent(c, "");
                }
                StringBuilder cols = new StringBuilder();
                StringBuilder vals = new StringBuilder();
                for (int i = 1; i < table.length; i++) {
                    boolean integer = table[i].startsWith("#");
                    String col = integer ? table[i].substring(1) : table[i];
                    if (i > 1) {
                        cols.append(", ");
                        vals.append(", ");
                    }
                    cols.append(col);
                    vals.append(sqlValue(r.get(col), integer));
                }
                sql.append("INSERT INTO ").append(name).append(" (").append(cols)
                    .append(") VALUES (").append(vals).append(")\n");
            }
        }
        return sql.toString();
    }

    /** SQL literal on a single line: newlines become char(10)/char(13) concatenations. */
    private static String sqlValue(String v, boolean integer) {
        if (v == null || v.equals("null")) return "NULL";
        if (integer && v.matches("-?\\d+")) return v;
        return "'" + v.replace("'", "''").replace("\r", "'||char(13)||'").replace("\n", "'||char(10)||'") + "'";
    }

    private static byte[] zip(String entry, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- tiny JSON reader

    /** Reads a JSON array of flat objects; every value becomes a String (null stays null). */
    private static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static List<Map<String, String>> parse(String text) {
            List<Map<String, String>> list = new ArrayList<>();
            if (text == null || text.isBlank()) return list;
            Json j = new Json(text);
            j.expect('[');
            if (j.peek() == ']') return list;
            do {
                list.add(j.object());
            } while (j.next() == ',');
            return list;
        }

        private Map<String, String> object() {
            Map<String, String> o = new HashMap<>();
            expect('{');
            if (peek() == '}') {
                i++;
                return o;
            }
            do {
                String key = string();
                expect(':');
                o.put(key, value());
            } while (next() == ',');
            return o;
        }

        private String value() {
            char c = peek();
            if (c == '"') return string();
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String raw = s.substring(start, i);
            return raw.equals("null") ? null : raw;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 'r': b.append('\r'); break;
                        case 't': b.append('\t'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private char next() {
            char c = peek();
            i++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) throw new IllegalArgumentException("JSON: expected '" + c + "' at " + (i - 1));
        }
    }
}
