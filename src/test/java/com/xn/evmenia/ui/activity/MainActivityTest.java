/*
 * Checks which of the three main-screen tabs is showing. By default it is the school tab, and
 * clicking a tab view switches to the school-life or the self tab. A start intent with type "4"
 * opens the self tab at once. Before every test the seed user is signed in through the stub
 * server.
 */
package com.xn.evmenia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evmenia.myschool.main.ui.fragment.MySchoolFragment;
import com.evmenia.schoollife.main.SchoolLifeFragment;
import com.evmenia.userself.ui.fragment.SelfFragment;
import com.xn.evmenia.R;
import com.xn.evmenia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.signIn("20160001");
    }

    /**
     * Returns the visible fragment among tags "0" to "2", the last one if several are visible. It
     * returns null if none is visible, which makes the instanceof checks fail.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (String tag : new String[]{"0", "1", "2"}) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible()) {
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void startsOnTheSchoolTabAndSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("大学", ((TextView) activity.findViewById(R.id.tab_myschool)).getText().toString());
        assertTrue(shown(activity) instanceof MySchoolFragment);
        activity.findViewById(R.id.tab_schoollife).performClick();
        // The tab switch may finish in later looper work, so the looper idles briefly before each
        // check.
        TestSupport.idle();
        assertTrue(shown(activity) instanceof SchoolLifeFragment);
        activity.findViewById(R.id.tab_self).performClick();
        TestSupport.idle();
        assertTrue(shown(activity) instanceof SelfFragment);
    }

    @Test
    public void typeFourOpensSelfTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "4");
        // The extra is present from creation, so no click or idling is needed before the check.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shown(activity) instanceof SelfFragment);
    }
}
