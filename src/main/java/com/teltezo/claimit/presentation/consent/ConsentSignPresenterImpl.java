/*
 * Runs the consent-signing flow. A flag records whether a signature has been drawn, and the Done
 * button checks it. generatePdfDocument builds HTML from the document content plus a name,
 * signature and date table, and hands it to the view. generateDocument then expects
 * temp_<fileName> in the signature cache folder. It copies every page into a PDF encrypted with
 * the participant ID. saveDoc either uploads that file as a server document update, when
 * DocumentData is given, or marks the local stage task complete. Results come back through view
 * callbacks on the main thread.
 */
package com.teltezo.claimit.presentation.consent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.interactor.Listener;
import com.teltezo.claimit.framework.api.BaseError;
import com.teltezo.claimit.framework.api.ClaimItErrorHandler;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskDetails;
import com.teltezo.claimit.framework.persistance.db.DatabaseHelper;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

class ConsentSignPresenterImpl implements ConsentSignContract.Presenter {

    private ConsentSignContract.Interactor interactor;
    private ConsentSignContract.View view;
    /**
     * Starts false and is cleared by onClearSignatureClick, so Done asks for a signature until
     * signed() is called.
     */
    private boolean signed = false;

    @Inject
    public ConsentSignPresenterImpl(ConsentSignActivity activity, ConsentSignInteracor interactor) {
        this.view = activity;
        this.interactor = interactor;
    }

    @Override
    public void onDoneClick() {
        if (signed) {
            // Storage permission is requested only once a signature exists; the view continues the
            // flow after that.
            view.requestPermissions();
        } else {
            view.showSignatureRequired();
        }
    }



    @Override
    public void onClearSignatureClick() {
        signed = false;
        view.clearSignature();
    }

    @Override
    public void signed() {
        signed = true;
    }

    @Override
    public void sendMail(File pdfFile, boolean isSingleMode) {
        // The PDF is only passed to the view in single mode; otherwise the view just moves on.
        if (isSingleMode)
            view.showMailSuccess(pdfFile);
        else
            view.navigate();
    }

    @Override
    public void onCreate(long taskId) {
        // Reads the task from the database on the calling thread.
        view.setStageModel(interactor.getStageTask(taskId));
    }



    private void write(final String text) {
        Observable.just(text)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(stringToWrite -> {
                    // Write data in the external storage directory
                    File file, path;
                    path = Environment.getExternalStorageDirectory();
                    try {
                        file = new File(path, "testhtmldata_" + new DateTime().toString("yyyy-MM-dd_HHmmss") + ".html");
                        file.createNewFile();
                        FileWriter fileWriter = new FileWriter(file);
                        fileWriter.append(stringToWrite);
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (Exception e) {
                        Log.e("WRITE->>Exception", e.toString());
                        return false;
                    }
                    return true;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void needToSync(boolean isNeed) {
        interactor.needToSync(isNeed);
    }

    @Override
    public String getDirPath(Context context) {
        String path;

        // Uses the first external cache folder and creates a "signature" subfolder in it when
        // missing; generatePdfDocument prepares the same folder.
        File[] file = ContextCompat.getExternalCacheDirs(context);
        File filePath = new File(file[0], "signature");
        if (!filePath.exists()) {
            filePath.mkdirs();

        }
        path = filePath.getAbsolutePath();
        return path;
    }

    @Override
    public String getFileName(long taskId, DocumentData documentData) {

        // The server document's name is preferred; otherwise the task title is read from the
        // database (blocking), so a task titled "Consent" gives "Consent.pdf".
        if (documentData != null) {
            return documentData.getName() + ".pdf";
        } else {
            StageTask stageModel = DatabaseHelper
                    .getStageTask(taskId)
                    .blockingGet();
            return stageModel.getTaskTitle() + ".pdf";
        }

    }

    @Override
    public void generateDocument(Context context, DocumentData documentData, long taskID) {

        byte[] userPassword;
        byte[] ownerPassword;

        String participantID = interactor.getParticipantID();

        // The same bytes serve as user and owner password, so the participant ID both opens the
        // file and grants owner rights.
        userPassword = participantID.getBytes();
        ownerPassword = participantID.getBytes();

        String dirPath = getDirPath(context);
        String fileName = getFileName(taskID, documentData);

        // A fresh A4 document is built on the io thread; the callbacks below run on the main
        // thread.
        Observable.just(new Document(PageSize.A4))
                .subscribeOn(Schedulers.io())
                .map(document -> {

                    FileOutputStream fos = null;
                    FileInputStream fis = null;
                    PdfReader reader1 = null;
                    try {
                        fos = new FileOutputStream(dirPath + "/" + fileName);
                        // The temp file must already exist; if it does not, the caught exception
                        // makes map return null, which RxJava 2 turns into onError, so the user
                        // sees cant_generate_doc rather than reaching saveDoc.
                        File tempFile = new File(dirPath + "/temp_" + fileName);
                        fis = new FileInputStream(tempFile);
                        PdfWriter writer = PdfWriter.getInstance(document, fos);

                        int i = 0;
                        PdfImportedPage page;
                        reader1 = new PdfReader(fis);
                        // iText requires encryption to be set before the document is opened;
                        // readers may only print the result, under 128-bit standard encryption.
                        writer.setEncryption(userPassword, ownerPassword, PdfWriter.ALLOW_PRINTING,
                                PdfWriter.STANDARD_ENCRYPTION_128);
                        writer.createXmpMetadata();
                        document.open();
                        PdfContentByte cb2 = writer.getDirectContent();

                        // Source pages are numbered from 1, so i is incremented before use; a
                        // 3-page source imports pages 1, 2 and 3.
                        while (i < reader1.getNumberOfPages()) {
                            i++;
                            page = writer.getImportedPage(reader1, i);
                            document.newPage();
                            document.add(new Chunk(""));
                            // Each imported page is placed at the origin without scaling onto its
                            // own new A4 page.
                            cb2.addTemplate(page, 0, 0);
                        }

                        // Closing the document writes out the encrypted PDF before the finally
                        // block closes the streams.
                        document.close();
                        return new File(dirPath + "/" + fileName);
                    } catch (FileNotFoundException | DocumentException ex) {
                        ex.printStackTrace();
                    } finally {
                        // Runs even when an exception escapes; exceptions other than the two
                        // caught, such as IOException from PdfReader, go on to onError.
                        if (reader1 != null) reader1.close();
                        if (fis != null) fis.close();
                        if (fos != null) fos.close();
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        // Progress is hidden here, and saveDoc shows it again for the upload path.
                        view.showProgress(false);
                        saveDoc(file, taskID, documentData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showProgress(false);
                        view.showError(context.getResources().getString(R.string.cant_generate_doc));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void saveDoc(File pdfFile, long taskID, DocumentData documentData) {
        // Guards against a file that is missing on disk before either save path runs.
        if (pdfFile == null || !pdfFile.exists()) {
            view.showProgress(false);
            view.showError(new FileNotFoundException().getLocalizedMessage());
            return;
        }

        // DocumentData selects the server update path; without it, the signed file is recorded
        // against the local stage task.
        if (documentData != null) {
            view.showProgress(true);
            interactor.updateDocument(pdfFile, documentData, new Listener<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    view.showProgress(false);


                    // The interactor emits "" on any upload or update failure, which ends in the
                    // generic error message.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                                    // A missing or false "status" falls to the message branch; for
                                    // example {"status":false,"message":"X"} shows "X", and a
                                    // missing "message" throws and shows the exception text.
                                    if (jsonObject.optBoolean("status")) {
                                        view.navigate();
                                    } else {
                                        view.showError(jsonObject.getString("message"));
                                    }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            view.showError(e.getMessage());
                        }

                    } else {
                        view.showError(App.getAppContext().getResources().getString(R.string.error_something_went_wrong_try_again));

                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.showProgress(false);
                    view.showError(e.getMessage());

                }
            });
        } else {
            interactor.saveDocumentSign(taskID, pdfFile, new Listener<String>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    view.showProgress(false);
                    // Converts the throwable into the app's error type so the view gets its
                    // message.
                    BaseError error = ClaimItErrorHandler.handleThrowable(e);
                    view.showError(error.getMessage());
                }

                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    view.showProgress(false);
                    // The task details are read only after the local save succeeds; when they are
                    // missing or have no email prompt, the view navigates.
                    TaskDetails taskDetails = interactor.getTaskDetails(taskID);
                    if (taskDetails != null && taskDetails.isPromptForEmail())
                        view.showPromptEmail(pdfFile, taskDetails);
                    else
                        view.navigate();
                }
            });
        }

    }

    private String getBase64String(byte[] bitmapByteArray) {
        return Base64.encodeToString(bitmapByteArray, Base64.DEFAULT);
    }

    @Override
    public void generatePdfDocument(Context context, String sFirstname, String sLastname, long taskId, Bitmap bitmap, DocumentData documentData) {

        // Progress stays visible until generateDocument or saveDoc finishes or fails.
        view.showProgress(true);

        File[] file = ContextCompat.getExternalCacheDirs(context);
        File filePath = new File(file[0], "signature");
        if (!filePath.exists()) {
            filePath.mkdirs();

        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // Keeps the transparent background of the drawn signature; PNG is lossless, so the quality
        // value of 100 has no effect.
        bitmap.setHasAlpha(true);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        final byte[] byteArray = bs.toByteArray();


        String html;

        // The server document's HTML is used when given; otherwise the stage task's stored content
        // is read (blocking).
        if (documentData != null) {
            html = documentData.getContent();
        } else {
            StageTask stageModel = DatabaseHelper
                    .getStageTask(taskId)
                    .blockingGet();
            html = stageModel.getDocumentContent();

        }


        // Month/day/year in the default locale; the date is the moment this method runs.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        Date date = new Date();


        // The first row holds the name, the signature as a base64 PNG data URI at 100x70, and the
        // date; the second row holds the labels. htmlEncode keeps names from breaking the markup,
        // so "A&B" becomes "A&amp;B".
        String html_content = "<style>" +
                "tbody{border: 1px solid black;border-collapse: separate;border-spacing: 4px;}" +
                "table{width:70%}" +
                "table { border: none; border-collapse: collapse; }table td,table th { border-left: 1px solid #000; text-align:center;} table th { height: 100px}table td:first-child { border-left: none; }</style><body><table><tbody><tr><th>" + TextUtils.htmlEncode(sFirstname + " " + sLastname) + "</th><th>" +
                "<img src=\"data:image/png;base64," + getBase64String(byteArray) + "\" height = 70 width = 100 /></th><th>" + dateFormat.format(date)
                + "</th></tr></tbody>" +
                "<tbody><tr><td width=33%>Consent Signature's <br>Name</td><td>Consent Signature's <br>Signatures</td><td>Date</td></tr></tbody" +
                "></table></body>";


        // The table is appended after the document content, so the signature block appears at the
        // end.
        String html_final = html + html_content;


        // The view renders this HTML; generateDocument later reads the temp_ PDF made from it.
        view.loadWebViewData(html_final);


    }


}
