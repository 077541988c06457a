package com.briverex.leshan.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.update.CustomUpdatePrompter;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.FileUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTestBase {

    private static View row(SettingActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pushCacheAgreementUpdateLogoutAndCancel() throws Exception {
        login("13900000001", null);
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getFileDir(), "old.pdf"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String shown = textOf(settings.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("消息\n清除缓存\n2KB\n用户协议\n隐私政策\n注销帐号") && shown.contains("关于我们"));
        row(settings, 0).findViewById(R.id.switchButton).performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        row(settings, 0).findViewById(R.id.switchButton).performClick();
        assertFalse(JPushInterface.isPushStopped(settings));
        row(settings, 2).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> textOf(row(settings, 2)).contains("0B"));
        row(settings, 3).performClick();
        assertEquals(server.url() + "h5/agreement.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        // about us: the update check offers 2.1.0, its download ends in the install screen
        row(settings, 6).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View check = ((RecyclerView) about.findViewById(R.id.recyclerView)).getChildAt(0);
        check.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(textOf(prompt.getWindow().getDecorView()).contains("2.1.0\n1. 新增电子证照查看与下载"));
        prompt.findViewById(R.id.tvUpdate).performClick();
        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // a forced update whose download fails: the user is told and can try again
        UpdateEntity forced = new UpdateEntity().setHasUpdate(true).setForce(true).setVersionName("2.1.0")
                .setDownloadUrl(server.url() + "app/none.apk");
        XUpdate.newBuild(about).updateUrl(HttpApi.getUpdateVersion).updateParser(json -> forced)
                .updatePrompter(new CustomUpdatePrompter(about)).update();
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate);
        update.performClick();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, update.getVisibility());
        // once the app is 2.1.0 there is nothing newer
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "2.1.0";
        check.performClick();
        waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.tvLoginOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDefine).performClick();
        assertFalse(CacheUtils.isLogin());
        // cancel another account: the server no longer knows it
        login("13900000002", null);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(again, 5).performClick();
        CancelLationActivity cancel = Robolectric.buildActivity(CancelLationActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.tvUserOut).performClick();
        waitFor(cancel::isFinishing);
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast());
        assertNull(CacheUtils.getToken());
        assertTrue(api("loginByPwd", "{\"userName\":\"13900000002\",\"pwd\":\"" + PWD + "\"}").get("data").isJsonNull());
    }
}
