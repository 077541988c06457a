/*
 * Shows a license holder's details and the license PDF in two stages. loadData posts the license
 * type, read from the intent's url extra, to the license endpoint. On success it fills in the name
 * and a masked ID number, builds the file URL and name, and then calls download. download swaps
 * the error view for a loading view and then renders the returned file, or shows the error view,
 * whose click retries with the same url and fileName. The eye icon and its label toggle the ID
 * number between masked and full form.
 */
package com.briverex.leshan.ui.file;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.LicenseBean;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.List;

public class FilePreviewActivity extends TitleBaseActivity {

    private PDFView pdfView;
    private LinearLayout llLoadingView;
    private TextView tvProgressBar;
    private View errorView;
    private FrameLayout flContent;
    private TextView tvUserName;
    private TextView tvUserCard;
    private ImageView ivEye;
    private TextView tvEye;
    private String url;
    private String fileName;
    /**
     * False means the masked number is showing; each eye click flips it and passes the new value
     * to isHideReturns.
     */
    private boolean isHideReturns = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("附件查看");
        pdfView = this.findViewById(R.id.pdfView);
        llLoadingView = this.findViewById(R.id.llLoadingView);
        tvProgressBar = this.findViewById(R.id.tvProgressBar);
        errorView = this.findViewById(R.id.errorView);
        flContent = this.findViewById(R.id.flContent);
        tvUserName = this.findViewById(R.id.tvUserName);
        tvUserCard = this.findViewById(R.id.tvUserCard);
        ivEye = this.findViewById(R.id.ivEye);
        tvEye = this.findViewById(R.id.tvEye);
        loadData();
    }

    @Override
    protected void initListener() {
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        View.OnClickListener eyeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHideReturns = !isHideReturns;
                isHideReturns(isHideReturns);
            }
        };
        ivEye.setOnClickListener(eyeListener);
        tvEye.setOnClickListener(eyeListener);
    }

    /**
     * Relies on url and fileName having been set by loadData. tvProgressBar is passed to
     * HttpManager.download in place of a context.
     */
    public void download() {
        errorView.setVisibility(View.GONE);
        llLoadingView.setVisibility(View.VISIBLE);
        HttpManager.download(tvProgressBar, url, fileName, new HttpManager.onSuccessFile() {
            @Override
            public void successFile(String filePath) {
                // The loading view is hidden before the path check, so it disappears on failure as
                // well as on success.
                llLoadingView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(filePath)) {
                    errorView.setVisibility(View.VISIBLE);
                    return;
                }
                pdfView.fromFile(new File(filePath))
                        .enableAntialiasing(true)
                        .enableAnnotationRendering(true)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {

                            }
                        })
                        .load();
            }
        });
    }

    /**
     * The full number comes from the view's tag. loadData makes the eye views visible only after
     * setting that tag.
     */
    public void isHideReturns(boolean hideReturns) {
        if (hideReturns) {
            tvUserCard.setText(tvUserCard.getTag().toString());
            ivEye.setImageResource(R.mipmap.res_eye_n);
            tvEye.setText("隐藏");
        } else {
            tvUserCard.setText(getBirthDayByCard(tvUserCard.getTag().toString()));
            ivEye.setImageResource(R.mipmap.res_eye_f);
            tvEye.setText("显示");
        }

    }

    public void loadData() {
        JsonObject jsonObject = new JsonObject();
        // The url extra is sent as the license type here, not used as a download address.
        jsonObject.addProperty("licenseType", getIntent().getExtras().getString("url"));
        HttpManager.post(HttpApi.downloadLicense)
                .upJson(jsonObject).execute(new ProgressDialogCallBack<List<LicenseBean>>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                flContent.setVisibility(View.GONE);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(List<LicenseBean> list) {
                flContent.setVisibility(View.VISIBLE);
                // A null or empty list hides the content area and skips the download entirely.
                if (list == null || list.size() <= 0) {
                    flContent.setVisibility(View.GONE);
                    return;
                }
                // Only the first license in the list is shown.
                LicenseBean licenseBean = list.get(0);
                if (!TextUtils.isEmpty(licenseBean.getCustomize())) {
                    // customize holds a JSON object whose name field is displayed. When customize
                    // is empty, the name view is left unchanged.
                    JsonObject element = new JsonParser().parse(licenseBean.getCustomize()).getAsJsonObject();
                    tvUserName.setText("姓名：" + element.get("姓名").getAsString());
                }
                tvUserCard.setText(getBirthDayByCard(licenseBean.getElccode()));
                // The unmasked number is kept in the tag so that isHideReturns can restore it.
                tvUserCard.setTag(licenseBean.getElccode());
                ivEye.setVisibility(View.VISIBLE);
                tvEye.setVisibility(View.VISIBLE);
                // The file URL carries the license's sfzh and zzlx values as the certificateNo and
                // certificateType query parameters.
                String params = "?certificateNo=" + licenseBean.getSfzh() + "&certificateType=" + licenseBean.getZzlx();
                url = HttpApi.getLicenseFile + params;
                // A name built from the current millis plus .pdf is the fallback. It is replaced
                // by the first ext entry's file name when one exists.
                fileName = System.currentTimeMillis() + ".pdf";
                if (licenseBean.getExt() != null && licenseBean.getExt().size() > 0) {
                    fileName = licenseBean.getExt().get(0).getFileName();
                }
                download();
            }
        });
    }

    /**
     * 将身份证号中的出生日期替换为*号，号码无效时返回空串
     */
    private String getBirthDayByCard(String idCard) {
        try {
            // Positions are taken from the trimmed string. With 18 characters, indices 6 to 14
            // (eight characters) become eight asterisks. With 15 characters, indices 6 to 12 (six
            // characters) also become eight, so the result grows to 17 characters. Every
            // occurrence of that digit run is replaced, not only the one at index 6.
            if ((idCard.trim().length() == 18) || (idCard.trim().length() == 15)) {
                return idCard.replace(idCard.trim().length() == 18 ? idCard.trim().substring(6, 14) : idCard.trim().substring(6, 12), "********");
            }
        } catch (Exception e) {
        }
        // A null input throws inside the try and ends here, as does any length other than 15 or
        // 18, giving an empty string.
        return "";
    }
}
