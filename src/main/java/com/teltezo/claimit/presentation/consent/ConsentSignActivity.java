/*
 * Captures a handwritten signature and turns it into a signed document, with this activity acting
 * as the presenter's view. It starts either from a task id or from a DocumentData parcel. Once
 * storage permission is granted, requestPermissions hands the names and the transparent signature
 * bitmap to the presenter's PDF generation. loadWebViewData renders HTML in a hidden WebView,
 * prints the finished page to a temp PDF and calls back into the presenter. After the mail step
 * the done button is relabelled, and the next press sets the sync flag and closes the screen.
 */
package com.teltezo.claimit.presentation.consent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskDetails;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.views.signaturepad.views.SignaturePad;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.webviewtopdf.PdfView;

import java.io.File;

import javax.inject.Inject;

public class ConsentSignActivity extends BaseActivity implements ConsentSignContract.View {

    @BindView(R.id.rootCL)
    ConstraintLayout mRootCL;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.signaturePad)
    SignaturePad mSignaturePad;

    @BindView(R.id.doneBTN)
    AppCompatButton btnDone;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.clearBTN)
    AppCompatButton clearBTN;

    /**
     * Renders the HTML passed to loadWebViewData; its finished page is what createPDF prints.
     */
    @BindView(R.id.webView)
    WebView webViewHidden;

    @Inject
    ConsentSignContract.Presenter presenter;

    /**
     * Stays 0 on the DocumentData route and on the names-only route, yet it is still passed to
     * every presenter call that takes it.
     */
    private long taskID;
    private String firstName, lastName;
    /**
     * Set only from the bundle extra. It is null on the task-id route and is passed to the
     * presenter unchanged either way.
     */
    private DocumentData documentData;
    /**
     * Arrives through setStageModel. showMailSuccess reads its title, so it must be set before a
     * mail is sent.
     */
    private StageTask stageTask;

    /**
     * Names-only route: there is no id extra, so onCreate reads taskID as 0 and still calls
     * presenter.onCreate.
     */
    public static Intent getCallingIntent(Context context, String firstName, String lastName) {
        Intent intent = new Intent(context, ConsentSignActivity.class);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        return intent;
    }

    public static Intent getCallingIntent(Context context, String firstName, String lastName, long id) {
        Intent intent = new Intent(context, ConsentSignActivity.class);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * Carries DocumentData as a Parcelable under "bundle" and puts no id.
     */
    public static Intent getCallingIntent(Context context, String firstName, String lastName, DocumentData documentData) {
        Intent intent = new Intent(context, ConsentSignActivity.class);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        intent.putExtra("bundle", documentData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_sign);
        ButterKnife.bind(this);
        // From Lollipop on, content is laid out behind the status bar, which is tinted a
        // translucent grey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.grey_transparent));
        }
        firstName = getIntent().getStringExtra("first_name");
        lastName = getIntent().getStringExtra("last_name");
        mToolbar.setTitle(R.string.signature);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // The listener field is initialised when the activity is constructed, so it already exists
        // here.
        mSignaturePad.setOnSignedListener(signatureListener);
        // The bundle extra decides the route. Only the id route calls presenter.onCreate; the
        // document route never does.
        if (getIntent().hasExtra("bundle")) {
            documentData = getIntent().getParcelableExtra("bundle");
        } else {
            taskID = getIntent().getLongExtra("id", 0);
            presenter.onCreate(taskID);
        }
    }

    @OnClick(R.id.linearHelp)
    void onHelpClick() {
        App.openChatActivity(this);
    }


    @Override
    protected void injectView() {
        // Adds a ConsentSignModule built from this activity to the app component and fills the
        // injected presenter field.
        App.getAppComponent().plus(new ConsentSignModule(this)).inject(this);
    }

    @OnClick(R.id.doneBTN)
    void done() {
        // The button label doubles as state. showMailSuccess switches it to R.string.complete, and
        // this check relies on that text reading "Complete" in any letter case. Until then,
        // presses go to the presenter.
        if (btnDone.getText().toString().equalsIgnoreCase("Complete"))
            navigate();
        else
            presenter.onDoneClick();

    }

    @OnClick(R.id.clearBTN)
    void clear() {
        presenter.onClearSignatureClick();
    }

    @Override
    public void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result, which counts as granted only if both
        // storage permissions are granted. If any permission was denied but may be asked again, a
        // snackbar offers a retry. If it was denied permanently, nothing happens.
        rxPermissions
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        Snackbar.make(mRootCL, R.string.uploading_sign, Snackbar.LENGTH_LONG).show();
                        // Passes both taskID and documentData; onCreate has filled in at most one
                        // of them.
                        presenter.generatePdfDocument(this, firstName, lastName, taskID,
                                mSignaturePad.getTransparentSignatureBitmap(), documentData);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.allow_storage_permission),
                                Snackbar.LENGTH_LONG).setAction(R.string.ok_uppercase, view -> {
                            // The OK action reruns the whole request, so each further rationale
                            // denial shows the snackbar again.
                            requestPermissions();
                        });
                        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
                        // Raises the snackbar text's line limit so the longer permission
                        // explanation is not cut short.
                        snackBarText.setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    @Override
    public void navigate() {
        // Reached from done() once the label reads Complete, or from the presenter through the
        // View contract.
        presenter.needToSync(true);
        finish();
    }

    private SignaturePad.OnSignedListener signatureListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {

        }

        @Override
        public void onSigned() {
            // Only onSigned is forwarded; the start-of-signing and clear events are ignored here.
            presenter.signed();

        }

        @Override
        public void onClear() {
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has filled it discards all saved state. A recreated
        // screen restores nothing and rebuilds only from its intent extras.
        outState.clear();
    }

    @Override
    public void showError(String message) {
        Snackbar.make(mRootCL, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void clearSignature() {
        mSignaturePad.clear();
    }

    @Override
    public void showSignatureRequired() {
        Snackbar.make(mRootCL, R.string.signature_required, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showPromptEmail(File pdfFile, TaskDetails taskDetails) {
        showEmailPrompt(pdfFile, taskDetails.getPromptText());
    }

    @Override
    public void showMailSuccess(File pdfFile) {

        // A null file means nothing is sent and the buttons are left as they were.
        if (pdfFile != null) {
            try {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.signed_copy_of) + stageTask.getTaskTitle());
                email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.pdf_protection_msg));
                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // provider's configured paths. That exception is caught below and shown as a
                // file-not-found error.
                Uri uri = FileProvider.getUriForFile(this, "com.obvio.claimit.fileprovider", pdfFile);
                email.putExtra(Intent.EXTRA_STREAM, uri);
                // The message/rfc822 type steers the chooser towards email apps.
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, getResources().getString(R.string.send_mail)));
                // These run right after the chooser opens, not after a mail is actually sent.
                // Hiding clear and relabelling done turns the next done press into navigate().
                clearBTN.setVisibility(View.GONE);
                btnDone.setText(R.string.complete);

            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
                showError(getResources().getString(R.string.file_not_found));
            }
        }
    }

    @Override
    public void setStageModel(StageTask stageTask) {
        this.stageTask = stageTask;
    }

    @Override
    public void showProgress(boolean isShow) {
        // INVISIBLE keeps the progress bar's space in the layout. Both buttons are disabled while
        // it shows, so neither can be pressed mid-operation.
        progressBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        btnDone.setEnabled(!isShow);
        clearBTN.setEnabled(!isShow);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadWebViewData(String htmlContent) {

        // JavaScript is enabled so scripts in the supplied HTML run before the page is printed.
        webViewHidden.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewHidden.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webViewHidden.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // With a null base URL, relative references in the HTML resolve against about:blank.
        webViewHidden.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "UTF-8", null);
        // The load runs asynchronously, so this client, set right after the load call, still
        // receives onPageFinished for that load.
        webViewHidden.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                                                    String url) {
                // Links are followed inside the same hidden view. Each page that then finishes
                // loading triggers another createPDF.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("HtmlLoad", "Finished loading URL: " + url);
                createPDF();
            }
        });
    }

    /**
     * PDF generation method
     */
    private void createPDF() {
        // The directory and name both come from the presenter, and the print goes to "temp_" plus
        // that name. For example, a name of x.pdf is printed as temp_x.pdf in dirPath.
        final String dirPath = presenter.getDirPath(this);
        final String fileName = presenter.getFileName(taskID, documentData);
        File temp = new File(dirPath, "temp_"+fileName);
        // Any leftover temp file is deleted first, so the new print does not find an old file at
        // that path.
        if (temp.exists()) temp.delete();
        PdfView.createWebPrintJob(this, webViewHidden, new File(dirPath), "temp_"+fileName, new PdfView.Callback() {
            @Override
            public void success(String path) {
                // The returned path is ignored; generateDocument receives only the context,
                // documentData and taskID.
                presenter.generateDocument(ConsentSignActivity.this, documentData, taskID);
            }

            @Override
            public void failure() {
                showError(App.getAppContext().getResources().getString(R.string.cant_generate_doc));
            }
        });
    }

    /**
     * Unlike the AlertDialogUtils dialogs, this one is cancelable. Dismissing it with back or an
     * outside tap runs neither button, so sendMail is not called.
     */
    private void showEmailPrompt(File file, String promptMsg) {
        @SuppressLint("WrongConstant") AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(this);

        // set title and description to the dialog box
        alertDialogBuilder
                .setMessage(promptMsg)
                .setCancelable(true);

        alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> {
            presenter.sendMail(file, true);
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialogInterface, i) -> {
            presenter.sendMail(file, false);
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        // getButton returns the buttons only after show(), so the colours are applied afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(this, R.color.text_primary));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(this, R.color.colorAccent));
    }

}
