package com.evmenia.myschool.schoolnews.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evmenia.common.ui.WebViewActivity;
import com.evmenia.myschool.R;
import com.evmenia.myschool.schoolnews.entity.NewsBean;
import com.evmenia.myschool.schoolnews.ui.activity.SchoolNewsActivityTest;
import com.xn.evmenia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void dynamicPagesAndDetail() {
        TestSupport.signIn("20160001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment fragment = new DynamicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        TestSupport.idle();
        ListView list = (ListView) host.findViewById(R.id.pull_lv_dynamic);
        SchoolNewsActivityTest.pages(list, fragment, 12);
        NewsBean first = (NewsBean) list.getItemAtPosition(0);
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("{\"id\":\"" + first.id + "\"}"));
    }
}
