/*
 * Hosts the three bottom tabs and swaps their fragments. Each tab view's id maps by index to a
 * fragment slot. showTab colours the chosen tab and hides the other fragments already created. It
 * then either adds the chosen fragment on first use or shows it again, all in one transaction.
 */
package com.xn.evmenia.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evmenia.myschool.main.ui.fragment.MySchoolFragment;
import com.evmenia.schoollife.main.SchoolLifeFragment;
import com.evmenia.userself.ui.fragment.SelfFragment;
import com.xn.evmenia.R;

/**
 * Description: 主界面，底部三个标签：大学、校园、我的；type 为 "4" 时打开我的
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Order matters: the view id at tabIds[i] pairs with fragments[i] and with the choice made in
     * showTab.
     */
    private final int[] tabIds = new int[]{R.id.tab_myschool, R.id.tab_schoollife, R.id.tab_self};
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // A type extra of "4" opens the third tab (index 2); anything else, including no extra,
        // opens the first.
        showTab("4".equals(getIntent().getStringExtra("type")) ? 2 : 0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? getResources().getColor(R.color.blue) : Color.GRAY);
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            // Created lazily and then kept, so switching back keeps each fragment's state; the tag
            // is the index as text.
            fragments[index] = index == 0 ? new MySchoolFragment() : index == 1 ? new SchoolLifeFragment() : new SelfFragment();
            transaction.add(R.id.main_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
    }
}
