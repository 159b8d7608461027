// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which no registry here
// serves. A scrolling column of the file's pages, each rendered with android.graphics.pdf.PdfRenderer.
// A password-protected file is first opened with the given password by iText (a served library)
// and rendered from a plain copy in the cache. Where the platform has no working PdfRenderer (a
// JVM host such as Robolectric), each page's text, read by iText, is shown instead.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This stub is a ScrollView holding a column of page views, unlike the library's PDFView, which is
 * a RelativeLayout that draws the pages itself.
 */
public class PDFView extends ScrollView {

    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The settings of one load. */
    public class Configurator {
        private final File file;
        private boolean autoSpacing;
        private String password;
        private int spacingDp;

        private Configurator(File file) {
            this.file = file;
        }

        /** When true, each page gets space below it so that it fills the screen's height. */
        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /**
         * This stub renders every page at once on the calling thread, whereas the library decodes
         * the document in the background.
         */
        public void load() {
            pages.removeAllViews();
            try {
                try {
                    render(file);
                } catch (IOException | SecurityException e) {
                    // PdfRenderer can't open encrypted files: open it with the password and render a plain copy.
                    if (password == null) {
                        throw e;
                    }
                    pages.removeAllViews();
                    render(decrypted());
                }
            } catch (LinkageError | RuntimeException e) {
                // PdfRenderer doesn't work on this platform (a JVM host): show each page's text instead.
                pages.removeAllViews();
                try {
                    showText();
                } catch (IOException | RuntimeException e2) {
                    showError(e2);
                }
            } catch (IOException | DocumentException e) {
                // This stub shows a failure as a text line in the view; the library instead passes
                // the error to the onError listener given to it and shows no message.
                showError(e);
            }
        }

        private void showText() throws IOException {
            PdfReader reader = password != null
                    ? new PdfReader(file.getAbsolutePath(), password.getBytes())
                    : new PdfReader(file.getAbsolutePath());
            int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, getResources().getDisplayMetrics()));
            try {
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    TextView page = new TextView(getContext());
                    page.setBackgroundColor(Color.WHITE);
                    page.setTextColor(Color.BLACK);
                    page.setPadding(spacing * 4, spacing * 4, spacing * 4, spacing * 4);
                    page.setText(PdfTextExtractor.getTextFromPage(reader, i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = spacing;
                    pages.addView(page, params);
                }
            } finally {
                reader.close();
            }
        }

        private File decrypted() throws IOException, DocumentException {
            File copy = new File(getContext().getCacheDir(), "pdfview_" + file.getName());
            PdfReader reader = new PdfReader(file.getAbsolutePath(), password.getBytes());
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(copy));
            stamper.close();
            reader.close();
            return copy;
        }

        private void render(File pdf) throws IOException {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
            int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, metrics));
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        image.setImageBitmap(bitmap);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.bottomMargin = autoSpacing ? Math.max(spacing, metrics.heightPixels - height) : spacing;
                        pages.addView(image, params);
                    }
                }
            }
        }

        private void showError(Exception e) {
            TextView message = new TextView(getContext());
            message.setGravity(Gravity.CENTER);
            message.setText("This document can't be shown: " + e.getMessage());
            pages.addView(message);
        }
    }
}
