/*
 * Shows a PDF file in a full-screen viewer. The file path comes from the "filename" intent extra
 * and the title from the "id" extra. The file is opened with the settings repository's participant
 * ID as its password, and the toolbar's home button goes back.
 */
package com.teltezo.claimit.presentation.sign_ecrf;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;

import java.io.File;

import javax.inject.Inject;

public class PdfViewerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Inject
    ISettingsRepository repository;

    private Paint drawPaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // If the "filename" extra is missing, path is null and new File(null) throws a
        // NullPointerException.
        String path = getIntent().getStringExtra("filename");
        String name = getIntent().getStringExtra("id");
        File myFile = new File(path);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(name);
        initPDF(myFile);

    }

    private void initPDF(File myFile) {
        // Automatic spacing is off, so pages are separated by a fixed 4 dp gap.
        pdfView.fromFile(myFile)
                .autoSpacing(false)
                .password(repository.getParticipantIDNoFormat())
                .spacing(4) // in dp
                .load();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must fill repository before onCreate reaches initPDF, which reads the password from it.
     */
    @Override
    protected void injectView() {
        App.getAppComponent().inject(this);
    }
}
