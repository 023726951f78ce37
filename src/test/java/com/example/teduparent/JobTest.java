package com.example.teduparent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the program as the README starts it, the backend stand-in (stubs/server) on the
 * loopback port that the pom's teduparent.baseUrl names, and the app under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static Server server;

    /**
     * A fresh stand-in for every test (the seed's state, whatever other tests changed), signed out, and a fresh
     * event bus, as in a new process: screens left open by earlier tests get none of this test's events.
     */
    @Before
    public void startServer() throws Exception {
        if (server != null) server.stop();
        server = Server.start(Integer.getInteger("server.port", 18765));
        Http.sessionId = "";
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** User 1001 signed in, as a login leaves it. */
    protected static void signIn() {
        Http.sessionId = "seed-token-1001";
        Hawk.put("sdk_token", "seed-token-1001");
        Hawk.put("uid", "1001");
        Hawk.put("is_offline", "1");
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    protected static void tap(View view) {
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the latest toast to say the text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen that from starts next (the system's permission prompts aside), which must be cls. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** That screen, started as the system would. */
    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, next(from, cls)).setup();
    }

    /** Row i of the screen's list, once it is there. */
    protected static View item(Activity activity, int i) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static View find(View view, Predicate<View> which) {
        if (which.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** The TextView under the view whose text is exactly the text ("同意" is not "不同意"), or null. */
    protected static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** True when a shown TextView under the view holds the text. */
    protected static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
