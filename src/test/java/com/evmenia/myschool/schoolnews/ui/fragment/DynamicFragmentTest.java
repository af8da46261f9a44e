/*
 * A single Robolectric test covers the dynamic tab. It switches to the tab and checks the fragment
 * and the tab colours. It pages the list through SchoolNewsActivityTest.pages and checks the
 * WebView Intent that the first row opens.
 */
package com.evmenia.myschool.schoolnews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.evmenia.myschool.schoolnews.ui.activity.SchoolNewsActivity;
import com.evmenia.myschool.schoolnews.ui.activity.SchoolNewsActivityTest;
import com.xn.evmenia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void dynamicTabPagesAndDetail() {
        TestSupport.signIn("20160001");
        // Unlike SchoolNewsActivityTest, this builds the activity with no "title" extra.
        SchoolNewsActivity host = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        TextView tab = (TextView) host.findViewById(R.id.news_bt_dynamicinfo);
        tab.performClick();
        // Idling lets the tab's fragment transaction commit before the lookup.
        TestSupport.idle();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.news_container);
        assertTrue(fragment instanceof DynamicFragment);
        // The chosen tab turns blue, and the news tab, which was shown first, turns back to black.
        assertEquals(host.getResources().getColor(R.color.blue), tab.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) host.findViewById(R.id.news_bt_newsinfo)).getCurrentTextColor());
        ListView list = (ListView) host.findViewById(R.id.pull_lv_dynamic);
        // The dynamic list is expected to hold 12 items, so it shows 10, then 12, then 10 again.
        SchoolNewsActivityTest.pages(list, fragment, 12);
        NewsBean first = (NewsBean) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL must end with a JSON object holding only the clicked row's id.
        assertTrue(web.getStringExtra("url").endsWith("{\"id\":\"" + first.id + "\"}"));
    }
}
