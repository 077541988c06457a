/*
 * Shows one message passed in the intent as a Serializable under "bean". The date and title come
 * from that record, while the body is fetched from findContent and rendered as HTML with remote
 * images. On creation it also tells the server the message was read, unless its status is already
 * "1". A logged-in user gets a header menu with a single delete entry, and a successful delete
 * returns RESULT_OK and closes the screen.
 */
package com.briverex.leshan.ui.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.ButtomSheetEntity;
import com.briverex.leshan.bean.MessageBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.DateFormatUtils;
import com.briverex.leshan.view.ActionButtomSheet;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailsActivity extends TitleBaseActivity {
    private MessageBean.RecordsBean bean;
    private List<ButtomSheetEntity> buttomSheetEntities = new ArrayList<>();
    private ActionButtomSheet actionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        // The extras and the "bean" entry must be present, since initViews reads bean right away.
        bean = (MessageBean.RecordsBean) getIntent().getExtras().getSerializable("bean");

        initViews();
        initListener();
        loadData();
        makeIsRead();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("消息");

        TextView tvTimeFormat = findViewById(R.id.tvTimeFormat);
        // issueDate is parsed with Long.valueOf, so it must be a whole-number string, or a
        // NumberFormatException ends onCreate.
        tvTimeFormat.setText(DateFormatUtils.getDateString(Long.valueOf(bean.getIssueDate())));

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(bean.getTitle());

        buttomSheetEntities.clear();
        // Here code 1001 means delete this message; the menu's click handler switches on it.
        buttomSheetEntities.add(new ButtomSheetEntity(1001, "删除", "#D70000"));
    }

    @Override
    protected void initListener() {
        // The menu is offered only when a cached user exists.
        if (CacheUtils.getUser() != null)
            setRightHeader(R.mipmap.res_right_acttion_01, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is built on the first tap and reused afterwards.
                    if (actionSheet == null) {
                        actionSheet = new ActionButtomSheet(MessageDetailsActivity.this, false);
                        actionSheet.setEntityList(buttomSheetEntities, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                actionSheet.dismiss();
                                ButtomSheetEntity entity = (ButtomSheetEntity) adapter.getItem(position);
                                switch (entity.getCode()) {
                                    case 1001:
                                        deleteMsg();
                                        break;
                                }
                            }
                        });
                    }
                    actionSheet.show();
                }
            });
    }

    /**
     * 根据消息id将消息设置为已读
     */
    private void makeIsRead() {
        // Skipped when the message is already read. Otherwise the request is fire and forget, and
        // any failure is ignored.
        if ("1".equals(bean.getStatus()))
            return;
        HttpParams params = new HttpParams();
        params.put("msgId", bean.getId());
        HttpManager.post(HttpApi.makeIsRead).upJson(params).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * 删除单条消息
     */
    private void deleteMsg() {
        HttpParams params = new HttpParams();
        params.put("msgId", bean.getId());
        HttpManager.post(HttpApi.deleteMsg).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                // RESULT_OK tells the opener the message is gone, just before the screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 加载内容
     */
    private void loadData() {
        HttpParams params = new HttpParams();
        params.put("msgId", bean.getId());
        // Only the content of the reply is used; the header keeps the date and title from the
        // intent's record.
        HttpManager.post(HttpApi.findContent).upJson(params).execute(new ProgressDialogCallBack<MessageBean.RecordsBean>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(MessageBean.RecordsBean recordsBean) {
                final TextView tvConstant = findViewById(R.id.tvConstant);
                //显示文字和图片（图片在子线程中下载）
                new Thread() {
                    public void run() {
                        // Html.fromHtml calls imgGetter, which opens network streams
                        // synchronously, and Android rejects network access on the main thread. So
                        // parsing runs on a plain thread, and only setText is posted back.
                        final Spanned content = Html.fromHtml(recordsBean.getContent(), imgGetter, null);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Views may be changed only on the UI thread, so the result is
                                // applied through runOnUiThread.
                                tvConstant.setText(content);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    //重写的Html.ImageGetter接口
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // Any exception, such as a malformed URL or a failed download, is caught and null is
            // returned, so a bad image does not abort fromHtml.
            Drawable drawefromstream = null;
            try {
                URL url = null;//图片的地址
                url = new URL(source);
                InputStream is = url.openStream();
                // The name argument is left empty, and the stream is closed once decoding returns.
                drawefromstream = Drawable.createFromStream(is, "");//通过流将图片转换为Drawable对象
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawefromstream == null)
                return null;
            // Bounds are set to the image's intrinsic size; a Drawable without bounds has zero
            // size and would not show.
            drawefromstream.setBounds(0, 0,
                    drawefromstream.getIntrinsicWidth(),
                    drawefromstream.getIntrinsicHeight());//设置图片范围
            return drawefromstream;
        }
    };
}
