/*
 * Profile screen that lists the cached user's fields, lets the user change the avatar, and opens
 * the editing screens. Each onResume registers for events and requests user info. A LOGIN_SUCCESS
 * MessageEvent then rebuilds the rows from CacheUtils. Changing the avatar runs through
 * actionSheet, a permission check, the camera or the gallery, a square UCrop crop, an upload and
 * finally updateUser. onActivityResult moves from one step to the next by request code.
 */
package com.briverex.leshan.ui.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.entity.UserEntity;
import com.briverex.leshan.loader.GlideLoadr;
import com.briverex.leshan.ui.auth.CardAuthActivity;
import com.briverex.leshan.ui.update.UpdateEmailActivity;
import com.briverex.leshan.ui.update.UpdateNickNameActivity;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.FileUtils;
import com.briverex.leshan.utils.PermissionUtils;
import com.briverex.leshan.view.ActionSheet;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends TitleBaseActivity {

    private UserInfoAdapter mUserInfoAdapter;
    /**
     * Camera output file; it is set just before the camera starts and read back when the camera
     * result arrives.
     */
    private File tempFile;
    private ImageView ivHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();

        initListener();
    }

    @Override
    protected void initViews() {
        ivHeader = findViewById(R.id.ivHeader);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mUserInfoAdapter = new UserInfoAdapter();
        mRecyclerView.setAdapter(mUserInfoAdapter);


    }

    @Override
    protected void initListener() {
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet();
            }
        });
        mUserInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserEntity entity = (UserEntity) adapter.getData().get(position);
                // Rows dispatch on their code; 1002, the account row, has no case, so tapping it
                // does nothing.
                switch (entity.getCode()) {
                    case 1001:
                        launchActivity(UpdateNickNameActivity.class, null);
                        break;
                    case 1003:
                    case 1004:
                        // The name and ID rows open verification only while the cached ID number
                        // is empty, so a user who is already verified stays on this screen.
                        if (TextUtils.isEmpty(CacheUtils.getUser().getIdNumber())) {
                            launchActivity(CardAuthActivity.class, null);
                        }
                        break;
                    case 1005:
                        launchActivity(UpdateEmailActivity.class, null);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscriber is registered before the user-info request goes out.
        eventBusRegister(this);
        HttpManager.getUserInfo(this);
    }

    public void loadData() {
        List<UserEntity> entities = new ArrayList<>();
        entities.clear();
        // With no logged-in user, the list stays as it was and no title or avatar is set.
        if (!CacheUtils.isLogin())
            return;
        setHeaderTitle("个人信息");
        entities.add(new UserEntity(1001, "昵称：", CacheUtils.getUser().getNickName(), "未设置昵称", true));
        entities.add(new UserEntity(1002, "帐号：", CacheUtils.getUser().getPhoneHideNumber(), "", false));
        // The last argument is always true for the nickname and email rows, but true for the name
        // and ID rows only while their masked value is empty.
        entities.add(new UserEntity(1003, "真实姓名：", CacheUtils.getUser().getRealNameHided(), "未认证", TextUtils.isEmpty(CacheUtils.getUser().getRealNameHided())));
        entities.add(new UserEntity(1004, "身份证号：", CacheUtils.getUser().getIdNumberHided(), "未认证", TextUtils.isEmpty(CacheUtils.getUser().getIdNumberHided())));
        entities.add(new UserEntity(1005, "邮箱地址：", CacheUtils.getUser().getEmail(), "未设置邮箱地址", true));
        mUserInfoAdapter.setNewData(entities);
        GlideLoadr.loaderHeader(this, CacheUtils.getUser().getIcon(), findViewById(R.id.ivHeader));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        // Every event is cast to MessageEvent, and only the LOGIN_SUCCESS tag triggers a rebuild.
        if (((MessageEvent) object).getTag().equals(Constants.LOGIN_SUCCESS)) {
            loadData();
        }
    }

    public void actionSheet() {
        ActionSheet mActionSheet = new ActionSheet(this);
        mActionSheet.setOnActionSheetSelected(new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int index) {
                // Index 0 picks an image from the gallery; any other index opens the camera.
                sendPermission(index);
            }
        });
        mActionSheet.show();
    }

    public void sendPermission(int index) {
        if (index == 0) {
            PermissionUtils.easyPermission("存储读取权限", getResources().getString(R.string.permission_02), new PermissionUtils.onPermissionsAccess() {
                @Override
                public void permissionsAccess(int requestCode) {
                    // 相册
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 1004 sends the picked image on to the crop step in
                    // onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "请选择图片"), 1004);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionUtils.easyPermission("相机权限", getResources().getString(R.string.permission_03), new PermissionUtils.onPermissionsAccess() {
                @Override
                public void permissionsAccess(int requestCode) {
                    // A millisecond timestamp names each capture, so every shot gets its own file.
                    tempFile = new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes into tempFile through a FileProvider content URI whose
                    // authority is the package name plus ".fileprovider"; the grant flags allow
                    // that write.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileprovider", tempFile));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1003);
                }
            }, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera result, storage read permission is checked again before the captured file
        // on disk is cropped.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            PermissionUtils.easyPermission("存储读取权限", getResources().getString(R.string.permission_02), new PermissionUtils.onPermissionsAccess() {
                @Override
                public void permissionsAccess(int requestCode) {
                    // Only the camera branch sets tempFile; when it is null the crop is skipped.
                    if (tempFile != null) {
                        // 跳转图片裁剪
                        Uri uri = Uri.fromFile(tempFile);
                        imgCrop(uri);
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                imgCrop(uri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped file's URI is turned into a file path and uploaded, and the URL the
            // server returns is saved as the avatar by updateUser.
            final Uri resultUri = UCrop.getOutput(data);
            String filePath = FileUtils.getRealFilePathFromUri(getApplicationContext(), resultUri);
            HttpManager.upload(this, filePath, new HttpManager.OnSuccessListener() {
                @Override
                public void success(String url) {
                    updateUser(url);
                }
            });
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.CALLBACK_RESULT) {
            // A successful CALLBACK_RESULT opens the email editing screen again.
            launchActivity(UpdateEmailActivity.class, null);
        }
    }

    public void imgCrop(Uri uri) {
        // Crops to a 1:1 square of at most 200x200 pixels and saves it as lossless PNG in a new
        // timestamped file; UCrop reports back to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.Options options = new UCrop.Options();
        // 压缩后保存图片的方式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 压缩质量 0-100
        options.setCompressionQuality(100);
        // 是否可以手势裁剪
        options.setAllowedGestures(1, 2, 3);
        // 设置最大缩放倍数
        options.setMaxScaleMultiplier(5);
        // 裁剪框外遮罩层的颜色
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        // 显示裁剪框
        options.setShowCropFrame(true);
        // 显示裁剪网格
        options.setShowCropGrid(false);
        // 是否隐藏裁剪底部工具条
        options.setHideBottomControls(true);
        // 修改裁剪框的颜色
        options.setCropFrameColor(Color.WHITE);
        // 修改裁剪框线条的宽度
        options.setCropFrameStrokeWidth(2);
        // 修改裁剪网格区域的颜色
        options.setCropGridColor(Color.GREEN);
        // 设置状态栏颜色
        options.setStatusBarColor(Color.WHITE);
        // 设置裁剪为正方形
        options.withAspectRatio(1, 1);
        // 设置裁剪图片可操作的最大宽高
        options.withMaxResultSize(200, 200);
        UCrop.of(uri, Uri.fromFile(new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".png"))).withOptions(options).start(this);
    }

    public void updateUser(final String url) {
        // Only the icon field is sent, as JSON, and ProgressDialogCallBack drives the
        // progressDialog while the request runs.
        HttpParams params = new HttpParams();
        params.put("icon", url);
        HttpManager.post(HttpApi.updateUser).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object object) {
                // On success the header image reloads straight from the uploaded URL; this step
                // does not change the cached user.
                GlideLoadr.loaderHeader(UserInfoActivity.this, url, findViewById(R.id.ivHeader));
                toast("修改成功");
            }
        });
    }

}
