/*
 * Downloads a PDF named by the launching intent's url and name extras and shows it in a PDFView
 * with a page counter. Both extras must be present, because they are read without null checks. An
 * empty file path from the download callback means failure and only produces a toast.
 */
package com.briverex.leshan.ui.file;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpManager;

import java.io.File;

public class FileBrowseActivity extends TitleBaseActivity {

    private PDFView pdfView;
    private TextView tvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browse);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("详情");
        pdfView = this.findViewById(R.id.pdfView);
        tvPage = this.findViewById(R.id.tvPage);
        // The download starts as soon as the layout is bound. The callback receives the saved
        // file's path, or an empty value on failure.
        HttpManager.download(this, getIntent().getExtras().getString("url"), getIntent().getExtras().getString("name"), new HttpManager.onSuccessFile() {
            @Override
            public void successFile(String filePath) {
                if (TextUtils.isEmpty(filePath)) {
                    toast("下载失败");
                    return;
                }
                pdfView.fromFile(new File(filePath))
                        .enableAntialiasing(true)
                        .enableAnnotationRendering(true)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                tvPage.setVisibility(View.VISIBLE);
                                tvPage.setText(String.format("%s/%s", page + 1, pageCount));
                            }
                        })
                        .load();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
