/*
 * Lists the user's messages in a pull-to-refresh, load-more RecyclerView backed by MessageAdapter.
 * queryFirstPage and queryNextPage set the inherited currentPage and share loadData, which hands
 * results and errors to the base class helpers loadMore and loadError. Tapping a row opens the
 * message as a web page, tells the server it was read and clears its unread marker locally. A
 * logged-in user also gets a header menu to mark all messages read or delete them all, each
 * followed by a reload from page one. A RESULT_OK reply to CALLBACK_RESULT removes the last tapped
 * row.
 */
package com.briverex.leshan.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.api.HttpManager;
import com.briverex.leshan.bean.ButtomSheetEntity;
import com.briverex.leshan.bean.MessageBean;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.Constants;
import com.briverex.leshan.utils.JumpHelper;
import com.briverex.leshan.view.ActionButtomSheet;
import com.briverex.leshan.view.PtrClassicRefreshLayout;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends TitleBaseActivity {

    private PtrClassicRefreshLayout ptrFrame;
    private RecyclerView recyclerView;
    private MessageAdapter mMessageAdapter;
    private ActionButtomSheet actionSheet;
    /**
     * Entries for the header action sheet; codes 1001 and 1002 are what the sheet's click handler
     * switches on.
     */
    private List<ButtomSheetEntity> buttomSheetEntities = new ArrayList<>();

    // 被选中项
    private int selectPosition = RecyclerView.NO_POSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        initListener();

        // The first page is requested as soon as the screen is built, without waiting for a pull.
        queryFirstPage();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("我的消息");
        ptrFrame = findViewById(R.id.ptrFrame);
        recyclerView = findViewById(R.id.recyclerView);
        mMessageAdapter = new MessageAdapter();
        recyclerView.setAdapter(mMessageAdapter);

        // Cleared before filling so the list holds exactly these two entries even if initViews
        // runs again.
        buttomSheetEntities.clear();
        buttomSheetEntities.add(new ButtomSheetEntity(1001, "全部已读", "#4E8CEE"));
        buttomSheetEntities.add(new ButtomSheetEntity(1002, "全部删除", "#D70000"));
    }

    @Override
    protected void initListener() {
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content cannot scroll further up, using the
                // library's default test.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryFirstPage();
            }
        });

        mMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called by the adapter when the user reaches the end of the list; the page number
                // is advanced before loading.
                queryNextPage();
            }
        }, recyclerView);

        mMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.RecordsBean bean = (MessageBean.RecordsBean) adapter.getData().get(position);
                selectPosition = position;
                // The URL is the API base, then myMsgShow, then the message id; for example, id 42
                // gives base + myMsgShow + "42".
                JumpHelper.jumpCommWeb(MessageActivity.this, getApiUrl() + HttpApi.myMsgShow + bean.getId());
                // makeIsRead must run before the local status change, because it skips the request
                // when the status is already "1". In the other order the row would show as read
                // without the server being told.
                makeIsRead(bean);
                if ("0".equals(bean.getStatus())) {
                    // 将已读设置为1，复用时样式不变
                    mMessageAdapter.getData().get(position).setStatus("1");
                    // The whole list is redrawn so that convert hides the unread marker for this
                    // row.
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        });

        // The menu is added only when a cached user exists.
        if (CacheUtils.getUser() != null)
            setRightHeader(R.mipmap.res_right_acttion_01, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet and its click handler are built on the first tap and reused
                    // afterwards.
                    if (actionSheet == null) {
                        actionSheet = new ActionButtomSheet(MessageActivity.this, false);
                        actionSheet.setEntityList(buttomSheetEntities, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The sheet closes before the action runs; codes other than 1001
                                // and 1002 do nothing.
                                actionSheet.dismiss();
                                ButtomSheetEntity entity = (ButtomSheetEntity) adapter.getItem(position);
                                switch (entity.getCode()) {
                                    case 1001:
                                        makeAllIsRead();
                                        break;

                                    case 1002:
                                        deleteAllMsg();
                                        break;
                                }
                            }
                        });
                    }
                    actionSheet.show();
                }
            });
    }

    public void queryFirstPage() {
        // Numbering starts at 1. Pull-to-refresh, the first load and both bulk actions all come
        // through here.
        currentPage = 1;
        loadData();
    }

    public void queryNextPage() {
        // Incremented before the request, so the first load-more after a fresh load asks for page
        // 2.
        currentPage += 1;
        loadData();
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        // The body carries the page number in current and Constants.pageSize in size.
        params.put("current", currentPage);
        params.put("size", Constants.pageSize);
        // The callback is tied to the shared progressDialog. onError calls super first, then
        // passes the error to loadError.
        HttpManager.post(HttpApi.msGfindPage).upJson(params).execute(new ProgressDialogCallBack<MessageBean>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                loadError(ptrFrame, mMessageAdapter, e);
            }

            @Override
            public void onSuccess(MessageBean messageBean) {
                loadMore(ptrFrame, recyclerView, mMessageAdapter, messageBean.getRecords());
            }
        });
    }

    /**
     * 全部设置已读
     */
    private void makeAllIsRead() {
        HttpParams params = new HttpParams();
        // Sends an empty JSON body. On success the list is reloaded from page one so the read
        // markers reflect the server.
        HttpManager.post(HttpApi.makeAllIsRead).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                queryFirstPage();
            }
        });
    }

    /**
     * 全部删除
     */
    private void deleteAllMsg() {
        HttpParams params = new HttpParams();
        HttpManager.post(HttpApi.deleteAllMsg).upJson(params).execute(new ProgressDialogCallBack<Object>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                // Reloads from page one so the list shows whatever the server still holds.
                queryFirstPage();
            }
        });
    }

    /**
     * 根据消息id将消息设置为已读
     *
     * @param bean
     */
    private void makeIsRead(MessageBean.RecordsBean bean) {
        // A message already marked "1" needs no request.
        if ("1".equals(bean.getStatus()))
            return;
        HttpParams params = new HttpParams();
        params.put("msgId", bean.getId());
        // Both callbacks are empty, so a failed request is neither reported nor retried, while the
        // row already shows as read.
        HttpManager.post(HttpApi.makeIsRead).upJson(params).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Constants.CALLBACK_RESULT:
                        // selectPosition stays NO_POSITION until a row is tapped, so a reply
                        // before any tap removes nothing; otherwise the last tapped row is
                        // removed.
                        if (selectPosition != RecyclerView.NO_POSITION)
                            mMessageAdapter.remove(selectPosition);
                        break;
                }
        }
    }
}
