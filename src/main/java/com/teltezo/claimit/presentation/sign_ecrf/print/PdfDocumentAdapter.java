/*
 * Prints a PDF that already exists on disk without drawing it again. onLayout describes the file
 * to the framework as one document of unknown page count, and onWrite copies the file byte for
 * byte into the descriptor the framework opens. Each step checks the cancellation signal and
 * answers through the callback it was given.
 */
package com.teltezo.claimit.presentation.sign_ecrf.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an existing PDF file to Android's print framework: the layout step reports one PDF
 * document named after the file, the write step copies the file's bytes to the print
 * destination.
 */
public class PdfDocumentAdapter extends PrintDocumentAdapter {

    private static final String TAG = PdfDocumentAdapter.class.getSimpleName();

    private final Context context;
    private final File pdfFile;

    public PdfDocumentAdapter(Context context, File pdfFile) {
        this.context = context;
        this.pdfFile = pdfFile;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        // A cancelled layout must still be answered through the callback, or the framework keeps
        // waiting for a result.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The file name becomes the document name in the print system; the page count stays
        // unknown because the file is never parsed.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(pdfFile.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // The file does not depend on the attributes, so a relayout never changes the content.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // The try-with-resources closes both streams whether the copy ends, is cancelled or fails.
        try (InputStream in = new FileInputStream(pdfFile);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[16384];
            int size;
            // Cancellation is checked after each 16 KB read, so a chunk read just as the job is
            // cancelled is dropped and the loop ends.
            while ((size = in.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                out.write(buffer, 0, size);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // The whole file is written whatever pages were asked for, so all pages are
                // reported.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (IOException e) {
            // A read or write failure is logged with the file path and passed to onWriteFailed,
            // which fails the job.
            Log.e(TAG, "Could not write " + pdfFile + " for printing", e);
            callback.onWriteFailed(e.getMessage());
        }
    }
}
