// Stand-in for the lab-appointment service behind the trial app's backend server, which can't be
// had: the patient service centres of trial.json, their free time slots (weekdays, opening hours,
// one booking per slot), and the appointments booked, moved, confirmed and cancelled through the
// app's calls, with a requisition form (a small PDF) once an appointment is confirmed.
package com.teltezo.claimit.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Appointments {

    /** The start format the app parses, e.g. "Tue, 05 Mar 2019 14:20:00 -0500". */
    static final DateTimeFormatter START = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
    /** How far ahead slots are offered. */
    private static final int DAYS_AHEAD = 60;

    static final class Appointment {
        String confirmationId;
        Participant participant;
        long taskId;
        int stageId;
        JsonObject site;
        LocalDate date;
        LocalTime time;
        String status = "created";
        String createdDate;
        String confirmedDate = "";
        String questConfirmationId = "";
        String shortQr;
        String longQr;
        JsonObject patient;
    }

    private final Trial trial;
    private final List<JsonObject> sites = new ArrayList<>();
    final List<Appointment> appointments = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String baseUrl;

    Appointments(Trial trial) {
        this.trial = trial;
        if (trial.def.has("sites")) {
            for (JsonElement s : trial.def.getAsJsonArray("sites")) {
                sites.add(s.getAsJsonObject());
            }
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** getPSCByLocation: the nearest sites to the coordinates, or those of the ZIP area. */
    JsonObject locations(JsonObject body) {
        JsonObject data = object(body, "appointmentData");
        int max = 5;
        try {
            max = Math.max(1, Integer.parseInt(Trial.text(data, "max_return").trim()));
        } catch (NumberFormatException ignored) {
            // the default
        }
        String zip = Trial.text(data.has("address") ? data.getAsJsonObject("address") : null, "zip").trim();
        JsonObject coordinates = data.has("coordinates") && data.get("coordinates").isJsonObject()
                ? data.getAsJsonObject("coordinates") : new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject site : sites) {
            if (zip.isEmpty() || Trial.text(site, "zip").startsWith(zip.substring(0, Math.min(3, zip.length())))) {
                found.add(site);
            }
        }
        if (coordinates.has("latitude") && coordinates.has("longitude")) {
            double lat = coordinates.get("latitude").getAsDouble();
            double lon = coordinates.get("longitude").getAsDouble();
            found.sort(Comparator.comparingDouble(s -> distance(lat, lon, s)));
        }
        if (found.isEmpty()) {
            throw ApiError.resp("404", zip.isEmpty() ? "No sites found." : "No sites found for ZIP code " + zip + ".");
        }
        JsonArray list = new JsonArray();
        for (JsonObject site : found.subList(0, Math.min(max, found.size()))) {
            list.add(siteJson(site));
        }
        JsonObject reply = ok();
        reply.add("location", list);
        return reply;
    }

    /** getAvailableAppointment: the free slots of one site on one day. */
    JsonObject available(JsonObject body) {
        JsonObject data = object(body, "appointmentData");
        LocalDate date = parseDate(Trial.text(data, "fromdate"));
        JsonObject location = data.has("locations") && data.get("locations").isJsonObject()
                ? data.getAsJsonObject("locations").getAsJsonObject("location") : null;
        JsonObject site = site(Trial.text(location, "site_id"), Trial.text(location, "site_code"));
        JsonArray slots = new JsonArray();
        for (LocalTime time : freeSlots(site, date, null)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("hour", String.format(Locale.ENGLISH, "%02d", time.getHour()));
            slot.addProperty("min", String.format(Locale.ENGLISH, "%02d", time.getMinute()));
            slots.add(slot);
        }
        if (slots.size() == 0) {
            throw ApiError.resp("404", "No times are available on " + date.format(APP_DATE) + ".");
        }
        JsonObject day = new JsonObject();
        day.addProperty("value", date.toString());
        day.add("slot", slots);
        JsonObject schedule = new JsonObject();
        schedule.add("date", day);
        JsonObject reply = ok();
        reply.add("schedule", schedule);
        return reply;
    }

    /** createAppointment ("create"): books a free slot for an appointment task. */
    JsonObject create(Participant p, JsonObject body) {
        if (!Trial.text(body, "type").equals("create")) {
            throw ApiError.resp("400", "type must be create.");
        }
        long taskId;
        try {
            taskId = Long.parseLong(Trial.text(body, "task_id"));
        } catch (NumberFormatException e) {
            throw ApiError.resp("400", "task_id is required.");
        }
        JsonObject task = trial.tasks.get(taskId);
        if (task == null || !Trial.text(task, "taskType").equals("schedule_appointment")) {
            throw ApiError.resp("400", "Task " + taskId + " does not book appointments.");
        }
        for (Appointment a : appointments) {
            if (a.participant == p && a.taskId == taskId && !a.status.equals("canceled")) {
                JsonObject reply = ApiError.resp("409", "An appointment is already booked for this task.").body;
                reply.addProperty("confirmationid", a.confirmationId);
                return reply;
            }
        }
        JsonObject data = object(body, "appointmentData");
        JsonObject site = site(Trial.text(data, "site_id"), Trial.text(data, "site_code"));
        LocalDate date = parseDate(Trial.text(data, "date"));
        LocalTime time = parseTime(Trial.text(data, "time"));
        if (!freeSlots(site, date, null).contains(time)) {
            throw ApiError.resp("409", "The selected time is no longer available.");
        }
        Appointment a = new Appointment();
        a.confirmationId = newId("C");
        a.participant = p;
        a.taskId = taskId;
        a.stageId = trial.taskStage.get(taskId);
        a.site = site;
        a.date = date;
        a.time = time;
        a.createdDate = LocalDateTime.now().format(BackendServer.SERVER_TIME);
        a.patient = data.has("patient") && data.get("patient").isJsonObject() ? data.getAsJsonObject("patient") : new JsonObject();
        JsonObject qr = data.has("qr_data") && data.get("qr_data").isJsonObject() ? data.getAsJsonObject("qr_data") : new JsonObject();
        a.shortQr = Trial.text(qr, "shortQRToken").isEmpty() ? newId("S") : Trial.text(qr, "shortQRToken");
        a.longQr = Trial.text(qr, "longQRToken").isEmpty() ? newId("L") + newId("") : Trial.text(qr, "longQRToken");
        appointments.add(a);
        return booked(a, "Appointment created.");
    }

    /** modifyAppointment ("update" or "modify"): moves an appointment to another free slot. */
    JsonObject modify(Participant p, JsonObject body) {
        String type = Trial.text(body, "type");
        if (!type.equals("update") && !type.equals("modify")) {
            throw ApiError.resp("400", "type must be update or modify.");
        }
        JsonObject data = object(body, "appointmentData");
        Appointment a = find(p, Trial.text(data, "confirmationid"));
        JsonObject site = Trial.text(data, "site_code").isEmpty() ? a.site : site("", Trial.text(data, "site_code"));
        LocalDate date = parseDate(Trial.text(data, "date"));
        LocalTime time = parseTime(Trial.text(data, "time"));
        if (!freeSlots(site, date, a).contains(time)) {
            throw ApiError.resp("409", "The selected time is no longer available.");
        }
        a.site = site;
        a.date = date;
        a.time = time;
        // A moved appointment has to be confirmed again.
        a.status = "created";
        a.confirmedDate = "";
        a.questConfirmationId = "";
        return booked(a, "Appointment changed.");
    }

    /** confirmAppointment: the participant confirms a booked appointment. */
    JsonObject confirm(Participant p, JsonObject body) {
        Appointment a = findForEnvelope(p, confirmationId(body));
        if (!Trial.text(body, "status").equals("confirmed")) {
            throw ApiError.fail("status must be confirmed.");
        }
        if (!Trial.text(body, "task_id").isEmpty() && !Trial.text(body, "task_id").equals(String.valueOf(a.taskId))) {
            throw ApiError.fail("The appointment does not belong to task " + Trial.text(body, "task_id") + ".");
        }
        String confirmed = Trial.text(body, "confirmed_date");
        Trial.checkDate("confirmed_date", confirmed, false);
        a.status = "confirmed";
        a.confirmedDate = confirmed.isEmpty() ? LocalDateTime.now().format(BackendServer.SERVER_TIME) : confirmed;
        a.questConfirmationId = newId("Q");
        JsonObject data = new JsonObject();
        data.addProperty("confirmation_id", a.confirmationId);
        data.addProperty("confirmed_date", a.confirmedDate);
        data.addProperty("quest_confirmation_id", a.questConfirmationId);
        data.addProperty("requisition_file", requisitionUrl(a));
        JsonObject reply = BackendServer.ok("Appointment confirmed.");
        reply.add("data", data);
        return reply;
    }

    /** updateAppointment: sets an appointment's status; a cancelled one frees its slot. */
    JsonObject update(Participant p, JsonObject body) {
        Appointment a = findForEnvelope(p, confirmationId(body));
        String status = Trial.text(body, "status");
        if (!status.equals("created") && !status.equals("confirmed") && !status.equals("canceled")) {
            throw ApiError.fail("status must be created, confirmed or canceled.");
        }
        a.status = status;
        if (status.equals("confirmed") && a.questConfirmationId.isEmpty()) {
            a.confirmedDate = LocalDateTime.now().format(BackendServer.SERVER_TIME);
            a.questConfirmationId = newId("Q");
        }
        JsonObject reply = BackendServer.ok("Appointment updated.");
        reply.add("data", details(a));
        return reply;
    }

    /** The study team books a task's appointment at the first site's first free slot after today. */
    Appointment book(Participant p, long taskId, boolean confirmed) {
        Appointment a = new Appointment();
        a.participant = p;
        a.taskId = taskId;
        a.stageId = trial.taskStage.get(taskId);
        a.site = sites.get(0);
        for (a.date = LocalDate.now(zone(a.site)).plusDays(1); freeSlots(a.site, a.date, null).isEmpty(); a.date = a.date.plusDays(1)) {
            // the next day
        }
        a.time = freeSlots(a.site, a.date, null).get(0);
        a.confirmationId = newId("C");
        a.createdDate = LocalDateTime.now().format(BackendServer.SERVER_TIME);
        a.patient = new JsonObject();
        a.shortQr = newId("S");
        a.longQr = newId("L") + newId("");
        if (confirmed) {
            a.status = "confirmed";
            a.confirmedDate = a.createdDate;
            a.questConfirmationId = newId("Q");
        }
        appointments.add(a);
        return a;
    }

    /** getAppointmentDetailsByConfirmation. */
    JsonObject byConfirmation(Participant p, JsonObject body) {
        JsonObject reply = ok();
        JsonObject details = details(find(p, confirmationId(body)));
        reply.add("appointment", details.get("appointment"));
        reply.add("location", details.get("location"));
        return reply;
    }

    /** getAppointmentDetailsByUuid: every appointment of the participant that is not cancelled. */
    JsonObject byParticipant(Participant p) {
        JsonArray list = new JsonArray();
        for (Appointment a : appointments) {
            if (a.participant == p && !a.status.equals("canceled")) {
                list.add(details(a));
            }
        }
        JsonObject reply = BackendServer.ok("");
        reply.add("appointments", list);
        return reply;
    }

    /** getParticipantAppointments: name, status and local date of each appointment. */
    JsonObject list(Participant p) {
        JsonArray list = new JsonArray();
        for (Appointment a : appointments) {
            if (a.participant != p) {
                continue;
            }
            LocalDate today = LocalDate.now(zone(a.site));
            String status;
            if (a.status.equals("canceled")) {
                status = "canceled";
            } else if (a.date.isEqual(today)) {
                status = "today";
            } else if (a.date.isBefore(today)) {
                status = a.status.equals("confirmed") ? "completed" : "overdue";
            } else {
                status = a.status.equals("confirmed") ? "confirmed" : "pending";
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", Trial.text(activity(), "activity_name"));
            item.addProperty("status", status);
            item.addProperty("appointment_date", LocalDateTime.of(a.date, a.time).format(BackendServer.SERVER_TIME));
            list.add(item);
        }
        JsonObject reply = BackendServer.ok("");
        reply.add("appointments", list);
        return reply;
    }

    /** The requisition form of a confirmed appointment, or null. */
    byte[] requisition(String confirmationId) {
        for (Appointment a : appointments) {
            if (a.confirmationId.equals(confirmationId) && a.status.equals("confirmed")) {
                Participant p = a.participant;
                return BackendServer.pdf(new String[]{
                        "Laboratory requisition",
                        "Trial: " + trial.name(),
                        "Participant: " + p.formatted() + "  " + p.profile("firstName") + " " + p.profile("lastName"),
                        "Test: " + Trial.text(activity(), "activity_name"),
                        "Site: " + Trial.text(a.site, "site_name") + ", " + Trial.text(a.site, "address1"),
                        "Appointment: " + start(a),
                        "Confirmation: " + a.confirmationId + " / " + a.questConfirmationId,
                }).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private JsonObject booked(Appointment a, String message) {
        JsonObject reply = ok();
        reply.addProperty("respmessage", message);
        JsonObject appointment = new JsonObject();
        appointment.addProperty("confirmationid", a.confirmationId);
        reply.add("appointment", appointment);
        return reply;
    }

    /** {"appointment": {...}, "location": {...}} as the app reads it. */
    JsonObject details(Appointment a) {
        Participant p = a.participant;
        JsonObject activity = activity();
        JsonObject appointment = new JsonObject();
        appointment.addProperty("activity_id", Trial.text(activity, "activity_id"));
        appointment.addProperty("activity_name", Trial.text(activity, "activity_name"));
        appointment.addProperty("confirmation_id", a.confirmationId);
        appointment.addProperty("appointment_start", start(a));
        appointment.addProperty("duration", Trial.text(activity, "duration"));
        appointment.addProperty("created_date", a.createdDate);
        appointment.addProperty("last_name", first(a.patient, "lastname", p.profile("lastName")));
        appointment.addProperty("first_name", first(a.patient, "firstname", p.profile("firstName")));
        appointment.addProperty("email", first(a.patient, "email", p.profile("email")));
        appointment.addProperty("phone", first(a.patient, "phone", p.profile("phone")));
        appointment.addProperty("birth_date", first(a.patient, "birth_date", p.profile("dateOfBirth")));
        appointment.addProperty("short_qr_token", a.shortQr);
        appointment.addProperty("long_qr_token", a.longQr);
        appointment.addProperty("requisition_file", requisitionUrl(a));
        appointment.addProperty("task_id", String.valueOf(a.taskId));
        appointment.addProperty("stage_id", String.valueOf(a.stageId));
        appointment.addProperty("appointment_status", a.status);
        appointment.addProperty("confirmed_date", a.confirmedDate);
        appointment.addProperty("quest_confirmation_id", a.questConfirmationId);
        JsonObject details = new JsonObject();
        details.add("appointment", appointment);
        details.add("location", siteJson(a.site));
        return details;
    }

    private String requisitionUrl(Appointment a) {
        return a.status.equals("confirmed") ? baseUrl + "requisitions/" + a.confirmationId + ".pdf" : "";
    }

    private String start(Appointment a) {
        return ZonedDateTime.of(a.date, a.time, zone(a.site)).format(START);
    }

    /** Open slots of a site on a day: weekdays within opening hours, in the future, not booked. */
    private List<LocalTime> freeSlots(JsonObject site, LocalDate date, Appointment ignore) {
        List<LocalTime> free = new ArrayList<>();
        ZoneId zone = zone(site);
        LocalDate today = LocalDate.now(zone);
        if (date.isBefore(today) || date.isAfter(today.plusDays(DAYS_AHEAD))
                || date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return free;
        }
        LocalTime from = LocalTime.parse(Trial.text(site, "openFrom"));
        LocalTime to = LocalTime.parse(Trial.text(site, "openTo"));
        int step = site.has("slotMinutes") ? site.get("slotMinutes").getAsInt() : 30;
        LocalDateTime now = LocalDateTime.now(zone);
        for (LocalTime t = from; t.isBefore(to); t = t.plusMinutes(step)) {
            if (!LocalDateTime.of(date, t).isAfter(now)) {
                continue;
            }
            boolean taken = false;
            for (Appointment a : appointments) {
                taken |= a != ignore && !a.status.equals("canceled") && a.site == site && a.date.equals(date) && a.time.equals(t);
            }
            if (!taken) {
                free.add(t);
            }
        }
        return free;
    }

    private Appointment find(Participant p, String confirmationId) {
        for (Appointment a : appointments) {
            if (a.participant == p && a.confirmationId.equals(confirmationId) && !a.status.equals("canceled")) {
                return a;
            }
        }
        throw ApiError.resp("404", "No appointment found for confirmation ID " + confirmationId + ".");
    }

    private Appointment findForEnvelope(Participant p, String confirmationId) {
        try {
            return find(p, confirmationId);
        } catch (ApiError e) {
            throw ApiError.fail(e.getMessage());
        }
    }

    private static String confirmationId(JsonObject body) {
        String id = Trial.text(body, "confirmation_id");
        return id.isEmpty() ? Trial.text(body, "confirmationid") : id;
    }

    private JsonObject site(String siteId, String siteCode) {
        for (JsonObject site : sites) {
            if ((!siteId.isEmpty() && Trial.text(site, "site_id").equals(siteId))
                    || (siteId.isEmpty() && !siteCode.isEmpty() && Trial.text(site, "site_code").equals(siteCode))) {
                return site;
            }
        }
        throw ApiError.resp("404", "Unknown site.");
    }

    private static JsonObject siteJson(JsonObject site) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"site_id", "site_code", "site_name", "address1", "address2", "landmark",
                "latitude", "longitude", "timezone"}) {
            if (site.has(key)) {
                json.add(key, site.get(key));
            }
        }
        return json;
    }

    private JsonObject activity() {
        return trial.def.has("appointmentActivity") ? trial.def.getAsJsonObject("appointmentActivity") : new JsonObject();
    }

    private static ZoneId zone(JsonObject site) {
        return ZoneId.of(Trial.text(site, "timezone"));
    }

    private static double distance(double lat, double lon, JsonObject site) {
        double dLat = Math.toRadians(site.get("latitude").getAsDouble() - lat);
        double dLon = Math.toRadians(site.get("longitude").getAsDouble() - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(site.get("latitude").getAsDouble())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text.trim(), APP_DATE);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(text.trim());
            } catch (DateTimeParseException e2) {
                throw ApiError.resp("400", "The date \"" + text + "\" is not valid.");
            }
        }
    }

    private static LocalTime parseTime(String text) {
        String[] parts = text.trim().split(":");
        try {
            return LocalTime.of(Integer.parseInt(parts[0].trim()), parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
        } catch (RuntimeException e) {
            throw ApiError.resp("400", "The time \"" + text + "\" is not valid.");
        }
    }

    private static JsonObject object(JsonObject body, String key) {
        if (!body.has(key) || !body.get(key).isJsonObject()) {
            throw ApiError.resp("400", key + " is required.");
        }
        return body.getAsJsonObject(key);
    }

    private static String first(JsonObject o, String key, String fallback) {
        String value = Trial.text(o, key);
        return value.isEmpty() ? fallback : value;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("respcode", "200");
        reply.addProperty("respmessage", "OK");
        return reply;
    }

    private String newId(String prefix) {
        return prefix + String.format(Locale.ENGLISH, "%08d", random.nextInt(100_000_000));
    }
}
