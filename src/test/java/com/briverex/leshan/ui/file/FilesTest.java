package com.briverex.leshan.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.ui.images.ImagesPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FilesTest extends AppTestBase {

    private static FileBrowseActivity browse(String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowseActivity.class);
        return Robolectric.buildActivity(FileBrowseActivity.class, intent.putExtra("url", url).putExtra("name", name)).setup().get();
    }

    @Test
    public void downloadsOpenAndBrowse() throws Exception {
        // a file the server does not have: the user is told
        FileBrowseActivity host = browse(server.url() + "upload/none.pdf", "none.pdf");
        // A missing file is reported with the HTTP status in the toast.
        waitFor(() -> "下载失败：404".equals(ShadowToast.getTextOfLatestToast()));
        // a two-page PDF put on the server by a user
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        // Three objects, two of them /Page, so the viewer counts 2 pages.
        out.write("%PDF-1.4\n1 0 obj <</Type /Page>> endobj\n2 0 obj <</Type /Page>> endobj\n3 0 obj <</Type /Pages>> endobj\n".getBytes("UTF-8"));
        out.close();
        login("13900000011", null);
        final String[] url = new String[1];
        HttpManager.upload(host, pdf.getPath(), r -> url[0] = r);
        // The upload answers on another thread, and url[0] is set once it arrives.
        waitFor(() -> url[0] != null);
        // downloaded, then opened with the system's viewer
        HttpManager.download(host, url[0], "guide.pdf");
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已保存"));
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        // The file is served through the app's FileProvider, under the external download folder.
        assertEquals("content://com.briverex.leshan.fileprovider/ext/download/guide.pdf", view.getDataString());
        // a picture opens in the app's preview
        HttpManager.download(host, server.url() + "img/city.png", "city.png");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ImagesPreviewActivity preview = Robolectric.buildActivity(ImagesPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView image = preview.findViewById(R.id.ivPager);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // The preview decodes the server's picture at its full 200 px width.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // the PDF browsed in the app, with its page count
        FileBrowseActivity browse = browse(url[0], "guide.pdf");
        // Page 1 of 2, from the two /Page objects written above.
        waitFor(() -> textOf(browse.findViewById(R.id.tvPage)).equals("1/2\n"));
    }
}
