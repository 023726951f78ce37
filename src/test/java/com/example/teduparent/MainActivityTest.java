/*
 * Launches MainActivity under Robolectric, checks that the course and mine tab buttons are
 * visible, and waits until the home feed shows the Level 1 lesson text.
 */
package com.example.teduparent;

import android.view.View;

import com.example.teduparent.Ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends JobTest {

    @Test
    public void startsWithThreeTabsAndTheHomeFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_course).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rb_mine).getVisibility());
        waitFor(() -> shows(root, "Level 1 启蒙课"));
    }
}
