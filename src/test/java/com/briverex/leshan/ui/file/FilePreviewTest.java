package com.briverex.leshan.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.mine.MineTest;
import com.briverex.leshan.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class FilePreviewTest extends AppTestBase {

    /** The licence's PDF is downloaded; the eye shows the whole ID number, then hides the birth date again
     *  (18 and 15 digits); an invalid number shows nothing. */
    @Test
    public void licencePdfAndIdNumberMasking() throws Exception {
        // Login with an ID check, so the user has an ID licence to show.
        login("13900000013", MineTest.ID);
        Intent intent = new Intent().putExtra("url", "sfz");
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
        waitFor(() -> preview.findViewById(R.id.ivEye).isShown() && !preview.findViewById(R.id.llLoadingView).isShown());
        // Masked, an 18-digit number keeps the first 6 and last 4 digits: 110105 + 8 stars + 002X.
        assertEquals("姓名：张三\n110105********002X\n显示\n", textOf(preview.findViewById(R.id.flContent)));
        // ISO-8859-1 maps each byte to one char, so binary parts of the PDF survive the
        // conversion.
        String pdf = new String(Files.readAllBytes(new File(FileUtils.getFileDir(), "居民身份证.pdf").toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Certificate No.: " + MineTest.ID));

        TextView card = preview.findViewById(R.id.tvUserCard);
        // A 15-digit number keeps the first 6 and last 3 digits. A 14-digit number is invalid and
        // shows as empty.
        String[][] cases = {{MineTest.ID, "110105********002X"}, {"110105491231002", "110105********002"},
                {"11010519491231", ""}};
        for (String[] c : cases) {
            // The full number is read from the tag, not from the shown text.
            card.setTag(c[0]);
            preview.findViewById(R.id.ivEye).performClick();
            assertEquals(c[0], card.getText().toString());
            assertEquals("隐藏", textOf(preview.findViewById(R.id.tvEye)).trim());
            preview.findViewById(R.id.tvEye).performClick();   // the eye's word toggles too
            assertEquals(c[1], card.getText().toString());
        }
    }
}
