// Stand-in for the trial side of the trial app's backend server, which can't be had: the made-up
// trial of trial.json (stages, tasks, help desks, documents), the getTrialData reply, the
// syncDataAndriod reply built from each participant's stored state, and the storing of
// updateData uploads and of task completions from the activity log.
package com.teltezo.claimit.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Indexes the trial definition once (stages and tasks by ID, each task's stage, an empty popups
 * array for a task without one) and builds per-participant replies from it. sync walks the stages
 * in file order. For each task it gives one entry per stored state keyed "taskID|…", skipping
 * time-dependent states without activeStartTime, or one default entry when a task that is not
 * time-dependent has none stored. store checks every stage and task of an upload against the
 * definition and the date pattern before writing any of them into the participant. store and
 * completeFromActivity each raise the participant's version, which sync reports as
 * currentDataVersion.
 */
final class Trial {

    /** Int (or long, float) fields of the app's sync answer entity; every other key is text. */
    private static final Set<String> NUMBER_KEYS = new HashSet<>(Arrays.asList("logID", "expired", "completed",
            "discarded", "bowelMovement", "hotFlashLabel", "createdAt", "resolved", "valid", "currentlyTaking",
            "imageAttached", "doze", "dayNo", "question_id"));

    /** Upload answer keys that the sync reply names differently. */
    private static final Map<String, String> RENAMED = new LinkedHashMap<>();

    static {
        RENAMED.put("capturedTime", "captured_time");
        RENAMED.put("imageCategory", "image_category");
        RENAMED.put("fileName", "file_name");
        RENAMED.put("questionDate", "question_date");
        RENAMED.put("questionID", "question_id");
    }

    /** The data file's "trial" object. */
    final JsonObject def;
    final int trialId;
    /** Stage definitions by stage ID, in file order. */
    final Map<Integer, JsonObject> stages = new LinkedHashMap<>();
    /** Task definitions by task ID, in file order. */
    final Map<Long, JsonObject> tasks = new LinkedHashMap<>();
    final Map<Long, Integer> taskStage = new LinkedHashMap<>();

    Trial(JsonObject def) {
        this.def = def;
        this.trialId = def.get("trial_id").getAsInt();
        for (JsonElement s : def.getAsJsonArray("stages")) {
            JsonObject stage = s.getAsJsonObject();
            int stageId = stage.get("stageID").getAsInt();
            stages.put(stageId, stage);
            for (JsonElement t : stage.getAsJsonArray("tasks")) {
                long taskId = t.getAsJsonObject().get("taskID").getAsLong();
                // The app reads a task's popups as a JSON array: a task without popups has none.
                if (!t.getAsJsonObject().has("popups")) t.getAsJsonObject().add("popups", new JsonArray());
                tasks.put(taskId, t.getAsJsonObject());
                taskStage.put(taskId, stageId);
            }
        }
    }

    String name() {
        return text(def, "name");
    }

    /** The "json" text of the getTrialData reply: the trial's stages and tasks as the app stores them. */
    String trialDataJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trial_id", trialId);
        json.addProperty("trialCompletionMessage", text(def, "trialCompletionMessage"));
        json.add("helpDesk", def.getAsJsonArray("helpDesk").deepCopy());
        JsonObject trialData = new JsonObject();
        trialData.add("stages", def.getAsJsonArray("stages").deepCopy());
        json.add("trial_data", trialData);
        return json.toString();
    }

    /** The "data" of the sync reply for a participant. */
    JsonObject sync(Participant p) {
        JsonObject data = new JsonObject();
        data.addProperty("currentDataVersion", p.version);
        JsonArray stageList = new JsonArray();
        JsonArray taskList = new JsonArray();
        for (Map.Entry<Integer, JsonObject> stage : stages.entrySet()) {
            JsonObject stageState = stageState(p, stage.getKey(), stage.getValue());
            stageList.add(stageState);
            for (JsonElement t : stage.getValue().getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                long taskId = task.get("taskID").getAsLong();
                boolean timeDependent = bool(task, "timeDependent");
                boolean stored = false;
                for (Map.Entry<String, JsonObject> up : p.tasks.entrySet()) {
                    if (!up.getKey().startsWith(taskId + "|")) {
                        continue;
                    }
                    // A time-dependent task is only sent back for the occurrences the device
                    // scheduled; the app parses their active window.
                    if (timeDependent && text(up.getValue(), "activeStartTime").isEmpty()) {
                        continue;
                    }
                    taskList.add(taskEntry(p, stageState, task, up.getKey(), up.getValue()));
                    stored = true;
                }
                if (!stored && !timeDependent) {
                    taskList.add(taskEntry(p, stageState, task, taskId + "|", null));
                }
            }
        }
        data.add("stages", stageList);
        data.add("tasks", taskList);
        data.addProperty("on_hold", p.onHold);
        data.addProperty("on_hold_message", p.onHoldMessage);
        JsonObject variables = new JsonObject();
        JsonArray tags = new JsonArray();
        for (JsonObject tag : p.dynamicTags.values()) {
            variables.addProperty(text(tag, "dynamicTag"), text(tag, "value"));
            tags.add(tag.deepCopy());
        }
        data.add("variable_data", variables);
        // The app reads this one as text holding a JSON array.
        data.addProperty("dynamic_variables", tags.toString());
        boolean unsigned = false;
        for (JsonElement d : documents()) {
            unsigned |= !p.signedDocuments.containsKey(d.getAsJsonObject().get("trial_documents_version_id").getAsInt());
        }
        data.addProperty("document_redirect", unsigned);
        data.addProperty("alert_message", unsigned ? text(def, "documentAlertMessage") : "");
        return data;
    }

    private JsonObject stageState(Participant p, int stageId, JsonObject stageDef) {
        JsonObject up = p.stages.get(stageId);
        JsonObject details = stageDef.has("stageDetails") ? stageDef.getAsJsonObject("stageDetails") : new JsonObject();
        JsonObject state = new JsonObject();
        state.addProperty("stage_id", stageId);
        state.addProperty("name", text(stageDef, "stage"));
        state.addProperty("active", up != null && bool(up, "active") ? 1 : 0);
        state.addProperty("start_time", up == null ? "" : text(up, "startDate"));
        long endTime = up != null && up.has("endTime") && up.get("endTime").getAsLong() != 0
                ? up.get("endTime").getAsLong() : (details.has("endTime") ? details.get("endTime").getAsLong() : 0);
        state.addProperty("end_time", endTime);
        state.addProperty("completed_date", up == null ? "" : text(up, "completed_date"));
        return state;
    }

    private JsonObject taskEntry(Participant p, JsonObject stageState, JsonObject def, String key, JsonObject up) {
        long taskId = def.get("taskID").getAsLong();
        String type = text(def, "taskType");
        JsonObject details = taskDetails(def);
        String fields = def.has("fields") ? def.getAsJsonArray("fields").toString() : "[]";
        JsonObject entry = new JsonObject();
        entry.addProperty("id", p.serverId(key));
        entry.addProperty("task_id", taskId);
        entry.addProperty("stage_id", stageState.get("stage_id").getAsInt());
        entry.addProperty("participant_id", p.formatted());
        entry.addProperty("task_title", text(def, "taskTitle"));
        entry.addProperty("task_type", type);
        // A questionnaire's result keeps the questions it was answered from.
        entry.addProperty("label", type.equals("daily_questionnaire") ? fields : text(def, "taskTitle"));
        entry.addProperty("must_complete", bool(def, "mustComplete") ? 1 : 0);
        entry.addProperty("stage_completion", bool(def, "stageCompletion") ? 1 : 0);
        entry.addProperty("time_dependent", bool(def, "timeDependent") ? 1 : 0);
        entry.addProperty("popups", def.getAsJsonArray("popups").toString());
        entry.addProperty("task_details", details.toString());
        // For documents to sign the fields carry the document itself.
        entry.addProperty("task_feidls", type.equals("document_sign") ? text(def, "document_content") : fields);
        entry.addProperty("completion_button_title", text(def, "completeButton"));
        entry.addProperty("completion_message", text(def, "completionMessage"));
        entry.addProperty("approval_required", details.has("requireBackendInput") ? 1 : 0);
        entry.addProperty("approved", p.approvedTasks.contains(taskId) ? 1 : 0);
        entry.addProperty("group_id", def.has("groupID") ? def.get("groupID").getAsInt() : 0);
        entry.addProperty("dependency_group_id", def.has("dependencyGroupID") ? def.get("dependencyGroupID").getAsInt() : 0);
        entry.addProperty("dependency_task_id", def.has("dependencyTask") ? def.get("dependencyTask").getAsLong() : 0);
        entry.add("stageDetails", stageState.deepCopy());
        entry.addProperty("active", up != null && bool(up, "active") ? 1 : 0);
        entry.addProperty("completed", up != null && bool(up, "completed") ? 1 : 0);
        entry.addProperty("times_completed", up != null && up.has("timesCompleted") ? up.get("timesCompleted").getAsInt() : 0);
        entry.addProperty("completed_date", up == null ? "" : text(up, "completed_date"));
        entry.addProperty("active_start_time", up == null ? "" : text(up, "activeStartTime"));
        entry.addProperty("active_end_time", up == null ? "" : text(up, "activeEndTime"));
        entry.addProperty("task_date", up == null ? "" : text(up, "taskDate"));
        entry.addProperty("is_expired", up != null && bool(up, "isExpired") ? 1 : 0);
        entry.addProperty("is_rejected", "0");
        if (up != null && !text(up, "answers").isEmpty()) {
            entry.add("answers", answers(text(up, "answers")));
        }
        return entry;
    }

    /** Task details as the app keeps them: the definition's plus icon, colour and document. */
    JsonObject taskDetails(JsonObject def) {
        JsonObject details = def.has("taskDetails") ? def.getAsJsonObject("taskDetails").deepCopy() : new JsonObject();
        details.addProperty("taskIcon", text(def, "taskIcon").replace("-", "_"));
        details.addProperty("color", text(def, "color").replace("#", ""));
        if (!text(def, "document_content").isEmpty()) {
            details.addProperty("documentContent", text(def, "document_content"));
        }
        return details;
    }

    /**
     * Turns the answers the app uploads (a JSON array, or one object for a signed document) into
     * the answer list of the sync reply: keys renamed where the reply names them differently,
     * flags as 1/0, numeric fields as numbers, anything else as text.
     */
    static JsonArray answers(String uploaded) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(uploaded);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
        JsonArray items = new JsonArray();
        if (parsed.isJsonArray()) {
            items = parsed.getAsJsonArray();
        } else if (parsed.isJsonObject()) {
            items.add(parsed);
        }
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject answer = new JsonObject();
            for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet()) {
                String key = RENAMED.getOrDefault(e.getKey(), e.getKey());
                JsonElement value = e.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                if (NUMBER_KEYS.contains(key)) {
                    JsonPrimitive number = number(value);
                    if (number != null) {
                        answer.add(key, number);
                    }
                } else if (value.isJsonPrimitive()) {
                    answer.addProperty(key, value.getAsString());
                } else {
                    answer.addProperty(key, value.toString());
                }
            }
            result.add(answer);
        }
        return result;
    }

    private static JsonPrimitive number(JsonElement value) {
        if (!value.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = value.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
        }
        if (p.isNumber()) {
            return p;
        }
        try {
            return new JsonPrimitive(new java.math.BigDecimal(p.getAsString().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Checks and keeps an updateData upload: every stage and task must be one of the trial's and
     * every date must be in the server pattern. Nothing is kept when anything is wrong.
     */
    void store(Participant p, JsonObject upload) {
        String currentTime = text(upload, "currentTime");
        checkDate("currentTime", currentTime, true);
        JsonArray stageList = array(upload, "stages");
        JsonArray taskList = array(upload, "tasks");
        for (JsonElement s : stageList) {
            JsonObject stage = object(s, "stages");
            int stageId = stage.has("stageID") ? stage.get("stageID").getAsInt() : 0;
            if (!stages.containsKey(stageId)) {
                throw ApiError.fail("Unknown stage ID " + stageId + ".");
            }
            checkDate("startDate", text(stage, "startDate"), false);
            checkDate("completed_date", text(stage, "completed_date"), false);
        }
        for (JsonElement t : taskList) {
            JsonObject task = object(t, "tasks");
            long taskId = task.has("taskID") ? task.get("taskID").getAsLong() : 0;
            if (!tasks.containsKey(taskId)) {
                throw ApiError.fail("Unknown task ID " + taskId + ".");
            }
            for (String key : new String[]{"completed_date", "activeStartTime", "activeEndTime", "taskDate"}) {
                checkDate(key, text(task, key), false);
            }
        }
        for (JsonElement s : stageList) {
            JsonObject stage = s.getAsJsonObject().deepCopy();
            // A stage the device reports active has started, at the latest when it was sent.
            if (bool(stage, "active") && text(stage, "startDate").isEmpty()) {
                stage.addProperty("startDate", currentTime);
            }
            p.stages.put(stage.get("stageID").getAsInt(), stage);
        }
        for (JsonElement t : taskList) {
            JsonObject task = t.getAsJsonObject().deepCopy();
            // A completion always carries its time, which the app parses.
            if (task.has("timesCompleted") && task.get("timesCompleted").getAsInt() > 0
                    && text(task, "completed_date").isEmpty()) {
                task.addProperty("completed_date", currentTime);
            }
            p.tasks.put(task.get("taskID").getAsLong() + "|" + text(task, "taskDate"), task);
        }
        for (JsonElement d : array(upload, "dynamicTags")) {
            JsonObject tag = object(d, "dynamicTags");
            if (text(tag, "dynamicTag").isEmpty()) {
                throw ApiError.fail("A dynamic tag has no name.");
            }
            p.dynamicTags.put(text(tag, "dynamicTag") + "|" + text(tag, "taskID") + "|" + text(tag, "questionID"), tag);
        }
        if (upload.has("diagnostics") && upload.get("diagnostics").isJsonObject()) {
            p.diagnostics = upload.getAsJsonObject("diagnostics");
        }
        p.uploads.add(upload.deepCopy());
        p.version++;
    }

    /**
     * Records a task completion from the activity log when no upload has reported it yet.
     * Returns whether the participant's state changed.
     */
    boolean completeFromActivity(Participant p, long taskId, String date) {
        JsonObject def = tasks.get(taskId);
        if (def == null || bool(def, "timeDependent")) {
            return false;
        }
        String key = taskId + "|";
        JsonObject task = p.tasks.get(key);
        if (task != null && bool(task, "completed")) {
            return false;
        }
        if (task == null) {
            task = new JsonObject();
            task.addProperty("taskID", taskId);
            task.addProperty("stageID", taskStage.get(taskId));
            task.addProperty("taskType", text(def, "taskType"));
            p.tasks.put(key, task);
        }
        task.addProperty("completed", true);
        task.addProperty("active", false);
        task.addProperty("timesCompleted", 1);
        task.addProperty("completed_date", date);
        p.version++;
        return true;
    }

    JsonArray documents() {
        return def.has("documents") ? def.getAsJsonArray("documents") : new JsonArray();
    }

    static void checkDate(String name, String value, boolean required) {
        if (value.isEmpty()) {
            if (required) {
                throw ApiError.fail(name + " is required.");
            }
            return;
        }
        try {
            LocalDateTime.parse(value, BackendServer.SERVER_TIME);
        } catch (DateTimeParseException e) {
            throw ApiError.fail(name + " must be in the format yyyy-MM-dd HH:mm:ss.");
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return new JsonArray();
        }
        if (!o.get(key).isJsonArray()) {
            throw ApiError.fail(key + " must be a list.");
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject object(JsonElement e, String list) {
        if (!e.isJsonObject()) {
            throw ApiError.fail("Each entry of " + list + " must be an object.");
        }
        return e.getAsJsonObject();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return p.getAsInt() != 0;
        }
        return p.getAsString().equalsIgnoreCase("true") || p.getAsString().equals("1");
    }
}
