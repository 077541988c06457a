package com.briverex.leshan.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.auth.CardAuthActivity;
import com.briverex.leshan.ui.mine.MineTest;
import com.briverex.leshan.ui.update.UpdateEmailActivity;
import com.briverex.leshan.ui.update.UpdateNickNameActivity;
import com.briverex.leshan.utils.FileUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UserInfoTest extends AppTestBase {

    @Test
    public void nicknameEmailIdCheckAndAvatar() throws Exception {
        login("13900000011", null);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        View rows = info.findViewById(R.id.recyclerView);
        waitFor(() -> textOf(rows).contains("乐山市民0011"));

        tap(rows, "昵称：");
        UpdateNickNameActivity nick = open(UpdateNickNameActivity.class, info);
        ((EditText) nick.findViewById(R.id.etContent)).setText("嘉州小王");
        tap(nick.getWindow().getDecorView(), "保存");
        waitFor(nick::isFinishing);

        tap(rows, "邮箱地址：");
        UpdateEmailActivity email = open(UpdateEmailActivity.class, info);
        ((EditText) email.findViewById(R.id.mailBox)).setText("wang@qq.com");
        email.findViewById(R.id.tvNext).performClick();
        waitFor(email::isFinishing);

        tap(rows, "真实姓名：");
        CardAuthActivity auth = open(CardAuthActivity.class, info);
        ((EditText) auth.findViewById(R.id.etUserName)).setText("张三");
        ((EditText) auth.findViewById(R.id.etIdNumber)).setText("110105194912310021");  // wrong check digit
        auth.findViewById(R.id.tvNext).performClick();
        assertEquals("不是有效的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.etIdNumber)).setText(MineTest.ID);
        auth.findViewById(R.id.tvNext).performClick();
        waitFor(auth::isFinishing);

        controller.pause().resume();
        waitFor(() -> textOf(rows).equals("昵称：\n嘉州小王\n帐号：\n139****0011\n真实姓名：\n*三\n"
                + "身份证号：\n1101**********002X\n邮箱地址：\nwang@qq.com\n"));

        // avatar from the album, through the crop, uploaded and saved as the user's icon
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.ivHeader).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        File picture = new File(FileUtils.getFileDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(info).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> icon().matches(server.url() + "upload/\\d+_\\d+\\.png"));

        // or from the camera, which writes the picture through the app's FileProvider, then the crop
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.ivHeader).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.getFlags() & 3);
        try (OutputStream out = info.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(info).getNextStartedActivity();
        assertTrue(new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).getPath()).length() > 0);
    }

    private static String icon() throws Exception {
        return api("getUserInfo", "{}").getAsJsonObject("data").get("icon").getAsString();
    }

    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
