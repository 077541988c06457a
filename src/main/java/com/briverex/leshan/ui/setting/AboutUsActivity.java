/*
 * Shows the about screen: the app version, a one-row list from AboutUsAdapter, filing-record text
 * that opens government web pages, and an optional cached text line. onCreate calls initViews
 * before initListener, because initListener registers the row click on the adapter that initViews
 * creates. A row with a target activity is opened with its title passed as an extra. The
 * version-update row has no target activity and code 1001, so tapping it runs checkVersion, which
 * hands the update URL, a custom parser and a custom prompter to XUpdate.
 */
package com.briverex.leshan.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.api.HttpApi;
import com.briverex.leshan.entity.MineTabEntity;
import com.briverex.leshan.update.CustomUpdateParser;
import com.briverex.leshan.update.CustomUpdatePrompter;
import com.briverex.leshan.utils.CacheUtils;
import com.briverex.leshan.utils.DeviceUtils;
import com.briverex.leshan.utils.JumpHelper;
import com.xuexiang.xupdate.XUpdate;

public class AboutUsActivity extends TitleBaseActivity {
    /**
     * Set to this activity in onCreate and read by the click handlers that initViews registers.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Assigned before initViews, so the handlers registered there always find a context when
        // clicked.
        context = this;
        initViews();
        initListener();
    }

    private AboutUsAdapter mAboutUsAdapter;

    @Override
    protected void initViews() {
        // The launching intent must carry extras, since the result is dereferenced with no null
        // check; the header shows its "title" string.
        Bundle extras = getIntent().getExtras();
        setHeaderTitle(extras.getString("title"));
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText(DeviceUtils.getVersionName());
        mAboutUsAdapter = new AboutUsAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAboutUsAdapter);

        // This view and the text view below open the same filing-record page, so either tap works.
        findViewById(R.id.about_bah).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jumpCommWeb(context, "https://beian.miit.gov.cn/");
            }
        });
        TextView about_bah_text = findViewById(R.id.about_bah_text);
        // Makes the text selectable and gives it focus, so the user can copy it as well as tap it.
        about_bah_text.setTextIsSelectable(true);
        about_bah_text.setFocusable(true);
        about_bah_text.requestFocus();
        about_bah_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jumpCommWeb(context, "https://beian.miit.gov.cn/");
            }
        });

        findViewById(R.id.about_bah_text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jumpCommWeb(context, "https://beian.mps.gov.cn");
            }
        });

        TextView textView = findViewById(R.id.abus_zbdw);
        String abusZbxt = CacheUtils.getAbusZbxt();
        // The cached value replaces the layout's text only when it is non-empty; null or "" leaves
        // the layout default.
        if(abusZbxt != null && abusZbxt.length() > 0){
            textView.setText(abusZbxt);
        }
    }

    @Override
    protected void initListener() {
        mAboutUsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineTabEntity item = (MineTabEntity) adapter.getItem(position);
                // A row with a target activity is launched with its title, which initViews of the
                // target reads back as the header. The version row has a null target, so it falls
                // to the code check.
                if (item != null && item.getClassAction() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getTitle());
                    launchActivity(item.getClassAction(), bundle);
                } else {
                    if (item.getCode() == 1001) {
                        //版本更新
                        checkVersion();
                    }
                }
            }
        });
    }

    /**
     * XUpdate fetches the update URL, CustomUpdateParser turns the reply into update info, and
     * CustomUpdatePrompter shows any prompt.
     */
    public void checkVersion() {
        XUpdate.newBuild(this)
                .updateUrl(HttpApi.getUpdateVersion)
                .updateParser(new CustomUpdateParser(this))
                .updatePrompter(new CustomUpdatePrompter(this))
                .update();
    }
}
