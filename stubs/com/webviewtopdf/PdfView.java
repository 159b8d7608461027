// Stand-in for WebViewToPdf's PdfView (com.webviewtopdf), which no registry here serves. Draws a
// WebView's whole content, slice by slice, onto A4 pages of a PDF written with iText (a served
// library) to dir/fileName, then calls success(path), or failure() when nothing could be written.
// Call it on the main thread after the page has loaded. (On a device, a WebView draws its whole
// document, not only the part on screen, once the app has called
// WebView.enableSlowWholeDocumentDraw() before creating any WebView.)
package com.webviewtopdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfView {

    /** Told the written file's path, or that nothing could be written. */
    public interface Callback {
        void success(String path);

        void failure();
    }

    private PdfView() {
    }

    public static void createWebPrintJob(Activity activity, WebView webView, File dir, String fileName, Callback callback) {
        int width = webView.getWidth() > 0 ? webView.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int oldLeft = webView.getLeft();
        int oldTop = webView.getTop();
        int oldRight = webView.getRight();
        int oldBottom = webView.getBottom();
        // Measure the whole content at this width.
        webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = Math.max(webView.getMeasuredHeight(),
                Math.round(webView.getContentHeight() * activity.getResources().getDisplayMetrics().density));
        int pageHeight = Math.round(width * PageSize.A4.getHeight() / PageSize.A4.getWidth());
        int pageCount = Math.max(1, (contentHeight + pageHeight - 1) / pageHeight);

        String path = null;
        File file = new File(dir, fileName);
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Can't create " + dir);
            }
            webView.layout(0, 0, width, Math.max(contentHeight, 1));
            try (OutputStream out = new FileOutputStream(file)) {
                Document document = new Document(PageSize.A4, 0, 0, 0, 0);
                PdfWriter.getInstance(document, out);
                document.open();
                for (int i = 0; i < pageCount; i++) {
                    Bitmap slice = Bitmap.createBitmap(width, pageHeight, Bitmap.Config.ARGB_8888);
                    slice.eraseColor(Color.WHITE);
                    Canvas canvas = new Canvas(slice);
                    canvas.translate(0, -i * pageHeight);
                    webView.draw(canvas);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    slice.compress(Bitmap.CompressFormat.PNG, 100, png);
                    slice.recycle();
                    Image image = Image.getInstance(png.toByteArray());
                    image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                    image.setAbsolutePosition(0, 0);
                    if (i > 0) {
                        document.newPage();
                    }
                    document.add(image);
                }
                document.close();
            }
            path = file.getAbsolutePath();
        } catch (IOException | DocumentException | RuntimeException e) {
            file.delete();
        } finally {
            // Give the view back its own place and size.
            webView.layout(oldLeft, oldTop, oldRight, oldBottom);
            webView.requestLayout();
        }
        if (path != null) {
            callback.success(path);
        } else {
            callback.failure();
        }
    }
}
