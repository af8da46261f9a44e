/*
 * Shows the signed-in student's dormitory record. Once the views are bound, it posts a request
 * through the event bus, gets the JSON reply as a string, parses it into MyRoomEntity and fills
 * the labels on the UI thread. The request and the reply travel under two tags: "myRoomHandler"
 * carries the handler holding the request, and "myRoomResp" carries the reply. The subscriber tags
 * must therefore match the strings set in doAfterViews. The progress indicator shown before the
 * request is closed only at the end of showGUI.
 */
package com.evmenia.myschool.dormitory.ui.student;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.myschool.dormitory.baseclass.BaseAppCompatActivity;
import com.evmenia.myschool.dormitory.event.GetNetDataEvent;
import com.evmenia.myschool.dormitory.repository.entity.MyRoomEntity;
import com.evmenia.myschool.dormitory.ui.messageboard.MessageBoardListActivity_;
import com.evmenia.myschool.dormitory.uihandler.GetNetDataUIHandler;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EActivity(resName = "dormitory_my_room_activity")
public class StudentMyRoomActivity extends BaseAppCompatActivity {
    @ViewById(resName = "my_room_addr")
    TextView addr;
    @ViewById(resName = "my_room_faculty")
    TextView faculty;
    @ViewById(resName = "my_room_major")
    TextView major;
    @ViewById(resName = "my_room_name")
    TextView name;
    @ViewById(resName = "my_room_no")
    TextView studentNo;
    @ViewById(resName = "my_room_state")
    TextView state;
    @ViewById(resName = "my_room_type")
    TextView type;
    @ViewById(resName = "my_room_years")
    TextView years;
    @ViewById(resName = "my_room_header_imageView")
    SimpleDraweeView draweeView;
    @ViewById(resName = "common_title")
    TextView titleTv;

    @AfterViews
    void doAfterViews(){
        showProgress();
        titleTv.setText("我的宿舍");
        GetNetDataEvent uiEvent = new GetNetDataEvent();
        uiEvent.setAppActivity(this);
        uiEvent.setUrl("/dromcheck/queryStudentDromInfo");
        uiEvent.setMsgCode(1);
        uiEvent.setTag("myRoomResp");
        Map<String,String> params = new HashMap<String, String>();
        params.put("token", GlobalParams.getUserPassword());
        uiEvent.setParams(params);
        // The request is run by the subscriber registered under "myRoomHandler"
        EventBus.getDefault().post(new GetNetDataUIHandler(uiEvent), "myRoomHandler");
    }

    @Subscriber(tag="myRoomHandler")
    private void myRoomHandler(GetNetDataUIHandler uiHandler){
        uiHandler.getNetData();
    }

    @Subscriber(tag = "myRoomResp")
    private void myRoomResp(String resp){
        // The anonymous TypeToken supplies the target type used to parse the reply into
        // MyRoomEntity.
        MyRoomEntity myRoomEntity = JsonTool.paraseObject(resp,new TypeToken<MyRoomEntity>(){}.getType());
        showGUI(myRoomEntity);
    }

    @UiThread
    void showGUI(MyRoomEntity myRoomEntity){
        // The avatar URL held by the entity is a path appended directly to the server base
        // address.
        draweeView.setImageURI(Uri.parse("https://dormitory.example/magus" + myRoomEntity.getAvatarUrl()));
        String sex = "♂";
        if(!myRoomEntity.getStudentSex().equals("1")) sex = "♀";
        name.setText("姓名：" + myRoomEntity.getStudentName() + "  " + sex);
        studentNo.setText("学号：" + myRoomEntity.getStudentNo());
        type.setText("类型：" + myRoomEntity.getStudentType());
        faculty.setText("学院：" + myRoomEntity.getStudentFaculty());
        major.setText("专业：" + myRoomEntity.getStudentMajor());
        years.setText("年级：" + myRoomEntity.getStudentGrade() + "级");
        addr.setText("住址：" + myRoomEntity.getBlock() + myRoomEntity.getDromNo());
        String roomFlag = "未入住";
        if(myRoomEntity.getState().equals("1")) roomFlag = "已入住";
        state.setText("状态：" + roomFlag);
        closeProgress();
    }

    @Click(resName = "my_room_message")
    void doMessage(){
        Intent intent = new Intent(this,MessageBoardListActivity_.class);
        startActivity(intent);
    }

    @Click(resName = "common_back")
    void back(){
        finish();
    }
}
