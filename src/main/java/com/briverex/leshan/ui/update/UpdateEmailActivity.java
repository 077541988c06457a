/*
 * Lets the user change the account email, offering suggestions from a resource array while they
 * type. Tapping tvNext checks the typed text with Validator.isEmail, and only valid text reaches
 * updateUser. updateUser posts the text as the email field to the user update endpoint. It then
 * shows a toast and closes the screen on success, or shows the error message and stays open on
 * failure.
 */
package com.briverex.leshan.ui.update;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.utils.Validator;
import com.briverex.leshan.view.MailBoxAssociateTokenizer;
import com.briverex.leshan.view.MailBoxAssociateView;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class UpdateEmailActivity extends TitleBaseActivity {
    private MailBoxAssociateView mailBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);

        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("修改邮箱");

        mailBox = findViewById(R.id.mailBox);

        String[] items = getResources().getStringArray(R.array.recommend_mail_box);
        // Each suggestion row is inflated from item_associate_mail_list, and its string is placed
        // in the view with id tvTitle inside that layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_associate_mail_list, R.id.tvTitle, items);
        mailBox.setAdapter(adapter);
        mailBox.setTokenizer(new MailBoxAssociateTokenizer());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isEmail(mailBox.getText().toString())) {
                    updateUser();
                } else {
                    toast("请输入有效的邮箱地址!");
                }
            }
        });
    }

    public void updateUser() {
        HttpParams params = new HttpParams();
        // The text is read again here rather than passed in, so it matches the value the click
        // handler just checked only if nothing changes it between the two calls.
        params.put("email", mailBox.getText().toString());

        HttpManager.post(HttpApi.updateUser)
                .upJson(params)
                .execute(new ProgressDialogCallBack<Object>(progressDialog) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        toast("修改成功");
                        // finish is called only on success, so after an error the user can correct
                        // the address and submit again.
                        finish();
                    }
                });
    }
}
