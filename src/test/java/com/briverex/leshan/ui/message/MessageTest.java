package com.briverex.leshan.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.MessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTestBase {

    @Test
    public void pagesReadDetailsAndDeleteAll() throws Exception {
        login("13900000012", null);
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        MessageAdapter adapter = (MessageAdapter) recycler.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        recycler.scrollToPosition(9);
        waitFor(() -> adapter.getData().size() == 12);   // the second page of 12 messages

        recycler.scrollToPosition(0);
        tap(recycler, "欢迎使用乐山城市服务");
        MessageBean.RecordsBean first = adapter.getData().get(0);
        assertEquals(server.url() + "h5/myMsgShow.html?id=" + first.getId(),
                shadowOf(list).getNextStartedActivity().getStringExtra("url"));
        waitFor(() -> unread() == 11);

        // the details screen: content, then delete
        Intent detailsIntent = new Intent(list, MessageDetailsActivity.class).putExtra("bean", adapter.getData().get(1));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, detailsIntent).setup().get();
        TextView content = details.findViewById(R.id.tvConstant);
        waitFor(() -> textOf(content).contains("认证后即可查看您的电子证照"));
        ImageSpan picture = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        assertEquals(200, picture.getDrawable().getBounds().width()); // the server's picture, fetched off the main thread
        menu(details, "删除");
        waitFor(details::isFinishing);
        assertEquals(11, total());
        Robolectric.buildActivity(MessageDetailsActivity.class, detailsIntent).setup();   // deleted meanwhile
        waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));

        menu(list, "全部已读");
        waitFor(() -> unread() == 0);
        menu(list, "全部删除");
        waitFor(() -> adapter.getData().isEmpty());
        assertEquals(0, total());
    }

    private static void menu(Activity screen, String item) {
        tap(screen.getWindow().getDecorView(), "更多");   // the title bar's icon and its word
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static int unread() throws Exception {
        return api("getUnreadNumber", "{}").get("data").getAsInt();
    }

    private static int total() throws Exception {
        return api("msGfindPage", "{}").getAsJsonObject("data").get("total").getAsInt();
    }
}
