/*
 * Parses the update-check response with Gson into CustomDownResult and turns it into an XUpdate
 * UpdateEntity. Only a result with code 200 and non-null data yields an entity, and that entity is
 * always marked as having an update. Any other result returns null and, when a context is held,
 * shows a latest-version toast through BaseActivity.
 */
package com.briverex.leshan.update;

import android.content.Context;

import com.google.gson.Gson;
import com.briverex.leshan.BaseActivity;
import com.briverex.leshan.entity.CustomDownResult;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    private Context mContext;

    public CustomUpdateParser(Context context) {
        mContext = context;
    }

    @Override
    public UpdateEntity parseJson(String json) {
        Gson gson = new Gson();
        CustomDownResult result = gson.fromJson(json, CustomDownResult.class);
        if (result != null && result.getCode() == 200 && result.getData() != null) {
            UpdateEntity updateEntity = new UpdateEntity();
            updateEntity.setHasUpdate(true);
            updateEntity.setVersionName(result.getData().getVersion());
            updateEntity.setUpdateContent(result.getData().getUpdateConstant());
            updateEntity.setDownloadUrl(result.getData().getDownload());
            // The update is forced only when the update type is exactly the string "1"; a null
            // type gives false because equals is called on the literal.
            updateEntity.setForce("1".equals(result.getData().getUpdateType()));
            updateEntity.getDownLoadEntity().setShowNotification(true);
            return updateEntity;
        } else {
            if (mContext != null) ((BaseActivity)mContext).toast("已是最新版本！");
        }
        return null;
    }


}
