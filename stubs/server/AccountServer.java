/*
 * A plain stand-in for the app's account server, not the real server. It listens on loopback
 * (127.0.0.1) only and is for running and testing the app on this machine. Accounts are read from
 * a small XML data file (stubs/accounts.xml); every change stays in memory. Each answer is
 * computed from the request and that state: registrations, activations, the device limit and the
 * favourites.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Account-server stand-in: XML commands on POST /, favourites as JSON under /mynewspapers/. */
public final class AccountServer {
    /** A user account from the data file, or a device account (deviceId set). */
    private static final class Account {
        String name, password, first, last, ref, key, deviceId;
        long number;
        int limit = Integer.MAX_VALUE;
        final List<String> services = new ArrayList<>();
        final List<String> favourites = new ArrayList<>();
    }

    /** One activation of an account for a service on a client. */
    private static final class Activation {
        String number, id, service, client, clientName;
        Account account;
        long created, lastActive;
    }

    /** A refusal: the HTTP status and a message for the error body. */
    private static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, String> services = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Activation> byNumber = new LinkedHashMap<>();
    /** Client number to the device id it is bound to. */
    private final Map<String, String> clients = new HashMap<>();
    private long nextAccount = 1;
    private int nextActivation = 1;
    private HttpServer http;

    /** Reads the data file and starts listening on 127.0.0.1 (port 0: a free port). */
    public static AccountServer start(int port, File dataFile) throws Exception {
        AccountServer server = new AccountServer();
        server.load(dataFile);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The activation numbers of the named account, in the order they were made. */
    public synchronized List<String> activations(String userName) {
        Account account = named(userName);
        return byNumber.values().stream().filter(a -> a.account == account).map(a -> a.number).collect(Collectors.toList());
    }

    /** The favourites of the named account, in the order they were added. */
    public synchronized List<String> favourites(String userName) {
        return new ArrayList<>(named(userName).favourites);
    }

    /** Arguments: port (default 0) and data file (default stubs/accounts.xml). */
    public static void main(String[] args) throws Exception {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/accounts.xml"));
        System.out.println(server.url());
    }

    private void load(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        NodeList list = root.getElementsByTagName("service");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            services.put(e.getAttribute("name"), e.getAttribute("display"));
        }
        list = root.getElementsByTagName("account");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            Account a = new Account();
            a.name = e.getAttribute("name");
            a.password = e.getAttribute("password");
            a.first = attr(e, "first-name");
            a.last = attr(e, "last-name");
            a.ref = attr(e, "internal-ref");
            a.key = attr(e, "key");
            a.deviceId = attr(e, "device-id");
            a.number = Long.parseLong(e.getAttribute("account-number"));
            nextAccount = Math.max(nextAccount, a.number + 1);
            if (e.hasAttribute("limit")) {
                a.limit = Integer.parseInt(e.getAttribute("limit"));
            }
            if (e.hasAttribute("services")) {
                a.services.addAll(Arrays.asList(e.getAttribute("services").trim().split("\\s+")));
            }
            accounts.add(a);
            NodeList acts = e.getElementsByTagName("activation");
            for (int j = 0; j < acts.getLength(); j++) {
                Element x = (Element) acts.item(j);
                Activation act = add(a, x.getAttribute("number"), x.getAttribute("service"),
                        x.getAttribute("client-number"), x.getAttribute("client-name"));
                act.created = Long.parseLong(x.getAttribute("created-at"));
                act.lastActive = Long.parseLong(x.getAttribute("last-active-at"));
                if (a.deviceId != null) {
                    clients.put(act.client, a.deviceId);
                }
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        boolean json = path.startsWith("/mynewspapers/");
        int status = 200;
        String body;
        try {
            if (json) {
                body = favourites(path.substring(14), query(exchange.getRequestURI().getRawQuery()));
            } else if (!path.equals("/") || !exchange.getRequestMethod().equals("POST")) {
                throw new Refusal(400, "Commands are sent as POST /");
            } else {
                String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = command(raw, host == null ? url() : "http://" + host + "/");
            }
        } catch (Refusal r) {
            status = r.code;
            body = json ? "{\"error\":\"" + json(r.getMessage()) + "\"}"
                    : "<error code=\"" + r.code + "\" type=\"" + (r.code == 409 ? "device-limit" : "error") + "\">"
                    + esc(r.getMessage()) + "</error>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/xml") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String command(String raw, String base) throws Refusal {
        if (raw.contains("command=\"register-by-key\"")) {
            raw = escapeRawText(raw, "service-name");
        }
        Element request;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(null);
            request = builder.parse(new InputSource(new StringReader(raw))).getDocumentElement();
        } catch (Exception e) {
            throw new Refusal(400, "Unparsable request");
        }
        String command = request.getAttribute("command");
        if (!request.getTagName().equals("request")) {
            throw new Refusal(400, "Not a request");
        } else if (command.equals("register-device")) {
            return registerDevice(request, base);
        } else if (command.equals("universal-register")) {
            Account a = find(x -> x.deviceId == null && x.name.equals(text(request, "user-name"))
                    && x.password.equals(text(request, "user-password")));
            if (a == null) {
                throw new Refusal(401, "Wrong user name or password");
            }
            if (request.getElementsByTagName("service-name").getLength() > 0) {
                return registerUser(a, request, base);
            }
            StringBuilder s = new StringBuilder("<response>");
            for (String name : a.services) {
                s.append("<service-name display-service-name=\"").append(esc(services.get(name))).append("\">")
                        .append(esc(name)).append("</service-name>");
            }
            return s.append("</response>").toString();
        } else if (command.equals("register-by-key")) {
            String key = text(request, "ticket-key");
            Account a = find(x -> key.equals(x.key));
            if (a == null) {
                throw new Refusal(403, "Unknown key");
            }
            return registerUser(a, request, base);
        } else if (command.equals("unregister")) {
            Activation caller = caller(request), target = caller;
            if (request.getElementsByTagName("authentication").getLength() > 0) {
                target = byNumber.get(text(request, "activation-number"));
                if (target == null || target.account != caller.account) {
                    throw new Refusal(404, "No such activation on this account");
                }
            }
            byNumber.remove(target.number);
            return "<response/>";
        } else if (command.equals("get-activations")) {
            Account account = caller(request).account;
            StringBuilder s = new StringBuilder("<response>");
            for (Activation a : byNumber.values()) {
                if (a.account == account) {
                    s.append("<activation activation-number=\"").append(esc(a.number))
                            .append("\" client-number=\"").append(esc(a.client))
                            .append("\" client-name=\"").append(esc(a.clientName))
                            .append("\" last-active-at=\"").append(a.lastActive)
                            .append("\" created-at=\"").append(a.created).append("\"/>");
                }
            }
            return s.append("</response>").toString();
        }
        throw new Refusal(400, "Unknown command: " + command);
    }

    /** register-device: the device account of the device id, bound to the client number. */
    private String registerDevice(Element request, String base) throws Refusal {
        String service = text(request, "service-name"), client = text(request, "client-number");
        String device = text(request, "device-id"), bound = clients.get(client);
        if (bound != null && !bound.equals(device)) {
            throw new Refusal(206, "Client number " + client + " is taken by another device");
        }
        if (!services.containsKey(service)) {
            throw new Refusal(404, "Unknown service: " + service);
        }
        Account a = find(x -> device.equals(x.deviceId));
        if (a == null) {
            a = new Account();
            a.deviceId = device;
            a.number = nextAccount++;
            accounts.add(a);
        }
        a.name = text(request, "user-name");
        clients.put(client, device);
        return registration(activate(a, service, client, text(request, "client-name")), base);
    }

    /** Registers a user account for the requested service, within its device limit. */
    private String registerUser(Account a, Element request, String base) throws Refusal {
        String service = text(request, "service-name");
        if (!a.services.contains(service)) {
            throw new Refusal(404, "Service " + service + " is not available to " + a.name);
        }
        return registration(activate(a, service, text(request, "client-number"), text(request, "client-name")), base);
    }

    /** Reuses the account's activation for the service and client number, else makes one. */
    private Activation activate(Account a, String service, String client, String clientName) throws Refusal {
        int count = 0;
        for (Activation x : byNumber.values()) {
            if (x.account == a && x.service.equals(service) && x.client.equals(client)) {
                x.lastActive = System.currentTimeMillis() / 1000;
                return x;
            }
            count += x.account == a ? 1 : 0;
        }
        if (count >= a.limit) {
            throw new Refusal(409, a.name + " already has " + count + " of " + a.limit + " devices");
        }
        return add(a, null, service, client, clientName);
    }

    /** A new activation: the given number, or else the next free one. */
    private Activation add(Account a, String number, String service, String client, String clientName) {
        Activation x = new Activation();
        x.number = number;
        while (x.number == null || byNumber.containsKey(x.number)) {
            x.number = "A-" + nextActivation++;
        }
        x.id = x.number.replaceFirst("^A-", "ID-");
        x.account = a;
        x.service = service;
        x.client = client;
        x.clientName = clientName;
        x.created = x.lastActive = System.currentTimeMillis() / 1000;
        byNumber.put(x.number, x);
        return x;
    }

    private String registration(Activation x, String base) {
        Account a = x.account;
        StringBuilder s = new StringBuilder("<response>");
        element(s, "activation-number", x.number);
        element(s, "activation-id", x.id);
        element(s, "service-url", base);
        element(s, "service-name", x.service);
        element(s, "display-service-name", services.get(x.service));
        element(s, "user-name", a.name);
        s.append("<user-profile>");
        element(s, "first-name", a.first);
        element(s, "last-name", a.last);
        element(s, "user-name", a.name);
        element(s, "logon-name", a.name);
        element(s, "account-number", String.valueOf(a.number));
        element(s, "internal-ref-number", a.ref);
        return s.append("</user-profile></response>").toString();
    }

    /** The activation named by the request's activation attribute; it becomes last active now. */
    private Activation caller(Element request) throws Refusal {
        Activation a = byNumber.get(request.getAttribute("activation"));
        if (a == null) {
            throw new Refusal(401, "Unknown activation");
        }
        a.lastActive = System.currentTimeMillis() / 1000;
        return a;
    }

    private String favourites(String call, Map<String, String> query) throws Refusal {
        Account a;
        if (query.containsKey("account")) {
            a = find(x -> String.valueOf(x.number).equals(query.get("account")));
        } else {
            Activation x = byNumber.get(query.get("activation"));
            a = x == null ? null : x.account;
        }
        if (a == null) {
            throw new Refusal(401, "Unknown account or activation");
        }
        if (call.equals("GetMyNewspapers")) {
            StringJoiner items = new StringJoiner(",", "{\"items\":[", "]}");
            for (String id : a.favourites) {
                items.add("{\"id\":\"" + json(id) + "\"}");
            }
            return items.toString();
        } else if (call.equals("SetFavorite")) {
            String id = query.get("id");
            if (id == null) {
                throw new Refusal(400, "Missing id");
            }
            if (!Boolean.parseBoolean(query.get("favorite"))) {
                a.favourites.remove(id);
            } else if (!a.favourites.contains(id)) {
                a.favourites.add(id);
            }
            return "{}";
        }
        throw new Refusal(404, "Unknown call: " + call);
    }

    private Account named(String userName) {
        Account a = find(x -> x.name.equals(userName));
        if (a == null) {
            throw new IllegalArgumentException("No account named " + userName);
        }
        return a;
    }

    private Account find(Predicate<Account> test) {
        for (Account a : accounts) {
            if (test.test(a)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** Escapes the text of the first element of that name, which the app sends unescaped. */
    private static String escapeRawText(String raw, String name) {
        int start = raw.indexOf("<" + name + ">"), end = raw.indexOf("</" + name + ">", start + 1);
        if (start < 0 || end < 0) {
            return raw;
        }
        start += name.length() + 2;
        return raw.substring(0, start) + esc(raw.substring(start, end)) + raw.substring(end);
    }

    /** The text of the first element of that name anywhere in the request, or "". */
    private static String text(Element request, String name) {
        NodeList list = request.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static void element(StringBuilder s, String name, String value) {
        if (value != null) {
            s.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.toString();
    }
}
