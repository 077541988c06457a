package com.briverex.leshan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.MainActivity;
import com.briverex.leshan.R;
import com.briverex.leshan.ui.file.FilePreviewActivity;
import com.briverex.leshan.ui.login.LoginActivity;
import com.briverex.leshan.ui.message.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineTest extends AppTestBase {

    public static final String ID = "11010519491231002X";

    @Test
    public void headerMenuAndLicencesIntoPreview() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tvTabMine).performClick();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertEquals("请登录", textOf(mine.findViewById(R.id.tvUserName)).trim());
        // logged out: an item that needs login opens the login screen
        tap(mine, "修改密码");
        assertEquals(LoginActivity.class.getName(), next(main));

        login("13900000010", ID);
        controller.pause().resume();
        RecyclerView licences = mine.findViewById(R.id.recyclerLicense);
        waitFor(() -> licences.getAdapter().getItemCount() == 3);   // two verified licences and "add"
        assertEquals("电子证照\n电子证照\n添加证照\n", textOf(licences));   // the cards' words
        assertTrue(textOf(mine).contains("乐山市民0010\n已认证"));
        tap(mine, "我的消息");
        assertEquals(MessageActivity.class.getName(), next(main));

        licences.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImg).performClick();
        assertEquals("sfz", shadowOf(main).peekNextStartedActivity().getStringExtra("url"));
        assertEquals(FilePreviewActivity.class.getName(), next(main));   // FilePreviewTest goes on from there
    }

    /** The class of the next screen the activity started. */
    public static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }
}
