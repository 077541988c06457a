// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), a renderer: this view renders nothing.
// load() only reads the file and reports the first page and the file's page count to the page listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Number of "/Type /Page" objects (not "/Type /Pages") in the file's text, at least 1. */
    static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        }
        Matcher m = PAGE.matcher(new String(bytes.toByteArray(), "ISO-8859-1"));
        int count = 0;
        while (m.find()) {
            count++;
        }
        return Math.max(1, count);
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Ignored, like enableAnnotationRendering, since this stub draws nothing.
         */
        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public void load() {
            int pageCount;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.e("PDFView", "cannot read " + file, e);
                return;
            }
            if (onPageChangeListener != null) {
                // Called once here, for page 0. The library calls it again on every page change.
                onPageChangeListener.onPageChanged(0, pageCount);
            }
        }
    }
}
