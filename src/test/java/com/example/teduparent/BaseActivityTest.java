package com.example.teduparent;

import com.example.teduparent.Ui.Mine.InfoActivity;
import com.orhanobut.hawk.Hawk;
import com.library.http.Http;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BaseActivityTest extends JobTest {

    /** A token the server no longer knows: the screen shows the message, clears the login flag and closes. */
    @Test
    public void expiredTokenClosesTheScreen() {
        Hawk.put("hawk_has_login", true);
        Hawk.put("uid", "1001");
        Http.sessionId = "expired-token";
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        waitFor(info::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(Hawk.get("hawk_has_login"));
    }
}
