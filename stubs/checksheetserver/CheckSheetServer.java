/*
 * Stand-in for the company's check-sheet server, which can't be had here. It serves the app's
 * calls at ApiService's paths from stubs/checksheet-data.json and keeps the answers and closed
 * issues in memory while it runs. Start it by hand with
 *     mvn -q test-compile exec:exec@stub-server
 * (port 8080); the tests start it in-process on a free port.
 */
package checksheetserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CheckSheetServer {

    static final String NO_RECORDS = "No Records Found!";
    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";

    static class Data {
        List<User> Users;
        List<ParentStation> ParentStations;
        List<Machine> Machines;
    }

    static class User {
        String UserName, Password;
        int AssyParentStation;
    }

    static class ParentStation {
        int ParentStation;
        List<String> AssyStations;
    }

    static class Machine {
        String Machine, MachineFamily, AssyStation;
        List<Item> CheckList;
    }

    static class Item {
        String CheckListCode, CheckListDesc, InspectionMethod;
    }

    /** One answer to a checklist item, and the close of its issue once closed. */
    static class Answer {
        String CheckValue, CheckRemark, DeviceId, IssueCloseRemark, IssueCloseDate;
    }

    /**
     * A refused call: its status and the message that goes out as {"Message": ...}. Refusals of
     * the user or session are 403, not 401: the JDK's HttpURLConnection, which Retrofit uses off a
     * device, throws on a 401 to a request with a body instead of handing on the response.
     */
    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final Set<String> sessions = new HashSet<>();
    /** Answers by machine, then date (MM/dd/yyyy), then checklist code. */
    private final Map<String, Map<String, Map<String, Answer>>> answers = new HashMap<>();

    public CheckSheetServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            reply = answer(exchange);
        } catch (Failure failure) {
            status = failure.status;
            reply = Collections.singletonMap("Message", failure.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = Collections.singletonMap("Message", "Bad request: " + e.getMessage());
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(HttpExchange exchange) throws Failure, IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        if (path.equals("/Login")) {
            Map<String, String> form = decode(body(exchange));
            return login(form.get("UserName"), form.get("Password"));
        }
        if (!sessions.contains(String.valueOf(exchange.getRequestHeaders().getFirst("SessionId")))) {
            throw new Failure(403, INVALID_SESSION);
        }
        switch (path) {
            case "/GetMachineNames":
                List<Object> names = new ArrayList<>();
                for (Machine machine : data.Machines) {
                    names.add(row("MachineName", machine.Machine));
                }
                return names;
            case "/GetAssemblyStations":
                return assemblyStations(Integer.parseInt(query.get("ParentStation")));
            case "/GetAllAssyMachinesV1":
                return machinesOf(query.get("AssyStation"));
            case "/GetFixtureCheckList":
                return pendingItems(machine(query.get("Machine")));
            case "/PostFixtureCheckListEntry":
                return postEntry(machine(query.get("Machine")), query.get("DeviceId"), readJson(exchange));
            case "/GetFixtureCheckListView":
                return dayView(machine(query.get("Machine")), date(query.get("TrnDate")));
            case "/GetFixtureCheckIssueView":
                return openIssues(machine(query.get("Machine")), date(query.get("TrnDate")));
            case "/PostCloseFixtureIssue":
                return closeIssue(readJson(exchange));
            default:
                throw new Failure(404, "Unknown call: " + path);
        }
    }

    private Object login(String userName, String password) throws Failure {
        for (User user : data.Users) {
            if (user.UserName.equalsIgnoreCase(String.valueOf(userName)) && user.Password.equals(password)) {
                String sessionId = UUID.randomUUID().toString();
                sessions.add(sessionId);
                Map<String, Object> reply = row("SessionId", sessionId);
                reply.put("AssyParentStation", user.AssyParentStation);
                return reply;
            }
        }
        throw new Failure(403, "Invalid User Name or Password.");
    }

    private Object assemblyStations(int parentStation) throws Failure {
        List<Object> rows = new ArrayList<>();
        for (ParentStation station : data.ParentStations) {
            if (station.ParentStation == parentStation) {
                for (String line : station.AssyStations) {
                    rows.add(row("AssyStation", line));
                }
            }
        }
        return nonEmpty(rows);
    }

    private Object machinesOf(String assyStation) throws Failure {
        List<Object> rows = new ArrayList<>();
        for (Machine machine : data.Machines) {
            if (machine.AssyStation.equals(assyStation)) {
                Map<String, Object> row = row("Machine", machine.Machine);
                row.put("MachineFamily", machine.MachineFamily);
                row.put("AssyStation", machine.AssyStation);
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            throw new Failure(404, "Unknown assembly line: " + assyStation);
        }
        return rows;
    }

    private Object pendingItems(Machine machine) throws Failure {
        Map<String, Answer> today = answersOf(machine, today());
        List<Object> rows = new ArrayList<>();
        for (Item item : machine.CheckList) {
            if (!today.containsKey(item.CheckListCode)) {
                rows.add(itemRow(item));
            }
        }
        return nonEmpty(rows);
    }

    private Object postEntry(Machine machine, String deviceId, Map<String, Object> body) throws Failure {
        Item item = item(machine, (String) body.get("CheckListCode"));
        Answer answer = new Answer();
        answer.CheckValue = (String) body.get("CheckValue");
        answer.CheckRemark = (String) body.get("CheckRemark");
        answer.DeviceId = deviceId;
        answersOf(machine, today()).put(item.CheckListCode, answer);
        return body;
    }

    private Object dayView(Machine machine, String date) throws Failure {
        Map<String, Answer> day = answersOf(machine, date);
        List<Object> rows = new ArrayList<>();
        for (Item item : machine.CheckList) {
            Answer answer = day.get(item.CheckListCode);
            if (answer != null) {
                Map<String, Object> row = answerRow(item, answer);
                row.put("IssueCloseRemark", answer.IssueCloseRemark);
                row.put("IssueCloseDate", answer.IssueCloseDate);
                rows.add(row);
            }
        }
        return nonEmpty(rows);
    }

    private Object openIssues(Machine machine, String date) throws Failure {
        Map<String, Answer> day = answersOf(machine, date);
        List<Object> rows = new ArrayList<>();
        for (Item item : machine.CheckList) {
            Answer answer = day.get(item.CheckListCode);
            if (answer != null && "N".equalsIgnoreCase(answer.CheckValue) && answer.IssueCloseDate == null) {
                rows.add(answerRow(item, answer));
            }
        }
        return nonEmpty(rows);
    }

    private Object closeIssue(Map<String, Object> body) throws Failure {
        Machine machine = machine((String) body.get("MachineCode"));
        Item item = item(machine, (String) body.get("CheckListCode"));
        Answer answer = answersOf(machine, date((String) body.get("TrnDate"))).get(item.CheckListCode);
        if (answer == null || !"N".equalsIgnoreCase(answer.CheckValue) || answer.IssueCloseDate != null) {
            throw new Failure(404, "No open issue for " + item.CheckListCode);
        }
        answer.IssueCloseRemark = (String) body.get("IssueCloseRemark");
        answer.IssueCloseDate = today();
        return body;
    }

    private Machine machine(String name) throws Failure {
        for (Machine machine : data.Machines) {
            if (machine.Machine.equalsIgnoreCase(String.valueOf(name))) {
                return machine;
            }
        }
        throw new Failure(404, "Unknown machine: " + name);
    }

    private Item item(Machine machine, String code) throws Failure {
        for (Item item : machine.CheckList) {
            if (item.CheckListCode.equals(code)) {
                return item;
            }
        }
        throw new Failure(404, "Unknown checklist code: " + code);
    }

    private Map<String, Answer> answersOf(Machine machine, String date) {
        return answers.computeIfAbsent(machine.Machine, m -> new HashMap<>()).computeIfAbsent(date, d -> new HashMap<>());
    }

    private static Map<String, Object> itemRow(Item item) {
        Map<String, Object> row = row("CheckListCode", item.CheckListCode);
        row.put("CheckListDesc", item.CheckListDesc);
        row.put("InspectionMethod", item.InspectionMethod);
        return row;
    }

    private static Map<String, Object> answerRow(Item item, Answer answer) {
        Map<String, Object> row = itemRow(item);
        row.put("CheckValue", answer.CheckValue);
        row.put("CheckRemark", answer.CheckRemark);
        return row;
    }

    private static Map<String, Object> row(String key, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key, value);
        return row;
    }

    private static List<Object> nonEmpty(List<Object> rows) throws Failure {
        if (rows.isEmpty()) {
            throw new Failure(404, NO_RECORDS);
        }
        return rows;
    }

    private static String today() {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    /** The screens send MM/dd/yyyy; the answers are kept under that form, zero-padded. */
    private static String date(String text) throws Failure {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        format.setLenient(false);
        try {
            return format.format(format.parse(String.valueOf(text)));
        } catch (ParseException e) {
            throw new Failure(400, "Invalid date: " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readJson(HttpExchange exchange) throws IOException {
        return gson.fromJson(body(exchange), Map.class);
    }

    private static String body(HttpExchange exchange) throws IOException {
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CheckSheetServer server = new CheckSheetServer(port, args.length > 1 ? args[1] : "stubs/checksheet-data.json");
        System.out.println("Check-sheet stand-in server listening on http://localhost:" + server.getPort());
    }
}
