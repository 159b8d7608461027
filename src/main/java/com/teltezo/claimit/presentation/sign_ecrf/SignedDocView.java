/*
 * Shows the list of signed and pending documents and turns user actions on them into calls to an
 * injected presenter, which answers through the view contract. When the view becomes shown it asks
 * the presenter to load data, and setTaskList builds a FileAdapter whose rows open a popup menu. A
 * menu choice either uses a local file, asks the presenter to download it first, or acts on an
 * external link. Print and preview pass through a password dialog before the presenter prints or
 * previews the file, and printing uses the print service fetched on show.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.WebActivity;
import com.teltezo.claimit.framework.api.entity.response.DocumentContainer;
import com.teltezo.claimit.framework.api.entity.response.DocumentData;
import com.teltezo.claimit.framework.api.entity.response.DocumentModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.main.MainActivity;
import com.teltezo.claimit.presentation.sign_ecrf.print.PdfDocumentAdapter;
import com.teltezo.claimit.presentation.sign_ecrf.print.PrintJobMonitorService;
import com.teltezo.claimit.presentation.sign_ecrf.signdoc.PendingDocumentActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public class SignedDocView extends ConstraintLayout implements SignedDocContract.View {

    /**
     * Action codes passed to the presenter with the password dialog and read back in
     * showPasswordDialog; any value other than PRINT is handled as preview.
     */
    private static final int PRINT = 1;
    private static final int PDF = 2;
    @Inject
    SignedDocContract.Presenter presenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressPB)
    ProgressBar progressPB;
    @BindView(R.id.tvEmptyMsg)
    TextView mEmptySignDoc;
    @BindView(R.id.tvPasswordNote)
    TextView mTvPasswordNote;
    /**
     * Assigned each time the view is shown; print uses it, so printing relies on the view having
     * been shown first.
     */
    private PrintManager mgr;

    public SignedDocView(Context context) {
        super(context);
        init();
    }

    public SignedDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignedDocView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Injection runs before inflation and binding, so the presenter exists once the view fields
     * are bound; every constructor goes through here.
     */
    private void init() {
        App.getAppComponent().plus(new SignedDocModule(this)).inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_signed_doc, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs on every change to shown, not only the first, so the title is reset and
        // presenter.onCreate reloads the list each time. The cast requires the hosting context to
        // be a MainActivity.
        if (isShown()) {
            //Get the PrintManager instance
            mgr = (PrintManager) getContext().getSystemService(Context.PRINT_SERVICE);
            ((MainActivity) getContext()).setTitle(R.string.signed_ecrf);
            presenter.onCreate();
        }
    }

    @Override
    public void showPreviewScreen(String url, String name) {
        // PdfViewerActivity receives the url argument under the "filename" extra and the name
        // under "id".
        Intent iMail = new Intent(getContext(), PdfViewerActivity.class);
        iMail.putExtra("filename", url);
        iMail.putExtra("id", name);
        getContext().startActivity(iMail);
    }

    @Override
    public void sendURLMail(String url, String fileName) {
        // Shares a link rather than a file. The subject is the localized prefix plus the file
        // name, and the body is the prefix plus the URL; the message/rfc822 type narrows the
        // chooser to mail-capable apps.
        Intent iMail = new Intent(Intent.ACTION_SEND);
        iMail.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.signed_copy_of) + fileName);
        iMail.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.find_signed_copy) + url);
        iMail.setType("message/rfc822");
        getContext().startActivity(Intent.createChooser(iMail, getContext().getResources().getString(R.string.send_mail)));
    }

    @Override
    public void onFileDownloadComplete(MenuItem item, int position) {
        // The adapter is null if the current list is empty or none was set. Otherwise the original menu
        // action is replayed, and this time the file is found locally.
        if (recyclerView.getAdapter() != null)
            ((FileAdapter) recyclerView.getAdapter()).handleClick(item, position);
        Utils.showSnackBar(this, getContext().getResources().getString(R.string.file_downloaded), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void sendMail(String filePath, String fileName) {
        // Attaches the file itself as a content URI from FileProvider, which throws if the path
        // lies outside the provider's configured directories. The body carries the protection
        // message instead of a link.
        File file = new File(filePath);
        Intent iMail = new Intent(Intent.ACTION_SEND);
        iMail.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.signed_copy_of) + fileName);
        iMail.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.pdf_protection_msg));
        iMail.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), "com.obvio.claimit.fileprovider", file));

        iMail.setType("message/rfc822");
        getContext().startActivity(Intent.createChooser(iMail, getContext().getResources().getString(R.string.send_mail)));
    }

    @Override
    public void printDoc(String filePath, String fileName) {
        File file = new File(filePath);
        // The adapter gets the application context, and default attributes leave paper size and
        // layout choices to the system print dialog.
        print(fileName, new PdfDocumentAdapter(getContext().getApplicationContext(), file), new PrintAttributes.Builder().build());
    }

    @Override
    public void showError(String message) {
        Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        // GONE also re-enables the row option menus, which check for GONE before opening.
        progressPB.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void showPasswordDialog(int action, String mFileName, String filePath, String tempfilePath, String password) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogTheme);

        // Set up the input
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, applied left and right to both the field and the error text.
        lp.setMargins(50, 0, 50, 0);

        final EditText input = new EditText(getContext());
        linearLayout.addView(input, lp);

        final TextView passError = new TextView(getContext());
        passError.setTextColor(Color.RED);
        linearLayout.addView(passError, lp);

        builder.setView(linearLayout);
        // Specify the type of input expected; this sets the input as a password, and will mask the text
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setMaxLines(1);
        input.setHint("eg. 5554562018");
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (action == PRINT)
            builder.setMessage(getContext().getResources().getString(R.string.print_pdf_alert));
        else
            builder.setMessage(getContext().getResources().getString(R.string.view_pdf_alert));
        builder.setTitle((action == PRINT ? getContext().getResources().getString(R.string.print) : getContext().getResources().getString(R.string.preview)));
        builder.setView(linearLayout);

        // Set up the buttons
        builder.setPositiveButton(getContext().getResources().getString(R.string.ok_uppercase), null);
        builder.setNegativeButton(getContext().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // The positive button listener is set on show so a wrong password keeps the dialog open
        dialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener((view) -> {
                String m_Text = input.getText().toString();
                // An empty entry only shakes the field and clears any old error. A wrong entry
                // also shows the mismatch text and a toast. Only an exact, case-sensitive match
                // closes the dialog and continues to print or preview.
                if (TextUtils.isEmpty(m_Text)) {
                    input.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_animation));
                    passError.setText("");
                } else if (!m_Text.equals(password)) {
                    input.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_animation));
                    passError.setText(R.string.password_not_match);
                    Utils.showToast(getContext(), getContext().getResources().getString(R.string.password_not_match));
                } else {
                    passError.setText("");
                    dialog.dismiss();
                    // Print also hands over the temp path; preview needs only the source file and
                    // the name.
                    if (action == PRINT)
                        presenter.printDoc(filePath, tempfilePath, mFileName);
                    else
                        presenter.showPreview(filePath, mFileName);
                }
            });
        });
        dialog.show();
    }

    @Override
    public void setTaskList(List<DocumentContainer> taskList) {
        // A non-empty list shows the password note and the adapter. An empty list swaps the
        // note for the empty message and clears the adapter.
        if (!taskList.isEmpty()) {
            mTvPasswordNote.setVisibility(View.VISIBLE);
            mEmptySignDoc.setVisibility(View.GONE);
            // The layout manager is replaced on every non-empty call, but the divider is added
            // only once so repeated calls don't stack dividers.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(new FileAdapter(taskList));
        } else {
            mTvPasswordNote.setVisibility(INVISIBLE);
            mEmptySignDoc.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

    private PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        // The monitor service is started before the job is submitted; mgr.print then opens the
        // system print UI and returns the job.
        getContext().startService(new Intent(getContext(), PrintJobMonitorService.class));
        // Normally, you'd want to keep a reference to the created print job
        // for monitoring its state in the application UI, or cancel it later
        // if the user loses interest.

        return mgr.print(jobName, adapter, attributes);
    }

    /**
     * Each row wraps a DocumentContainer of one of three kinds, checked in this order: a
     * DocumentModel external link, a server DocumentData, or otherwise a local StageTask. Binding,
     * the row click and the options menu all branch in that same order.
     */
    class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyViewHolder> {

        private DateTimeFormatter dateTimeFormat;
        private List<DocumentContainer> mFileList;
        private int redColor, greenColor;

        public FileAdapter(List<DocumentContainer> fileList) {
            this.mFileList = fileList;
            // Parses stored timestamps written as year-month-day hour:minute:second; rows then
            // show only the month abbreviation, day and year in English.
            dateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            redColor = ContextCompat.getColor(getContext(), R.color.light_red);
            greenColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_file_adapter, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
            DocumentContainer fileList = mFileList.get(i);
            // Every branch sets the options icon and date visibility explicitly, because holders
            // are recycled and would otherwise keep a previous row's state.
            if (fileList.getDocumentModel() != null) {
                viewHolder.imgOptions.setVisibility(VISIBLE);
                DocumentModel fileModel = fileList.getDocumentModel();
                viewHolder.tvTitle.setText(fileModel.getFileName());
                viewHolder.imgSign.setImageResource(R.drawable.verified_icon);
                viewHolder.tvDate.setVisibility(View.GONE);
            } else if (fileList.getDocumentData() != null) {
                DocumentData docModel = fileList.getDocumentData();
                // The title joins name and version: for example, the name Consent with version 3
                // shows "Consent v3".
                viewHolder.tvTitle.setText(String.format(Locale.ENGLISH,"%s v%d", docModel.getName(), docModel.getVersion()));
                String msg = getContext().getResources().getString(R.string.pending_sign_msg);
                // parseDateTime throws if the stored string doesn't fit the parse pattern, which
                // fails the bind of this row.
                String dateMsg = getContext().getResources().getString(R.string.updated_on) + dateTimeFormat.parseDateTime(docModel.getUpdatedDate()).toString("MMM dd, yyyy", Locale.ENGLISH);
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                // Incomplete documents hide the options icon and show the pending message with the
                // update date in red. Any other status shows the signed message and the signing
                // date in the accent color.
                if (docModel.getStatus() == DocumentData.Status.incomplete) {
                    viewHolder.imgOptions.setVisibility(View.GONE);
                    viewHolder.imgSign.setImageResource(R.drawable.ic_exclamation);
                    viewHolder.tvDate.setTextColor(redColor);
                    viewHolder.tvDate.setText(String.format("%s\n%s", msg, dateMsg));
                } else {
                    viewHolder.imgOptions.setVisibility(VISIBLE);
                    viewHolder.imgSign.setImageResource(R.drawable.verified_icon);
                    viewHolder.tvDate.setTextColor(greenColor);
                    msg = getContext().getResources().getString(R.string.signed);
                    dateMsg = getContext().getResources().getString(R.string.signed_on) + dateTimeFormat.parseDateTime(docModel.getSignedDate()).toString("MMM dd, yyyy", Locale.ENGLISH);
                    viewHolder.tvDate.setText(String.format("%s\n%s", msg, dateMsg));
                }

            } else {
                // Rows with neither a model nor data are treated as local stage tasks, so
                // getmStageTaskList must not be null here.
                viewHolder.imgOptions.setVisibility(View.VISIBLE);
                viewHolder.imgSign.setImageResource(R.drawable.verified_icon);
                StageTask map = mFileList.get(i).getmStageTaskList();
                viewHolder.tvTitle.setText(map.getTaskTitle());
                viewHolder.tvDate.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mFileList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.imgOptions)
            ImageView imgOptions;
            @BindView(R.id.imgSign)
            ImageView imgSign;
            @BindView(R.id.tvDate)
            TextView tvDate;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // A row tap acts only on incomplete server documents, opening the pending-document
                // screen for signing. The position check skips taps while the row is being removed
                // or laid out.
                itemView.setOnClickListener(v -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    if (mFileList.get(getAdapterPosition()).getDocumentData() != null && mFileList.get(getAdapterPosition()).getDocumentData().getStatus().equals(DocumentData.Status.incomplete))
                        getContext().startActivity(PendingDocumentActivity.getCallingIntent(getContext(), mFileList.get(getAdapterPosition()).getDocumentData()));
                });

            }

            @OnClick(R.id.imgOptions)
            void onClick(View view) {
                // Menus open only while the progress bar is GONE and the row still has a position,
                // so nothing new starts while progress is shown.
                if (progressPB.getVisibility() == View.GONE && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    PopupMenu popup = new PopupMenu(getContext(), view);
                    popup.inflate(R.menu.signed_doc_menu);
                    boolean isLocalPath = true;
                    DocumentContainer fileContainer = mFileList.get(getAdapterPosition());
                    // Server documents and stage tasks count as local files and keep the print
                    // item; external links hide print and are routed to handleExternalLink.
                    if (fileContainer.getDocumentData() != null || fileContainer.getmStageTaskList() != null)
                        isLocalPath = true;
                    else
                        isLocalPath = false;
                    popup.getMenu().findItem(R.id.print).setVisible(isLocalPath);
                    boolean finalIsLocalPath = isLocalPath;
                    // The position is read again when the item is clicked. handleClick returns
                    // early if that position is -1.
                    popup.setOnMenuItemClickListener(item -> {
                        if (finalIsLocalPath)
                            handleClick(item, getAdapterPosition());
                        else
                            handleExternalLink(item, getAdapterPosition());
                        return false;
                    });
                    popup.show();
                }
            }
        }

        /**
         * Used only for DocumentModel rows. An empty URL shows a not-found toast; email asks the
         * presenter to mail the link, and preview opens WebActivity with the URL and MIME type.
         * Any other menu id does nothing here.
         */
        private void handleExternalLink(MenuItem item, int position) {
            DocumentModel fileModel = mFileList.get(position).getDocumentModel();
            String mFileName = fileModel.getFileName();
            String fileUrl = fileModel.getUrl();
            if (TextUtils.isEmpty(fileUrl)) {
                Utils.showToast(getContext(), getContext().getResources().getString(R.string.file_not_found));
                return;
            }

            switch (item.getItemId()) {
                case R.id.email:
                    presenter.sendUrlMail(fileUrl, mFileName);
                    break;
                case R.id.preview:
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", fileUrl);
                    intent.putExtra("type", fileModel.getMimeType());
                    getContext().startActivity(intent);
                    break;
            }
        }

        /**
         * Resolves the row to a display name, a local path and a download source. It then uses the
         * local file if it exists, otherwise asks the presenter to download it, otherwise reports
         * not found. After a download, onFileDownloadComplete calls this again with the same item
         * and position.
         */
        private void handleClick(MenuItem item, int position) {
            if (position == -1)
                return;

            DocumentContainer fileList = mFileList.get(position);

            String mFileName;
            String filePath;
            String tempFileUrl = null;
            StageTask stageTask = null;
            // If true serverData else localData
            if (fileList.getDocumentData() != null) {
                mFileName = fileList.getDocumentData().getName();
                // Server files map to the app's file directory plus the URL's last path segment:
                // for example, a file ending in /docs/report.pdf becomes App.filePath() plus
                // /report.pdf. The URL itself is kept as the download source.
                filePath = App.filePath() + File.separator + Uri.parse(fileList.getDocumentData().getFile()).getLastPathSegment();
                tempFileUrl = fileList.getDocumentData().getFile();
            } else {
                stageTask = fileList.getmStageTaskList();
                mFileName = fileList.getmStageTaskList().getTaskTitle();
                // Local tasks take the path from their stored URI and the download source from the
                // file_name field of the JSON answer. optString yields an empty string when the
                // key is absent, which leads to the not-found message.
                filePath = Uri.parse(fileList.getmStageTaskList().getPath()).getPath();
                String answer = fileList.getmStageTaskList().getAnswer();
                if (!TextUtils.isEmpty(answer))
                    try {
                        tempFileUrl = new JSONObject(answer).optString("file_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
            // Reparsing turns either a path or a file URI into a plain path for the existence
            // check; requireNonNull throws if the URI has no path part.
            if (!TextUtils.isEmpty(filePath) && new File(Objects.requireNonNull(Uri.parse(filePath).getPath())).exists()) {
                filePath = Uri.parse(filePath).getPath();

                switch (item.getItemId()) {
                    case R.id.print:
                        // Print and preview go through the presenter's password step with a fresh
                        // temp path; email sends the file directly, without a password.
                        presenter.showPasswordDialog(PRINT, mFileName, filePath, Utils.getTempFilePath(getContext()));
                        break;
                    case R.id.preview:
                        presenter.showPasswordDialog(PDF, mFileName, filePath, Utils.getTempFilePath(getContext()));
                        break;
                    case R.id.email:
                        presenter.sendMail(filePath, mFileName);
                        break;
                }
            } else if (!TextUtils.isEmpty(tempFileUrl)) {
                //Download file
                Utils.showSnackBar(SignedDocView.this, getContext().getResources().getString(R.string.file_download_progress), Snackbar.LENGTH_SHORT).show();
                // The stage task (null for server documents), the menu item and the position
                // travel with the request, so the completion callback can replay the same action.
                presenter.downloadFile(tempFileUrl, stageTask, item, position);
            } else
                Utils.showSnackBar(SignedDocView.this, getContext().getResources().getString(R.string.file_not_found), Snackbar.LENGTH_SHORT).show();

        }
    }
}
