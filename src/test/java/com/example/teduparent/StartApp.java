package com.example.teduparent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.teduparent.Ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the backend stand-in on loopback and MainActivity
 * under Robolectric; prints the texts that the screen shows.
 */
public class StartApp extends JobTest {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> shows(root, "Level 1"));
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
