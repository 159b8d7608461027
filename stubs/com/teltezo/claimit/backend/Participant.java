// Stand-in for the participant records of the trial app's backend server, which can't be had:
// one participant of the made-up trial in trial.json and everything the server keeps for them
// (password, sessions' timezone and device, uploaded stage and task state, dynamic tags, activity
// log, help-desk messages, signed documents, files).
package com.teltezo.claimit.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Participant {

    /** Digits only, e.g. "482913576"; the app sends it with or without dashes. */
    final String id;

    /** The data file's entry: firstName, lastName, email, phone, dateOfBirth, ... */
    final JsonObject profile;

    /** Query token of the consent upload (subjects/save-signature), handed out as User.token. */
    final String signatureToken;

    String password;
    String timezone;
    String deviceToken;
    String deviceType;

    /** Data version of the participant's sync; every change the device should fetch raises it. */
    int version = 1;
    boolean onHold;
    String onHoldMessage = "";

    /** Stage state as last uploaded, by stage ID. */
    final Map<Integer, JsonObject> stages = new TreeMap<>();
    /** Task state as last uploaded, by "taskID|taskDate" (taskDate empty unless repeating). */
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    /** Server IDs handed out per task key; the app echoes them back as "id". */
    final Map<String, Integer> serverIds = new HashMap<>();
    final Set<Long> approvedTasks = new HashSet<>();
    /** Dynamic tags by "tag|taskID|questionID". */
    final Map<String, JsonObject> dynamicTags = new LinkedHashMap<>();
    /** Bodies of accepted updateData calls, oldest first. */
    final List<JsonObject> uploads = new ArrayList<>();
    /** Bodies of accepted storeActivity calls, oldest first. */
    final List<JsonObject> activities = new ArrayList<>();
    /** Help-desk messages by desk (coordinator type). */
    final Map<Integer, List<JsonObject>> messages = new TreeMap<>();
    /** Signed trial documents by trial_documents_version_id: {file, signed_date}. */
    final Map<Integer, JsonObject> signedDocuments = new HashMap<>();
    /** Answers given in the check-in chat pages, oldest first. */
    final List<JsonObject> chatbotAnswers = new ArrayList<>();
    /** The signed consent: {file_name, url, mime_type}, or null before it is uploaded. */
    JsonObject consent;
    JsonObject diagnostics;

    Participant(String id, JsonObject profile, String signatureToken) {
        this.id = id;
        this.profile = profile;
        this.signatureToken = signatureToken;
        if (profile.has("password") && !profile.get("password").isJsonNull()) {
            password = profile.get("password").getAsString();
        }
    }

    /** "482-913-576", the form the app shows and sends as uuid. */
    String formatted() {
        return id.length() < 7 ? id : id.substring(0, 3) + "-" + id.substring(3, 6) + "-" + id.substring(6);
    }

    String profile(String key) {
        return profile.has(key) && !profile.get(key).isJsonNull() ? profile.get(key).getAsString() : "";
    }

    int serverId(String taskKey) {
        return serverIds.computeIfAbsent(taskKey, k -> serverIds.size() + 1);
    }

    /** Digits of a participant ID as typed or formatted; null for null. */
    static String digits(String participantID) {
        return participantID == null ? null : participantID.replaceAll("\\D+", "");
    }
}
