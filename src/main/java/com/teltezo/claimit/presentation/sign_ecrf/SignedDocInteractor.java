/*
 * Runs the signed-documents work with RxJava: each operation runs on a worker scheduler and
 * delivers its result to the given Listener on the Android main thread. It lists a folder's files
 * by modification time, rewrites a PDF opened with the participant ID as password to a new path,
 * downloads a PDF through Utils, and builds the document list from the API response plus tasks
 * from the local database. The settings repository supplies the token, the participant values and
 * the PDF password.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.teltezo.claimit.domain.abstraction.IClaimITApi;
import com.teltezo.claimit.domain.abstraction.ILogger;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.domain.interactor.BaseInteractor;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.domain.interactor.SubscriptionBag;
import com.teltezo.claimit.framework.api.entity.Token;
import com.teltezo.claimit.framework.api.entity.response.DocumentContainer;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.response.DocumentModel;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignedDocInteractor extends BaseInteractor implements SignedDocContract.Interactor {
    private final ISettingsRepository repository;

    @Inject
    public SignedDocInteractor(ILogger logger, IClaimITApi claimITApi, SubscriptionBag subscriptions, ISettingsRepository repository) {
        super(logger, claimITApi, subscriptions);
        this.repository = repository;
    }

    /**
     * Returns only regular files, oldest first; for example, files last modified at 100 and 50
     * come out as 50 then 100. A missing or unreadable folder makes listFiles return null, giving
     * an empty list.
     */
    @Override
    public void getSignedDocs(String path, Listener<List<File>> listener) {
        // Schedulers.newThread starts a fresh thread for each call.
        Observable.just(path)
                .subscribeOn(Schedulers.newThread())
                .map(s -> {
                    File root = new File(s);
                    List<File> fileList = new ArrayList<>();
                    File[] list = root.listFiles();
                    if (list != null) {
                        Arrays.sort(list, (file1, file2) -> {
                            long f1 = file1.lastModified();
                            long f2 = file2.lastModified();
                            return Long.compare(f1, f2);
                        });
                        for (File file : list) {
                            if (!file.isDirectory()) {
                                fileList.add(file);
                            }
                        }
                    }

                    return fileList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public void decryptPDF(String path, String outPath, Listener<String> listener) {
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(newPath -> {
                    // getBytes uses the platform default charset, so these bytes must equal the
                    // password the PDF was protected with.
                    byte[] password = repository.getParticipantIDNoFormat().getBytes();
                    try {
                        PdfReader reader = new PdfReader(path, password);
                        // try-with-resources closes the output stream and finally closes the
                        // reader, even when the stamper throws.
                        try (FileOutputStream out = new FileOutputStream(outPath)) {
                            PdfStamper stamper = new PdfStamper(reader, out);
                            // Closing the stamper is what writes the document to out.
                            stamper.close();
                        } finally {
                            reader.close();
                        }

                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                        // Rethrowing makes the listener's onError receive the failure instead of a
                        // path in onNext.
                        throw e;
                    }

                    return outPath;

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public String getParticipantID() {
        return repository.getParticipantIDNoFormat();
    }

    @Override
    public void downloadFile(String url, StageTask task, Listener<Boolean> listener) {
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        try {
                            String title=task!=null?task.getTaskTitle():null;
                            Utils.downloadPDF(s,title);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public void getSignedDocsTasks(Listener<List<DocumentContainer>> listener) {
        // Without a token, the listener gets an empty list at once, on the calling thread.
        Token token = repository.getToken();
        if (token != null) {
            String pId = repository.getParticipatePin();
            // Offline, only database tasks are returned, synchronously on the calling thread, and
            // the API is not called.
            if (!App.isNetworkConnected()) {
                List<DocumentContainer> dataList=new ArrayList<>();
                List<StageTask> docTasks = DatabaseHelper.getDocTasks();
                for (StageTask task:docTasks) {
                    DocumentContainer container=new DocumentContainer();
                    container.setmStageTaskList(task);
                    dataList.add(container);
                }
                listener.onNext(dataList);
                return;
            }
            // List order is the "data" model first, then each "data_documents" entry, then the
            // database tasks. For example, one data object, two documents and three tasks give six
            // containers. If status is false, only the database tasks are added.
            claimITApi.getIcfFile(token.getAccessToken(), token.getTrialID(), pId)
                    .subscribeOn(Schedulers.io())
                    .map(s -> {
                        List<DocumentContainer> dataList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("status")) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                // An empty object "{}" counts as no data and adds nothing.
                                if (jsonObject1 != null && !TextUtils.isEmpty(jsonObject1.toString()) && !jsonObject1.toString().equalsIgnoreCase("{}")) {
                                    DocumentModel stageTask = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), DocumentModel.class);
                                    DocumentContainer container = new DocumentContainer();
                                    container.setDocumentModel(stageTask);
                                    dataList.add(container);
                                }
                                // When "data_documents" is absent, no document entries are added.
                                JSONArray jsonArray = jsonObject.optJSONArray("data_documents");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DocumentData documentData = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), DocumentData.class);
                                        DocumentContainer container = new DocumentContainer();
                                        container.setDocumentData(documentData);
                                        dataList.add(container);
                                    }
                                }
                            }
                            List<StageTask> docTasks = DatabaseHelper.getDocTasks();
                            for (StageTask task : docTasks) {
                                DocumentContainer container = new DocumentContainer();
                                container.setmStageTaskList(task);
                                dataList.add(container);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return dataList;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener);
        } else {
            listener.onNext(new ArrayList<>());
        }
    }
}
