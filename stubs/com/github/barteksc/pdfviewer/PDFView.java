package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer library (not served; a renderer, not rebuilt here). A plain view: a load reads
 * the file on the view's thread, reports a file that is not a PDF to the error listener, and
 * otherwise reports the page shown and the page count to the page listener and names them in the
 * view's content description. Pages are not drawn.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public final class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            post(this::open);
        }

        private void open() {
            int pageCount;
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF file: " + file);
                }
                pageCount = 0;
                // Counts page objects in the raw bytes, unlike the library's PDFium parsing; pages
                // held in compressed object streams go uncounted, so such a file reports no pages.
                for (Matcher m = PAGE.matcher(text); m.find(); ) {
                    pageCount++;
                }
                if (pageCount == 0) {
                    throw new IOException("No pages in " + file);
                }
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
            setContentDescription("Page " + (page + 1) + " of " + pageCount);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }
}
