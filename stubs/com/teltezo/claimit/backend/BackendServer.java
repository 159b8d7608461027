// Stand-in for the trial app's backend server (the admin host of ClaimItApiModule's base URL and
// the trial sub-domain it hands out), which can't be had. A small working server on the JDK's
// com.sun.net.httpserver: it serves every endpoint of domain.abstraction.IClaimITApi under /api/
// with the request and reply shapes the app's code sends and reads, keeps participants and their
// state in memory, and loads the made-up trial from trial.json beside this file (read from the
// file system; see defaultData()). Its verifyParticipantID answer names its own address as the
// sub-domain, so an app pointed at it through RetrofitUrlManager's global domain keeps talking
// to it. It sends no push messages.
package com.teltezo.claimit.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Start it with {@link #start(int)} (0 picks a free port), point the app at {@link #url()}, and
 * {@link #stop()} it when done. The methods below {@code stop()} read what the app stored and let
 * a test act as the study team.
 */
public final class BackendServer {

    /** The server's date and time pattern, for every date the app sends or reads. */
    static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /** The text the app's interceptor recognises as a rejected access token. */
    static final String INVALID_TOKEN = "Access token provided is not valid.";
    private static final String DATA_FILE = "stubs/com/teltezo/claimit/backend/trial.json";
    /** Desk of the screening-appointment chat with lab staff. */
    private static final int LAB_DESK = 3;

    private static final class Session {
        final Participant participant;
        final String accessToken;
        final String refreshToken;
        Instant expires;

        Session(Participant participant, String accessToken, String refreshToken, Instant expires) {
            this.participant = participant;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expires = expires;
        }
    }

    private static final class StoredFile {
        final String name;
        final String contentType;
        final byte[] data;

        StoredFile(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A parsed request: query, form or multipart fields, or a JSON body. */
    private static final class Request {
        final Map<String, String> query;
        final Map<String, String> form = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonObject json = new JsonObject();

        Request(Map<String, String> query) {
            this.query = query;
        }

        String field(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            for (Part part : parts) {
                if (name.equals(part.name) && part.filename == null) {
                    return part.text();
                }
            }
            return Trial.text(json, name);
        }

        Part file() {
            for (Part part : parts) {
                if (part.filename != null) {
                    return part;
                }
            }
            return null;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final Trial trial;
    private final Appointments appointments;
    private final Object lock = new Object();
    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<JsonObject> passwordResets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastMessageId;

    private BackendServer(int port, Path data) throws IOException {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // URLs in the data file name the server as ${server}; it is only known once bound.
        JsonObject root = JsonParser.parseString(text.replace("${server}", url)).getAsJsonObject();
        trial = new Trial(root.getAsJsonObject("trial"));
        appointments = new Appointments(trial);
        appointments.setBaseUrl(url);
        for (JsonElement e : root.getAsJsonArray("participants")) {
            JsonObject profile = e.getAsJsonObject();
            String id = Participant.digits(profile.get("participantID").getAsString());
            participants.put(id, new Participant(id, profile, token()));
        }
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with the trial data of {@link #defaultData()}. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultData());
    }

    /** Starts a server on 127.0.0.1 with the given trial data file; port 0 picks a free port. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    /**
     * The trial data file: the system property {@code claimit.backend.data} if set, else
     * stubs/com/teltezo/claimit/backend/trial.json under the working directory or the nearest
     * parent directory that has it.
     */
    public static Path defaultData() {
        String property = System.getProperty("claimit.backend.data");
        if (property != null) {
            return Paths.get(property);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            if (Files.exists(dir.resolve(DATA_FILE))) {
                return dir.resolve(DATA_FILE);
            }
        }
        return Paths.get(DATA_FILE);
    }

    /** The server's address, e.g. "http://127.0.0.1:41234/"; the API is under "api/". */
    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** {@code java ... BackendServer [port [trial.json]]}; port 0 (the default) picks a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultData();
        BackendServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.url() + " (API under " + server.url()
                + "api/, trial data " + data + ")");
    }

    // ---- what a test can read or do -------------------------------------------------------

    /** The participant's password, or null before one is set. */
    public String password(String participantID) {
        synchronized (lock) {
            return participant(participantID).password;
        }
    }

    /** Bodies of the participant's accepted updateData calls, oldest first. */
    public List<JsonObject> uploads(String participantID) {
        synchronized (lock) {
            return copy(participant(participantID).uploads);
        }
    }

    /** Bodies of the participant's accepted storeActivity calls, oldest first. */
    public List<JsonObject> activities(String participantID) {
        synchronized (lock) {
            return copy(participant(participantID).activities);
        }
    }

    /** Help-desk messages of one desk (coordinator type), oldest first. */
    public List<JsonObject> messages(String participantID, int desk) {
        synchronized (lock) {
            return copy(participant(participantID).messages.getOrDefault(desk, new ArrayList<>()));
        }
    }

    /** The participant's appointments as the details calls describe them, cancelled ones too. */
    public List<JsonObject> appointments(String participantID) {
        synchronized (lock) {
            Participant p = participant(participantID);
            List<JsonObject> list = new ArrayList<>();
            for (Appointments.Appointment a : appointments.appointments) {
                if (a.participant == p) {
                    list.add(appointments.details(a));
                }
            }
            return list;
        }
    }

    /** The "data" the next syncDataAndriod call would answer for the participant. */
    public JsonObject syncData(String participantID) {
        synchronized (lock) {
            return trial.sync(participant(participantID));
        }
    }

    /** The signed consent {file_name, url, mime_type}, or null. */
    public JsonObject consent(String participantID) {
        synchronized (lock) {
            JsonObject consent = participant(participantID).consent;
            return consent == null ? null : consent.deepCopy();
        }
    }

    /** Answers given in the check-in chat pages: {participantID, task, answer, date}. */
    public List<JsonObject> chatbotAnswers(String participantID) {
        synchronized (lock) {
            return copy(participant(participantID).chatbotAnswers);
        }
    }

    /** Forgotten-password requests: {email, participantID, date}. */
    public List<JsonObject> passwordResets() {
        synchronized (lock) {
            return copy(passwordResets);
        }
    }

    /** Whether the session of this access token is open (signed in, not logged out, not expired). */
    public boolean sessionOpen(String accessToken) {
        synchronized (lock) {
            Session s = sessions.get(accessToken);
            return s != null && !s.expires.isBefore(Instant.now());
        }
    }

    /** The bytes of a file this server handed out the URL of, or null. */
    public byte[] file(String fileUrl) {
        synchronized (lock) {
            StoredFile file = fileAt(fileUrl.startsWith(url) ? "/" + fileUrl.substring(url.length()) : fileUrl);
            return file == null ? null : file.data.clone();
        }
    }

    /** The study team answers on a help desk; the app sees it on its next fetch. */
    public void staffReply(String participantID, int desk, String text) {
        synchronized (lock) {
            addMessage(participant(participantID), desk, text, true);
        }
    }

    /** The study team books the participant's appointment task (confirmed or not); its confirmation ID. */
    public String bookAppointment(String participantID, long taskID, boolean confirmed) {
        synchronized (lock) {
            return appointments.book(participant(participantID), taskID, confirmed).confirmationId;
        }
    }

    /** The lab confirms the participant's booked appointment of that task; its requisition form is then served. */
    public void confirmAppointment(String participantID, long taskID) {
        synchronized (lock) {
            Participant p = participant(participantID);
            for (Appointments.Appointment a : appointments.appointments) {
                if (a.participant == p && a.taskId == taskID && a.status.equals("created")) {
                    a.status = "confirmed";
                    a.confirmedDate = LocalDateTime.now().format(SERVER_TIME);
                    a.questConfirmationId = "Q" + a.confirmationId.substring(1);
                }
            }
        }
    }

    /** The participant's sessions end on the server, as when their tokens expire. */
    public void endSessions(String participantID) {
        synchronized (lock) {
            Participant p = participant(participantID);
            sessions.values().removeIf(s -> s.participant == p);
        }
    }

    /** The study team approves a task that waits for them; the next sync reports it. */
    public void approveTask(String participantID, long taskID) {
        synchronized (lock) {
            Participant p = participant(participantID);
            if (!trial.tasks.containsKey(taskID)) {
                throw new IllegalArgumentException("Unknown task " + taskID);
            }
            p.approvedTasks.add(taskID);
            p.version++;
        }
    }

    /**
     * The participant has reached a stage: the stages before it completed and this one active,
     * all as of now; the next sync reports it.
     */
    public void startStage(String participantID, int stageID) {
        synchronized (lock) {
            Participant p = participant(participantID);
            String now = LocalDateTime.now().format(SERVER_TIME);
            for (int id : trial.stages.keySet()) {
                if (id <= stageID) {
                    JsonObject stage = new JsonObject();
                    stage.addProperty("stageID", id);
                    stage.addProperty("active", id == stageID);
                    stage.addProperty("startDate", now);
                    stage.addProperty("completed_date", id < stageID ? now : "");
                    p.stages.put(id, stage);
                }
            }
            p.version++;
        }
    }

    /** The study team puts the participant's trial on hold (or lifts it); the next sync reports it. */
    public void setOnHold(String participantID, boolean onHold, String message) {
        synchronized (lock) {
            Participant p = participant(participantID);
            p.onHold = onHold;
            p.onHoldMessage = message == null ? "" : message;
            p.version++;
        }
    }

    private Participant participant(String participantID) {
        Participant p = participants.get(Participant.digits(participantID));
        if (p == null) {
            throw new IllegalArgumentException("Unknown participant " + participantID);
        }
        return p;
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : list) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    // ---- HTTP ---------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("GET")) {
                get(exchange, path, query);
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                throw ApiError.http(405, "Use POST.");
            }
            String name = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
            Request request = parse(exchange, query);
            JsonElement reply;
            synchronized (lock) {
                reply = dispatch(name, request);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            send(exchange, e.httpStatus, "application/json; charset=utf-8", e.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject body = ApiError.failure("The request could not be read: " + e.getMessage());
            send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonElement dispatch(String name, Request r) {
        switch (name) {
            case "getAppVersion":
                return appVersion(r.field("device_type"));
            case "getTrialData": {
                session(r.field("access_token"));
                JsonObject data = new JsonObject();
                data.addProperty("json", trial.trialDataJson());
                return ok("", data);
            }
            case "verifyParticipantID": {
                Participant p = participants.get(Participant.digits(r.field("participantID")));
                if (p == null || p.id.isEmpty()) {
                    throw ApiError.fail("The participant ID is not valid.");
                }
                return ok("", user(p));
            }
            case "setPassword":
                return setPassword(r.json);
            case "auth":
                return auth(r);
            case "refreshToken":
                return refresh(r);
            case "logOut": {
                session(r.field("access_token"));
                sessions.remove(r.field("access_token"));
                return ok("You have been logged out.", null);
            }
            case "participantchangePassword":
                return changePassword(r);
            case "participantforgotPassword":
                return forgotPassword(r.field("email"));
            case "syncDataAndriod": {
                Participant p = session(r.field("access_token"));
                try {
                    Integer.parseInt(r.field("versionID").trim());
                } catch (NumberFormatException e) {
                    throw ApiError.fail("versionID must be a number.");
                }
                Trial.checkDate("currentTime", r.field("currentTime"), false);
                return ok("", trial.sync(p));
            }
            case "updateData": {
                Participant p = session(r.field("access_token"));
                trial.store(p, r.json);
                JsonObject data = new JsonObject();
                data.addProperty("version", p.version);
                data.addProperty("needToSync", false);
                return ok("Data updated.", data);
            }
            case "storeActivity":
                return storeActivity(r.json);
            case "getHelpdeskData":
            case "updateHelpdeskData":
                return helpDesk(r, name.equals("updateHelpdeskData"));
            case "fileUpload": {
                Participant p = session(r.field("access_token"));
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(r.field("file_content"));
                } catch (IllegalArgumentException e) {
                    throw ApiError.fail("file_content must be base64 text.");
                }
                return uploaded(storeFile(p, r.field("file_name"), null, data));
            }
            case "fileUploadMultipart": {
                Participant p = session(r.field("access_token"));
                Part file = r.file();
                if (file == null) {
                    throw ApiError.fail("A file part is required.");
                }
                String fileName = r.field("file_name").isEmpty() ? file.filename : r.field("file_name");
                return uploaded(storeFile(p, fileName, file.contentType, file.data));
            }
            case "subjects/save-signature":
                return saveSignature(r);
            case "getIcfFile":
                return icfFile(r);
            case "documentUpdate":
                return documentUpdate(r);
            case "getParticipantAppointments": {
                Participant p = session(r.field("access_token"));
                sameParticipant(p, r.field("uuid"), false);
                return appointments.list(p);
            }
            case "getPSCByLocation":
                appointmentSession(r.json);
                return appointments.locations(r.json);
            case "getAvailableAppointment":
                appointmentSession(r.json);
                return appointments.available(r.json);
            case "createAppointment":
                return appointments.create(appointmentSession(r.json), r.json);
            case "modifyAppointment":
                return appointments.modify(appointmentSession(r.json), r.json);
            case "confirmAppointment":
                return appointments.confirm(envelopeSession(r.json), r.json);
            case "updateAppointment":
                return appointments.update(envelopeSession(r.json), r.json);
            case "getAppointmentDetailsByConfirmation":
                return appointments.byConfirmation(appointmentSession(r.json), r.json);
            case "getAppointmentDetailsByUuid":
                return appointments.byParticipant(envelopeSession(r.json));
            default:
                break;
        }
        throw ApiError.http(404, "Unknown endpoint " + name + ".");
    }

    // ---- accounts -----------------------------------------------------------------------

    private JsonObject appVersion(String deviceType) {
        JsonObject versions = trial.def.getAsJsonObject("appVersion");
        String type = deviceType.toLowerCase(Locale.ENGLISH);
        if (!versions.has(type)) {
            throw ApiError.fail("Unknown device type \"" + deviceType + "\".");
        }
        JsonObject data = new JsonObject();
        data.addProperty("version_no", versions.get(type).getAsString());
        data.addProperty("device_type", type);
        return ok("", data);
    }

    private JsonObject setPassword(JsonObject body) {
        Participant p = participants.get(Participant.digits(Trial.text(body, "participantID")));
        if (p == null || p.id.isEmpty()) {
            throw ApiError.fail("The participant ID is not valid.");
        }
        String password = Trial.text(body, "password");
        if (password.isEmpty()) {
            throw ApiError.fail("Password is required.");
        }
        Trial.checkDate("clientTime", Trial.text(body, "clientTime"), false);
        if (p.password == null) {
            if (password.trim().length() < 6) {
                throw ApiError.fail("The password must have at least 6 characters.");
            }
            p.password = password;
        } else if (!p.password.equals(password)) {
            throw ApiError.fail("The password is incorrect.");
        }
        String previousTimezone = p.timezone;
        if (!Trial.text(body, "timezone").isEmpty()) {
            p.timezone = Trial.text(body, "timezone");
        }
        p.deviceToken = Trial.text(body, "deviceToken");
        p.deviceType = Trial.text(body, "deviceType");
        if (body.has("diagnostics") && body.get("diagnostics").isJsonObject()) {
            p.diagnostics = body.getAsJsonObject("diagnostics");
        }
        return ok("", token(p, newSession(p), previousTimezone));
    }

    private JsonObject auth(Request r) {
        String email = r.field("email");
        for (Participant p : participants.values()) {
            if (!email.isEmpty() && p.profile("email").equalsIgnoreCase(email)) {
                if (p.password == null || !p.password.equals(r.field("password"))) {
                    break;
                }
                p.deviceToken = r.field("device_token");
                p.deviceType = r.field("type");
                newSession(p);
                return user(p);
            }
        }
        throw ApiError.http(401, "The email or password is incorrect.");
    }

    /** Extends the session of a refresh token; with a date it answers as getRefreshToken reads it. */
    private JsonObject refresh(Request r) {
        boolean envelope = !r.field("date").isEmpty();
        if (envelope) {
            Trial.checkDate("date", r.field("date"), true);
        }
        for (Session s : sessions.values()) {
            if (s.refreshToken.equals(r.field("refresh_token"))) {
                s.expires = Instant.now().plusSeconds(trial.def.get("tokenLifetimeSeconds").getAsLong());
                if (!envelope) {
                    return user(s.participant);
                }
                JsonObject data = new JsonObject();
                data.addProperty("access_token", s.accessToken);
                data.addProperty("refresh_token", s.refreshToken);
                data.addProperty("expiration", expiration(s));
                return ok("", data);
            }
        }
        if (envelope) {
            throw ApiError.fail("The refresh token is not valid.");
        }
        throw ApiError.http(401, "The refresh token is not valid.");
    }

    private JsonObject changePassword(Request r) {
        Participant p = session(r.field("access_token"));
        sameParticipant(p, r.field("uuid"), false);
        if (p.password == null || !p.password.equals(r.field("old_password"))) {
            throw ApiError.fail("The old password is incorrect.");
        }
        if (r.field("new_password").trim().length() < 6) {
            throw ApiError.fail("The new password must have at least 6 characters.");
        }
        p.password = r.field("new_password");
        return ok("Your password has been changed.", null);
    }

    private JsonObject forgotPassword(String email) {
        if (email.trim().isEmpty()) {
            throw ApiError.fail("Email is required.");
        }
        for (Participant p : participants.values()) {
            if (p.profile("email").equalsIgnoreCase(email.trim())) {
                JsonObject reset = new JsonObject();
                reset.addProperty("email", p.profile("email"));
                reset.addProperty("participantID", p.formatted());
                reset.addProperty("date", now());
                passwordResets.add(reset);
                return ok("Instructions to reset your password have been sent to " + p.profile("email") + ".", null);
            }
        }
        throw ApiError.fail("No participant has the email " + email.trim() + ".");
    }

    private Session newSession(Participant p) {
        Session s = new Session(p, token(), token(),
                Instant.now().plusSeconds(trial.def.get("tokenLifetimeSeconds").getAsLong()));
        sessions.put(s.accessToken, s);
        return s;
    }

    private Participant session(String accessToken) {
        Session s = sessions.get(accessToken);
        if (s == null || s.expires.isBefore(Instant.now())) {
            throw ApiError.fail(INVALID_TOKEN);
        }
        return s.participant;
    }

    /** The uuid sent must be the token's participant (formatted or not). */
    private void sameParticipant(Participant p, String uuid, boolean respcode) {
        if (!p.id.equals(Participant.digits(uuid))) {
            String message = "The participant does not match the access token.";
            throw respcode ? ApiError.resp("403", message) : ApiError.fail(message);
        }
    }

    /** Token and uuid check for the appointment calls whose replies carry a respcode. */
    private Participant appointmentSession(JsonObject body) {
        Participant p;
        try {
            p = session(Trial.text(body, "access_token"));
        } catch (ApiError e) {
            throw ApiError.resp("401", INVALID_TOKEN);
        }
        sameParticipant(p, Trial.text(body, "uuid"), true);
        return p;
    }

    /** Token and uuid check for the appointment calls whose replies carry a status. */
    private Participant envelopeSession(JsonObject body) {
        Participant p = session(Trial.text(body, "access_token"));
        sameParticipant(p, Trial.text(body, "uuid"), false);
        return p;
    }

    /** The participant as verifyParticipantID describes them. */
    private JsonObject user(Participant p) {
        JsonObject user = new JsonObject();
        user.addProperty("participantID", p.formatted());
        user.addProperty("firstName", p.profile("firstName"));
        user.addProperty("lastName", p.profile("lastName"));
        user.addProperty("email", p.profile("email"));
        user.addProperty("subDomain", url);
        user.addProperty("eicContent", trial.def.has("eicContent") ? trial.def.get("eicContent").toString() : "");
        user.addProperty("token", p.signatureToken);
        user.addProperty("firstLogin", p.password == null);
        return user;
    }

    /** The session data setPassword answers. */
    private JsonObject token(Participant p, Session s, String previousTimezone) {
        JsonObject def = trial.def;
        JsonObject token = new JsonObject();
        token.addProperty("access_token", s.accessToken);
        token.addProperty("refresh_token", s.refreshToken);
        token.addProperty("expiration", expiration(s));
        token.add("locations", def.get("locations").deepCopy());
        token.add("helpDesk", def.get("helpDesk").deepCopy());
        token.addProperty("timeOut", def.get("timeOut").getAsLong());
        token.addProperty("participantID", p.formatted());
        token.addProperty("screeningId", p.profile.has("screeningId") ? p.profile.get("screeningId").getAsInt() : 0);
        for (String key : new String[]{"firstName", "lastName", "language", "email", "phone", "fatherLastName", "dateOfBirth"}) {
            token.addProperty(key, p.profile(key));
        }
        token.addProperty("previousTimezone", previousTimezone == null ? "" : previousTimezone);
        token.addProperty("trialID", String.valueOf(trial.trialId));
        token.addProperty("trialName", trial.name());
        token.addProperty("isTrialHasAppointments", Trial.bool(def, "isTrialHasAppointments"));
        token.addProperty("hasEicDocuments", Trial.bool(def, "hasEicDocuments"));
        token.addProperty("disableHelpButton", Trial.bool(def, "disableHelpButton"));
        token.add("chat", def.get("chat").deepCopy());
        return token;
    }

    private static String expiration(Session s) {
        return LocalDateTime.ofInstant(s.expires, ZoneOffset.UTC).format(SERVER_TIME);
    }

    // ---- trial, activity, help desk --------------------------------------------------------

    private JsonObject storeActivity(JsonObject body) {
        Participant p = session(Trial.text(body, "access_token"));
        sameParticipant(p, Trial.text(body, "uuid"), false);
        if (!Trial.text(body, "trialID").equals(String.valueOf(trial.trialId))) {
            throw ApiError.fail("The trial ID is not valid.");
        }
        String date = Trial.text(body, "date");
        Trial.checkDate("date", date, true);
        if (Trial.text(body, "subject").isEmpty()) {
            throw ApiError.fail("subject is required.");
        }
        long taskId;
        try {
            taskId = body.has("taskID") ? body.get("taskID").getAsLong() : 0;
        } catch (RuntimeException e) {
            throw ApiError.fail("taskID must be a number.");
        }
        if (taskId != 0 && !trial.tasks.containsKey(taskId)) {
            throw ApiError.fail("Unknown task ID " + taskId + ".");
        }
        JsonObject activity = body.deepCopy();
        activity.remove("access_token");
        p.activities.add(activity);
        if (taskId != 0 && Trial.text(body, "subject").equalsIgnoreCase("Task Completed")) {
            trial.completeFromActivity(p, taskId, date);
        }
        return ok("Activity stored.", null);
    }

    /** getHelpdeskData and updateHelpdeskData: the desk's messages after the given id. */
    private JsonObject helpDesk(Request r, boolean post) {
        Participant p = session(r.field("access_token"));
        sameParticipant(p, r.field("uuid"), false);
        int desk;
        try {
            desk = Integer.parseInt(r.field("coordinator_type").trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("coordinator_type is required.");
        }
        if (!desks().contains(desk)) {
            throw ApiError.fail("Unknown help desk " + desk + ".");
        }
        long after = 0;
        if (!r.field("id").isEmpty()) {
            try {
                after = Long.parseLong(r.field("id").trim());
            } catch (NumberFormatException e) {
                throw ApiError.fail("id must be a message id.");
            }
        }
        if (post) {
            if (r.field("message").trim().isEmpty()) {
                throw ApiError.fail("Message is required.");
            }
            addMessage(p, desk, r.field("message"), false);
        }
        JsonArray list = new JsonArray();
        for (JsonObject message : p.messages.getOrDefault(desk, new ArrayList<>())) {
            if (message.get("id").getAsLong() > after) {
                list.add(message.deepCopy());
            }
        }
        return ok("", list);
    }

    private List<Integer> desks() {
        List<Integer> desks = new ArrayList<>();
        for (JsonElement e : trial.def.getAsJsonArray("helpDesk")) {
            desks.add(e.getAsJsonObject().get("helpDeskID").getAsInt());
        }
        desks.add(LAB_DESK);
        return desks;
    }

    private void addMessage(Participant p, int desk, String text, boolean fromStaff) {
        if (!desks().contains(desk)) {
            throw new IllegalArgumentException("Unknown help desk " + desk);
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", ++lastMessageId);
        message.addProperty("message", text);
        message.addProperty("createdAt", LocalDateTime.now(ZoneOffset.UTC).format(SERVER_TIME));
        if (fromStaff) {
            JsonObject staff = trial.def.getAsJsonObject("staff").getAsJsonObject(String.valueOf(desk));
            message.addProperty("adminID", Trial.text(staff, "adminID"));
            JsonObject admin = new JsonObject();
            admin.addProperty("name", Trial.text(staff, "name"));
            admin.addProperty("lastName", Trial.text(staff, "lastName"));
            message.add("admin", admin);
        }
        p.messages.computeIfAbsent(desk, d -> new ArrayList<>()).add(message);
    }

    // ---- files and documents ----------------------------------------------------------------

    private String storeFile(Participant p, String fileName, String contentType, byte[] data) {
        if (fileName == null || fileName.trim().isEmpty()) {
            throw ApiError.fail("file_name is required.");
        }
        if (data.length == 0) {
            throw ApiError.fail("The file is empty.");
        }
        String name = fileName.trim().replaceAll("[^A-Za-z0-9._-]", "_");
        String type = contentType;
        if (type == null || type.contains("*")) {
            type = name.toLowerCase(Locale.ENGLISH).endsWith(".pdf") ? "application/pdf"
                    : name.toLowerCase(Locale.ENGLISH).endsWith(".png") ? "image/png"
                    : name.toLowerCase(Locale.ENGLISH).matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        }
        String id = token().substring(0, 16);
        files.put(id, new StoredFile(name, type, data));
        return url + "files/" + id + "/" + name;
    }

    private static JsonObject uploaded(String fileUrl) {
        JsonObject data = new JsonObject();
        data.addProperty("url", fileUrl);
        return ok("File uploaded.", data);
    }

    private JsonObject saveSignature(Request r) {
        Participant signer = null;
        for (Participant p : participants.values()) {
            if (p.signatureToken.equals(r.query.get("token"))) {
                signer = p;
            }
        }
        if (signer == null) {
            throw ApiError.fail("The signature token is not valid.");
        }
        if (!"pdf".equalsIgnoreCase(r.query.get("file_type"))) {
            throw ApiError.fail("file_type must be pdf.");
        }
        Part file = r.file();
        if (file == null) {
            throw ApiError.fail("A file part is required.");
        }
        String fileUrl = storeFile(signer, file.filename.isEmpty() ? "consent.pdf" : file.filename, "application/pdf", file.data);
        JsonObject consent = new JsonObject();
        consent.addProperty("file_name", fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
        consent.addProperty("url", fileUrl);
        consent.addProperty("mime_type", "application/pdf");
        signer.consent = consent;
        return ok("Signature saved.", null);
    }

    private JsonObject icfFile(Request r) {
        Participant p = session(r.field("access_token"));
        sameParticipant(p, r.field("subject_id"), false);
        if (!r.field("trial_id").equals(String.valueOf(trial.trialId))) {
            throw ApiError.fail("The trial ID is not valid.");
        }
        JsonArray documents = new JsonArray();
        for (JsonElement e : trial.documents()) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            JsonObject signed = p.signedDocuments.get(doc.get("trial_documents_version_id").getAsInt());
            doc.addProperty("status", signed == null ? "incomplete" : "complete");
            doc.addProperty("file", signed == null ? "" : Trial.text(signed, "file"));
            doc.addProperty("signed_date", signed == null ? "" : Trial.text(signed, "signed_date"));
            documents.add(doc);
        }
        JsonObject reply = ok("", p.consent == null ? new JsonObject() : p.consent.deepCopy());
        reply.add("data_documents", documents);
        return reply;
    }

    private JsonObject documentUpdate(Request r) {
        Participant p = session(r.field("access_token"));
        int id;
        try {
            id = Integer.parseInt(r.field("subject_document_id").trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("subject_document_id must be a number.");
        }
        boolean known = false;
        for (JsonElement e : trial.documents()) {
            known |= e.getAsJsonObject().get("trial_documents_version_id").getAsInt() == id;
        }
        if (!known) {
            throw ApiError.fail("Unknown document " + id + ".");
        }
        String fileUrl = r.field("url");
        if (!fileUrl.startsWith(url) || fileAt("/" + fileUrl.substring(url.length())) == null) {
            throw ApiError.fail("The url must be a file uploaded to this server.");
        }
        Trial.checkDate("signed_date", r.field("signed_date"), true);
        JsonObject signed = new JsonObject();
        signed.addProperty("file", fileUrl);
        signed.addProperty("signed_date", r.field("signed_date"));
        p.signedDocuments.put(id, signed);
        p.version++;
        return ok("The document has been signed.", null);
    }

    // ---- GET: files, requisitions, images, the check-in chat ----------------------------------

    private void get(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        byte[] body = null;
        String type = null;
        synchronized (lock) {
            if (path.startsWith("/files/")) {
                StoredFile file = fileAt(path);
                if (file != null) {
                    body = file.data;
                    type = file.contentType;
                }
            } else if (path.startsWith("/requisitions/") && path.endsWith(".pdf")) {
                body = appointments.requisition(path.substring("/requisitions/".length(), path.length() - 4));
                type = "application/pdf";
            } else if (path.startsWith("/chatbot")) {
                body = chatbot(path, query).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            body = png(path);
            type = "image/png";
        }
        if (path.startsWith("/api/")) {
            throw ApiError.http(405, "Use POST.");
        }
        if (body == null) {
            throw ApiError.http(404, "Not found: " + path);
        }
        send(exchange, 200, type, body);
    }

    private StoredFile fileAt(String path) {
        String[] parts = path.split("/");
        // "/files/<id>/<name>"
        if (parts.length != 4 || !parts[1].equals("files")) {
            return null;
        }
        StoredFile file = files.get(parts[2]);
        return file != null && file.name.equals(URLDecoder.decode(parts[3], StandardCharsets.UTF_8)) ? file : null;
    }

    /**
     * The check-in chat a webview task opens: one question of the task's botDetails; each answer
     * links to a page whose address holds the task's end marker, which the app watches for and
     * never loads, so a tap first has the page's script send the answer here (to "chatbot" with
     * the answer), which records it, and then follows the link.
     */
    private String chatbot(String path, Map<String, String> query) {
        JsonObject bot = null;
        try {
            JsonObject task = trial.tasks.get(Long.parseLong(query.getOrDefault("task", "")));
            bot = task == null ? null : task.getAsJsonObject("taskDetails").getAsJsonObject("botDetails");
        } catch (RuntimeException ignored) {
            // no such task
        }
        Participant p = participants.get(Participant.digits(query.getOrDefault("par", "")));
        if (bot == null || p == null) {
            return page("Check-in", "<p>This chat link is not valid.</p>");
        }
        String answer = query.get("answer");
        if (answer != null && path.equals("/chatbot")) {
            JsonObject record = new JsonObject();
            record.addProperty("participantID", p.formatted());
            record.addProperty("task", query.get("task"));
            record.addProperty("answer", answer);
            record.addProperty("date", query.getOrDefault("date", now()));
            p.chatbotAnswers.add(record);
            return page("Check-in", "<p>Thank you, your answer was saved.</p>");
        }
        if (answer != null) {
            return page("Check-in", "<p>Thank you.</p>");
        }
        StringBuilder links = new StringBuilder("<p>" + html(Trial.text(bot, "question")) + "</p>");
        for (JsonElement choice : bot.getAsJsonArray("choices")) {
            String params = "?par=" + enc(p.id) + "&task=" + enc(query.get("task")) + "&date="
                    + enc(query.getOrDefault("date", "")) + "&answer=" + enc(choice.getAsString());
            links.append("<p><a href=\"").append(url).append("chatbot/").append(enc(Trial.text(bot, "chatEndValue")))
                    .append(params).append("\" onclick=\"return answer(this, '").append(url).append("chatbot").append(params)
                    .append("')\">").append(html(choice.getAsString())).append("</a></p>");
        }
        // Sends the answer, then goes to the end-marker link whether or not the request got through.
        links.append("<script>function answer(link, record) {"
                + " var go = function () { location.href = link.href; };"
                + " fetch(record, {cache: 'no-store'}).then(go, go); return false; }</script>");
        return page("Check-in", links.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String text) {
        return URLEncoder.encode(text == null ? "" : text, StandardCharsets.UTF_8);
    }

    /** A plain 96x96 picture whose colour follows its name, for the reference images of tasks. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF (ISO-8859-1 text) with one line per entry. */
    static String pdf(String[] lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL\n");
        for (String line : lines) {
            String latin = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
            content.append('(').append(latin.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    // ---- plumbing -------------------------------------------------------------------------

    static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = ok(message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private String token() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.ENGLISH, "%02x", b));
        }
        return hex.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(SERVER_TIME);
    }

    private static Request parse(HttpExchange exchange, Map<String, String> query) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        Request request = new Request(query);
        // The app's interceptor adds a JSON content type to every call; the body's own one wins.
        String contentType = "";
        for (String value : exchange.getRequestHeaders().getOrDefault("Content-Type", new ArrayList<>())) {
            if (contentType.isEmpty() || value.toLowerCase(Locale.ENGLISH).startsWith("multipart/")) {
                contentType = value;
            }
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (contentType.toLowerCase(Locale.ENGLISH).startsWith("multipart/") && boundary.find()) {
            request.parts.addAll(multipart(body, boundary.group(1)));
            return request;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        // A multipart body sent under another content type still starts with its boundary line.
        if (text.startsWith("--") && text.indexOf("\r\n") > 2) {
            request.parts.addAll(multipart(body, text.substring(2, text.indexOf("\r\n"))));
            return request;
        }
        if (text.startsWith("{")) {
            JsonElement json;
            try {
                json = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw ApiError.fail("The request body is not valid JSON.");
            }
            request.json = json.getAsJsonObject();
        } else if (text.startsWith("[") || text.startsWith("\"")) {
            throw ApiError.fail("The request body must be a JSON object.");
        } else {
            request.form.putAll(parseForm(text));
        }
        return request;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(key, value);
        }
        return fields;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                throw ApiError.fail("The multipart body is not valid.");
            }
            Part part = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (Iterator<String> it = Arrays.asList(headers.split("\r\n")).iterator(); it.hasNext(); ) {
                String header = it.next();
                String lower = header.toLowerCase(Locale.ENGLISH);
                if (lower.startsWith("content-disposition:")) {
                    Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(header);
                    Matcher file = Pattern.compile("\\bfilename=\"([^\"]*)\"").matcher(header);
                    part.name = name.find() ? name.group(1) : "";
                    part.filename = file.find() ? file.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            part.data = Arrays.copyOfRange(body, headersEnd + headerEnd.length, Math.max(headersEnd + headerEnd.length, next - 2));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
