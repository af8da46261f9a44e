/*
 * Message board screen built with AndroidAnnotations. The generated subclass inflates the named
 * layout and binds the title view, then the title is set, and the back button finishes the
 * activity.
 */
package com.evmenia.myschool.dormitory.ui.messageboard;

import android.widget.TextView;

import com.evmenia.myschool.dormitory.baseclass.BaseAppCompatActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 留言板
 */
@EActivity(resName = "dormitory_message_board_activity")
public class MessageBoardListActivity extends BaseAppCompatActivity {
    @ViewById(resName = "common_title")
    TextView titleTv;

    /**
     * Runs after view binding, so titleTv is already set here.
     */
    @AfterViews
    void doAfterViews(){
        titleTv.setText("留言板");
    }

    @Click(resName = "common_back")
    void back(){
        finish();
    }
}
