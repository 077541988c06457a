/*
 * Shows a custom XUpdate dialog for an available update and drives its download through the
 * IUpdateProxy that showPrompt receives. showPrompt stores the entity and proxy in fields and
 * builds the dialog. The update button then calls update, which starts the download and swaps the
 * button for a progress bar. For a forced update the dialog stays open, and once the file arrives
 * the same button becomes an install button. Otherwise the download moves to the background and
 * the dialog is dismissed. update reads the fields set by showPrompt, so showPrompt must run
 * first.
 */
package com.briverex.leshan.update;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briverex.leshan.R;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.io.File;

/**
 * 自定义dialog
 */
public class CustomUpdatePrompter implements IUpdatePrompter {
    private Context mContext;
    /**
     * 更新数据
     */
    private UpdateEntity updateEntity;

    /**
     * 更新代理
     */
    private IUpdateProxy updateProxy;

    /**
     * 对话框
     */
    private AlertDialog dialog;

    /**
     * 对话框显示的更新按钮
     */
    private TextView tvUpdate;

    /**
     * 对话框显示的更新进度条
     */
    private NumberProgressBar numProgress;

    /**
     * 构造函数，传递上下文
     *
     * @param context
     */
    public CustomUpdatePrompter(Context context) {
        mContext = context;
    }

    /**
     * 显示提示
     *
     * @param updateEntity
     * @param updateProxy
     * @param promptEntity
     */
    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity) {
        this.updateEntity = updateEntity;
        this.updateProxy = updateProxy;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.XUpdate_Dialog);
        View view = View.inflate(mContext,R.layout.layout_alert_version, null);
        tvUpdate = view.findViewById(R.id.tvUpdate);
        TextView tvVersion = view.findViewById(R.id.tvVersion);
        numProgress = view.findViewById(R.id.numProgress);
        TextView tvUpdateConstant = view.findViewById(R.id.tvUpdateConstant);
        tvUpdateConstant.setMovementMethod(ScrollingMovementMethod.getInstance());
        ImageView ivClose = view.findViewById(R.id.ivClose);
        tvVersion.setText(this.updateEntity.getVersionName());
        tvUpdateConstant.setText(this.updateEntity.getUpdateContent());
        // For a forced update the close icon is hidden and the dialog is made non-cancelable
        // further down, so the update button is the only way forward.
        ivClose.setVisibility(updateEntity.isForce()?View.GONE:View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing cancels any download started from this dialog before dismissing it.
                updateProxy.cancelDownload();
                dialog.dismiss();
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is started first; for a non-forced update the proxy is then told to
                // continue it in the background so the dialog can close right away.
                update();
                if (!updateEntity.isForce()) {
                    updateProxy.backgroundDownload();
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(!updateEntity.isForce());
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 对话框更新按钮的点击事件
     */
    public void update() {
        // Every callback here changes views that showPrompt found, switching between the button
        // and the progress bar.
        updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
            @Override
            public void onStart() {
                tvUpdate.setVisibility(View.GONE);
                numProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(float progress, long total) {
                //进度报告
                numProgress.setProgress(Math.round(progress * 100));
                // The bar runs from 0 to 100 to match the scaled fraction; for example, a progress
                // of 0.374 becomes round(37.4) = 37.
                numProgress.setMax(100);
            }

            @Override
            public boolean onCompleted(File file) {
                if (updateEntity.isForce()) {
                    // A forced update keeps the dialog open and offers installation; a non-forced
                    // one only closes the dialog.
                    showInstallButton(file);
                } else {
                    dialog.dismiss();
                }
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the button comes back with its original download handler so the user
                // can retry.
                numProgress.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示安装按钮
     *
     * @param apkFile
     */
    private void showInstallButton(final File apkFile) {
        numProgress.setVisibility(View.GONE);
        tvUpdate.setText("安装");
        tvUpdate.setVisibility(View.VISIBLE);
        // Replacing the click handler means that after a forced download the same button installs
        // the saved file instead of downloading again.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallApk(apkFile);
            }
        });
    }

    /**
     * 安装应用
     */
    private void onInstallApk(File file) {
        // Installs through XUpdate, passing along the entity's download settings.
        _XUpdate.startInstallApk(mContext, file, updateEntity.getDownLoadEntity());
    }
}
