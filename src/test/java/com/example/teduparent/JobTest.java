package com.example.teduparent;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.http.Http;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the program as the README starts it, the backend stand-in (stubs/server) on the
 * loopback port that the pom's teduparent.baseUrl names, and the app under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static Server server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            try {
                server = Server.start(Integer.getInteger("server.port", 18765));
            } catch (BindException alreadyRunning) {
                // another sandbox of this JVM started it
            }
        }
        Http.sessionId = "";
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
