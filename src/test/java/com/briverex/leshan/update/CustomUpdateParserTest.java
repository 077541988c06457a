package com.briverex.leshan.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briverex.leshan.AppTestBase;
import com.briverex.leshan.ui.setting.SettingActivity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomUpdateParserTest extends AppTestBase {

    /**
     * A server answer; updateType "1" marks a forced update, "0" an optional one.
     */
    private static String answer(int code, String updateType) {
        return "{\"code\":" + code + ",\"msg\":\"发现新版本\",\"data\":{\"version\":\"2.1.0\",\"updateConstant\":\"修复已知问题\","
                + "\"download\":\"http://h/app/leshan.apk\",\"updateType\":\"" + updateType + "\"}}";
    }

    @Test
    public void dataGivesTheVersionElseNullAndLatestToast() {
        CustomUpdateParser parser = new CustomUpdateParser(Robolectric.buildActivity(SettingActivity.class).setup().get());
        UpdateEntity entity = parser.parseJson(answer(200, "1"));
        assertTrue(entity.isHasUpdate() && entity.isForce());
        assertEquals("2.1.0", entity.getVersionName());
        assertEquals("修复已知问题", entity.getUpdateContent());
        assertEquals("http://h/app/leshan.apk", entity.getDownloadUrl());
        assertFalse(parser.parseJson(answer(200, "0")).isForce());
        // A found update shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // No data: null and the latest-version toast.
        assertNull(parser.parseJson("{\"code\":200,\"msg\":\"已是最新版本\"}"));
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
        // Cleared so the toast checked next comes from the code-500 answer, not this one.
        ShadowToast.reset();
        assertNull(parser.parseJson(answer(500, "0")));
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
    }
}
