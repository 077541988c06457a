/*
 * Real-name verification screen: it validates a name and an ID number, then posts them to the
 * idCardVerification endpoint. On success it toasts, posts a MessageEvent with
 * CALLBACK_AUTH_RESULT and true on EventBus, refreshes the user info, returns RESULT_OK and
 * finishes. onActivityResult runs the same completion steps when a result with request code
 * CALLBACK_RESULT comes back OK.
 */
package com.briverex.leshan.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.MessageEvent;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.Validator;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 *
 */

public class CardAuthActivity extends TitleBaseActivity {

    private EditText etUserName;
    private EditText etIdNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_auth);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("身份认证");
        etUserName = findViewById(R.id.etUserName);
        etIdNumber = findViewById(R.id.etIdNumber);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless both fields pass; closeInput runs before the request
                // starts.
                if (isVal()){
                    closeInput();
                    loadData();
                }
            }
        });
    }

    /**
     * 身份认证
     */
    public void loadData(){
        HttpParams httpParams = new HttpParams();
        // Values are sent exactly as typed, without trimming, under the keys "idNo" and "name".
        httpParams.put("idNo",etIdNumber.getText().toString());
        httpParams.put("name",etUserName.getText().toString());
        // The params go out as a JSON body through upJson rather than as form fields.
        HttpManager.post(HttpApi.idCardVerification).upJson(httpParams)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object s) {

                toast("认证成功");

                //发送实名认证是否成功回调事件
                MessageEvent event = new MessageEvent(Constants.CALLBACK_AUTH_RESULT,true);
                EventBus.getDefault().post(event);

                //获取最新的用户数据
                HttpManager.getUserInfo(CardAuthActivity.this);

                // Callers started for a result get RESULT_OK; the user data refresh above may
                // still be running.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 验证输入框
     */
    public boolean isVal(){

        // Only an empty name is rejected; a name of just spaces passes.
        if (TextUtils.isEmpty(etUserName.getText())){
            toast("姓名不能为空");
            return false;
        }

        // Fields are checked in order and the first failure returns, so only one toast appears;
        // for example, an empty name with a bad ID shows only the name message.
        if (!Validator.isIDCard(etIdNumber.getText().toString())){
            toast("不是有效的身份证号码");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; any other request code or a cancelled result is ignored.
        if (resultCode==RESULT_OK&&requestCode == Constants.CALLBACK_RESULT){
            // These steps mirror onSuccess in loadData, so a change to one path should be made to
            // the other as well.
            toast("认证成功");
            //发送实名认证是否成功回调事件
            MessageEvent event = new MessageEvent(Constants.CALLBACK_AUTH_RESULT,true);
            EventBus.getDefault().post(event);

            //获取最新的用户数据
            HttpManager.getUserInfo(this);

            setResult(RESULT_OK);
            finish();
        }
    }
}
