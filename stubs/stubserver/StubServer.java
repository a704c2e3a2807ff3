package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company's REST server that the app reaches through its API setting. It answers
 * only the endpoints that the app's screens call, from memory: users, companies, sites, periods,
 * lines, parts, child parts and rejection reasons come from stubs/stub-data.json; concerns are
 * created, listed, answered and their photos served while it runs. Bodies are JSON, but the login's
 * password comes as a form field. Errors are HTTP 400 with {"Message": "..."}. It binds 127.0.0.1
 * only.
 *
 * Run: StubServer PORT [DATA_FILE]
 */
public class StubServer {

    private static final String DATE_TIME = "dd/MM/yyyy HH:mm";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<JsonObject> concerns = new ArrayList<>();
    private final Map<Integer, String> images = new HashMap<>();
    private HttpServer server;

    public StubServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 1 ? args[1] : "stubs/stub-data.json");
        stub.start(Integer.parseInt(args[0]));
        System.out.println("Stub server on http://127.0.0.1:" + stub.getPort());
    }

    /** Starts on 127.0.0.1 at the port (0 takes a free one). */
    public void start(int port) throws IOException {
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

    /** The concerns stored so far, with their photos as "RejectImg". */
    public synchronized List<JsonObject> getConcerns() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject concern : concerns) {
            JsonObject copy = select(concern, concern.entrySet().stream().map(Map.Entry::getKey).toArray(String[]::new));
            copy.addProperty("RejectImg", images.get(concern.get("PKId").getAsInt()));
            all.add(copy);
        }
        return all;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement body = null;
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            body = gson.toJsonTree(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        }
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query, body);
        } catch (BadRequest e) {
            answer = message(e.getMessage());
            send(exchange, 400, answer);
            return;
        }
        send(exchange, answer == null ? 404 : 200, answer == null ? message("Not Found") : answer);
    }

    private Object answer(String path, Map<String, String> q, JsonElement body) throws BadRequest {
        switch (path) {
            case "/api/LogIn/Login": {
                JsonObject user = find(array("Users"), "UserCode", q.get("pstrUserCode"), "Invalid User Code or Password");
                if (!user.get("Password").getAsString().equals(text(body.getAsJsonObject(), "pstrPassword"))) {
                    throw new BadRequest("Invalid User Code or Password");
                }
                return select(user, "UserCode", "UserName", "EmployeeImage");
            }
            case "/api/LogIn/ChangePassword": {
                JsonObject change = body.getAsJsonObject();
                JsonObject user = find(array("Users"), "UserCode", text(change, "UserCode"), "Unknown User");
                if (!user.get("Password").getAsString().equals(text(change, "OldPassword"))) {
                    throw new BadRequest("Old Password Is Wrong");
                }
                if (text(change, "NewPassword").isEmpty() || !text(change, "NewPassword").equals(text(change, "ConfirmPassword"))) {
                    throw new BadRequest("New Password & Confirm Password Mismatch");
                }
                user.addProperty("Password", text(change, "NewPassword"));
                return message("Password Changed Successfully");
            }
            case "/api/SelectDate/SelectCompany":
                return select(array("Companies"), "CoCode", "CoName");
            case "/api/SelectDate/SelectSite":
                return select(sites(q.get("pstrCoCode")), "SiteCode", "SiteName");
            case "/api/SelectDate/SelectControl":
                return site(q.get("pstrSiteCode")).get("Periods");
            case "/api/SelectDate/SelectDateOk": {
                JsonObject site = find(sites(q.get("pstrCoCode")), "SiteCode", q.get("pstrSiteCode"), "Unknown Site");
                find(site.getAsJsonArray("Periods"), "PKId", q.get("pintPKId"), "Unknown Accounting Period");
                return message("Company, Site And Period Selected");
            }
            case "/api/ChieselTest/GetAssemblyLines": {
                JsonArray lines = new JsonArray();
                for (JsonElement line : array("Lines")) {
                    if (text(line.getAsJsonObject(), "ParentId").equals(q.get("pIntParentId"))) {
                        lines.add(line);
                    }
                }
                return select(lines, "Value", "Text");
            }
            case "/api/ChieselTest/GetOutputItems":
                return select(find(array("Lines"), "Value", q.get("pStrStoreCode"), "Unknown Line").getAsJsonArray("Parts"), "ItemCode", "PartNo", "PartName");
            case "/api/Maintenance/GetBOMPlainList":
                return part(q.get("pStrItemCode")).get("Children");
            case "/api/AssyProduction/GetRejectionReasons":
                return array("RejectionReasons");
            case "/api/Maintenance/QualityIssueInsert":
                return insert(body.getAsJsonObject());
            case "/api/Maintenance/GetQualityIssueRecords":
                return records(null, null, "", "", q.get("pStrStatus"));
            case "/api/Maintenance/GetQualityIssueRecordsV1":
                return records(date(q.get("pdtFromDate")), date(q.get("pdtToDate")), q.get("pstrStoreCode"), q.get("pstrSource"), q.get("pStrStatus"));
            case "/api/Maintenance/QualityIssueUpdate": {
                JsonObject update = body.getAsJsonObject();
                JsonObject concern = concern(text(update, "PKId"));
                for (String answer : new String[]{"RootCause", "ICADesc", "PCADesc"}) {
                    concern.addProperty(answer, text(update, answer));
                }
                concern.addProperty("Status", "C");
                concern.addProperty("AEntryDate", new SimpleDateFormat(DATE_TIME).format(new Date()));
                return message("Record Updated Successfully");
            }
            case "/api/Maintenance/GetQualityIssueImage": {
                String image = images.get(concern(q.get("pIntPKId")).get("PKId").getAsInt());
                JsonObject answer = new JsonObject();
                answer.addProperty("RejectImg", image == null ? "" : image);
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject insert(JsonObject concern) throws BadRequest {
        for (String field : new String[]{"TrnDate", "StoreCode", "PartCode", "ChildItemCode", "RejectionCode", "Source"}) {
            if (text(concern, field).isEmpty()) {
                throw new BadRequest(field + " Is Required");
            }
        }
        if (!concern.has("Qty") || concern.get("Qty").getAsInt() <= 0) {
            throw new BadRequest("Qty Is Required");
        }
        int pkId = concerns.size() + 1;
        concern.addProperty("PKId", pkId);
        concern.addProperty("EntryDate", new SimpleDateFormat(DATE_TIME).format(new Date()));
        concern.addProperty("Status", "E");
        String image = text(concern, "RejectImg");
        concern.remove("RejectImg");
        if (!image.isEmpty()) {
            images.put(pkId, image);
        }
        concerns.add(concern);
        return message("Concern Saved Successfully");
    }

    /** Concerns whose entry day lies in [from, to] (null: any) and that match each non-empty filter. */
    private JsonArray records(Date from, Date to, String storeCode, String source, String status) throws BadRequest {
        JsonArray found = new JsonArray();
        for (JsonObject concern : concerns) {
            Date day = date(text(concern, "EntryDate").substring(0, 10));
            if ((from == null || !day.before(from)) && (to == null || !day.after(to))
                    && matches(concern, "StoreCode", storeCode) && matches(concern, "Source", source)
                    && matches(concern, "Status", status)) {
                found.add(concern);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject concern, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || text(concern, field).equalsIgnoreCase(wanted);
    }

    private JsonObject concern(String pkId) throws BadRequest {
        for (JsonObject concern : concerns) {
            if (text(concern, "PKId").equals(pkId)) {
                return concern;
            }
        }
        throw new BadRequest("Unknown Concern " + pkId);
    }

    private JsonArray sites(String coCode) throws BadRequest {
        return find(array("Companies"), "CoCode", coCode, "Unknown Company").getAsJsonArray("Sites");
    }

    private JsonObject site(String siteCode) throws BadRequest {
        for (JsonElement company : array("Companies")) {
            for (JsonElement site : company.getAsJsonObject().getAsJsonArray("Sites")) {
                if (text(site.getAsJsonObject(), "SiteCode").equals(siteCode)) {
                    return site.getAsJsonObject();
                }
            }
        }
        throw new BadRequest("Unknown Site");
    }

    private JsonObject part(String itemCode) throws BadRequest {
        for (JsonElement line : array("Lines")) {
            for (JsonElement part : line.getAsJsonObject().getAsJsonArray("Parts")) {
                if (text(part.getAsJsonObject(), "ItemCode").equals(itemCode)) {
                    return part.getAsJsonObject();
                }
            }
        }
        throw new BadRequest("Unknown Item Code");
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray items, String field, String value, String error) throws BadRequest {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), field).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new BadRequest(error);
    }

    /** The items with only the given fields. */
    private static JsonArray select(JsonArray items, String... fields) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : items) {
            selected.add(select(item.getAsJsonObject(), fields));
        }
        return selected;
    }

    private static JsonObject select(JsonObject item, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, item.get(field));
        }
        return copy;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Date date(String text) throws BadRequest {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException | NullPointerException e) {
            throw new BadRequest("Invalid Date " + text);
        }
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("Message", text);
        return message;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }
}
