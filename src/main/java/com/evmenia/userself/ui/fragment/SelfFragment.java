/*
 * Shows the signed-in user's profile and loads the user's menu entries. onCreateView inflates the
 * layout, wires the views in initView, installs the shared response handler in setHandler, then
 * requests the profile with getinfo. A profile reply (code 1) is bound to the views by bindData
 * and then triggers the menu request in getData (code 2), whose reply fills the two menu lists.
 * The avatar is fetched on a worker thread into the bitmap field and handed to mHandler, which
 * sets the portrait and a blurred header background. Returning from any activity started for a
 * result requests the profile again, which repeats the whole chain.
 */
package com.evmenia.userself.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmenia.common.BaseFragment;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.PersonBean;
import com.evmenia.common.entity.menu.MenuBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetConnect;
import com.evmenia.common.http.NetParam;
import com.evmenia.userself.R;
import com.evmenia.userself.ui.activity.AdministrationActivity;
import com.evmenia.userself.ui.activity.about.AboutActivity;
import com.evmenia.userself.ui.activity.userinfo.MyInfoEditActivity;
import com.evmenia.userself.ui.view.BlurUtil;
import com.evmenia.userself.ui.view.CircleImageView;
import com.evmenia.userself.ui.view.DampView;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class SelfFragment extends BaseFragment {
    /**
     * 菜单模块编码
     */
    private final String modeCode = "WD";
    /**
     * Holds isDynamic from the last bound profile. It is copied into menu entries whose name
     * contains 动态. getData is only called after bindData, so it is set by the time the menu reply
     * is parsed.
     */
    private String num;
    /**
     * Built in setHandler and passed into every NetParam. The return code routes each reply: 1 for
     * the profile and 2 for the menu.
     */
    private BaseHandler handler;

    /**
     * The first three enabled menu entries go to menuTopBeans and the remaining enabled ones go
     * here. Both lists are cleared on every menu reply.
     */
    private ArrayList<MenuBean> menuBeans = new ArrayList<>();
    private ArrayList<MenuBean> menuTopBeans = new ArrayList<>();

    /**
     * Opened by getData and closed in handleFirst. getinfo never opens it.
     */
    private ProgressDialog mProgressDialog;
    /** 中间的头像 **/
    private CircleImageView myportrait;
    /** 用户名 **/
    private TextView username;
    private TextView attention;
    /** 班级 **/
    private TextView text_class;
    private ImageView seximg;// 性别图标

    /** 最外面的img背景图 **/
    private RelativeLayout img;
    private View view;

    /**年龄 **/
    private TextView ageTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView and setHandler must run before getinfo. getinfo copies the handler field into
        // its NetParam, and bindData writes into the views found in initView.
        view = inflater.inflate(R.layout.fragment_myinfo, null);
        initView();
        setHandler();
        getinfo();
        return view;
    }

    private TextView tv_myinfo;
    private TextView tv_guanli;
    private TextView tv_guanyu;

    public void initView() {
        img = (RelativeLayout) view.findViewById(R.id.img);

        // 设置动态背景的高度
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        ViewGroup.LayoutParams para = img.getLayoutParams();
        // The header spans the screen width, and its height is two thirds of that. For example, a
        // 1080 px wide display gives a 720 px high header.
        para.width = wm.getDefaultDisplay().getWidth();
        para.height = wm.getDefaultDisplay().getWidth() * 2 / 3;
        img.setLayoutParams(para);

        /** 顶部的图片 **/
        DampView dampView = (DampView) view.findViewById(R.id.dampview);
        dampView.setImageView(img);
        tv_myinfo = (TextView) view.findViewById(R.id.tv_myinfo);
        tv_guanli = (TextView) view.findViewById(R.id.tv_guanli);
        tv_guanyu = (TextView) view.findViewById(R.id.tv_guanyu);
        tv_myinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyInfoEditActivity.class);
                startActivityForResult(intent,1);
            }
        });
        tv_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdministrationActivity.class);
                startActivity(intent);
            }
        });
        tv_guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
        /** 下面的ui **/
        myportrait = (CircleImageView) view.findViewById(R.id.myportrait);
        username = (TextView) view.findViewById(R.id.username);
        ageTv = (TextView) view.findViewById(R.id.ageTv);
        text_class = (TextView) view.findViewById(R.id.text_class);
        seximg = (ImageView) view.findViewById(R.id.usersex_img);

        // This one listener is attached to the five profile views below. A click on any of the
        // listed ids opens the edit screen for a result.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.text_class || v.getId() == R.id.usersex_img || v.getId() == R.id.myportrait || v.getId() == R.id.username
                        || v.getId() == R.id.attention || v.getId() == R.id.arrow || v.getId() == R.id.ageTv) {
                    Intent intent = new Intent(getActivity(), MyInfoEditActivity.class);
                    // Every launch of MyInfoEditActivity uses request code 1, so coming back
                    // from it reloads the info; 管理 and 关于 use startActivity.
                    startActivityForResult(intent,1);
                }
            }
        };
        text_class.setOnClickListener(clickListener);
        seximg.setOnClickListener(clickListener);
        myportrait.setOnClickListener(clickListener);
        username.setOnClickListener(clickListener);
        ageTv.setOnClickListener(clickListener);

    }

    private Bitmap bm = null;

    /**
     * 高斯模糊bg
     */
    private void setBackground(Bitmap bmp) {
        // Returns early when no image was loaded. It also returns when the fragment is no longer
        // attached, because this runs after the worker thread finishes, possibly after the
        // fragment has been detached.
        if (bmp == null || getActivity() == null)
            return;
        // 模糊处理
        Bitmap blurBmp = BlurUtil.fastblur(getActivity(), bmp, 25);
        final Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
        img.post(new Runnable() {
            @Override
            public void run() {
                img.setBackgroundDrawable(newBitmapDrawable);
            }
        });
    }

    /**
     * Written by the avatar worker thread in bindData and read on mHandler's thread in case 1. It
     * is recycled in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * 获取网落图片资源
     */
    public final static Bitmap returnBitMap(String url) {
        // loadImageSync blocks until the image is loaded, so callers must stay off the main
        // thread, as bindData does. A null result makes setBackground return early.
        return ImageLoader.getInstance().loadImageSync(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the avatar once. Clearing the field prevents a second recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment. Messages
     * from the avatar thread are therefore handled there, so the view updates below happen on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the avatar thread after it stores the bitmap. The portrait and the
                // blurred header are both set from the same image.
                case 1:
                    myportrait.setImageBitmap(bitmap);
                    setBackground(bitmap);
                    break;

                default:
                    break;
            }
        }
    };

    public void setHandler() {
        handler = new BaseHandler(getActivity(), false) {
            @Override
            public void handleFirst() {
                // Closes the dialog that getData opened, if any.
                UiTool.closeProgress(mProgressDialog);
            }

            @Override
            public void handleMsg(int returnCode, String detail) {

                switch (returnCode) {
                    case 1:// aboutUserInfoQuery查询信息
                        // The profile reply is a JSON list of PersonBean, and only the first
                        // element is bound. The menu request is chained only on this success path.
                        ArrayList<PersonBean> users = JsonTool.paraseObject(
                                detail, new TypeToken<ArrayList<PersonBean>>() {
                                }.getType());
                        if (users != null && users.size() > 0) {
                            bindData(users.get(0));
                            getData();
                        } else {
                            // An empty or unparsable profile reply shows a toast, and no menu is
                            // requested.
                            UiTool.showToast(getActivity(), "暂无数据");
                        }
                        break;
                    case 2:// 查询菜单
                        // Clearing matters because each return from the edit screen re-runs
                        // getinfo and then getData, which would otherwise duplicate entries.
                        menuBeans.clear();
                        menuTopBeans.clear();
                        ArrayList<MenuBean> temp = JsonTool.paraseObject(detail, new TypeToken<ArrayList<MenuBean>>() {
                        }.getType());
                        // count counts only enabled entries, those with status "1". For example,
                        // statuses 1,0,1,1,1 put entries 0, 2 and 3 in menuTopBeans and entry 4 in
                        // menuBeans, and entry 1 is dropped.
                        int count = 0;
                        for (int i = 0; i < temp.size(); i++) {
                            if (temp.get(i).menuName.contains("动态")) {
                                temp.get(i).num = num;
                            }
                            if ("1".equals(temp.get(i).status)) {
                                if (count < 3) {
                                    menuTopBeans.add(temp.get(i));
                                } else {
                                    menuBeans.add(temp.get(i));
                                }
                                count++;
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * 绑定数据
     */
    private void bindData(final PersonBean userInfo) {
        if (userInfo != null) {
            // Set before getData runs, so the menu parsing sees this profile's value.
            num = userInfo.isDynamic;
            // With no avatar URL, the default icon is used as the background and no thread starts.
            if (!StringTool.isNotNull(userInfo.avatarUrl)) {
                myportrait.setBackgroundResource(R.drawable.ico_sq_tx);
            } else {
                // The worker thread exists because returnBitMap blocks on the image load.
                new Thread() {
                    public void run() {
                        bitmap = returnBitMap(userInfo.avatarUrl);
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }.start();

            }
            // When the nickname is missing, the login user's Chinese name is shown instead and a
            // prompt appears. The prompt returns on every profile load that still lacks a
            // nickname, including loads after coming back from the editor.
            if (!StringTool.isNotNull(userInfo.nickName)) {
                username.setText(GlobalParams.getUserZhName());
                showNicknameDialog();
            } else {
                username.setText(userInfo.nickName);
            }
            // The reply can carry the literal string "null", so it counts as missing, just like a
            // real null. For example, ageNow "20" shows "20岁".
            if (!"null".equals(userInfo.ageNow) && userInfo.ageNow != null) {
                ageTv.setVisibility(View.VISIBLE);
                ageTv.setText(userInfo.ageNow + "岁");
            } else {
                ageTv.setText("");
                ageTv.setVisibility(View.GONE);
            }
            // If major and grade are both present, the text is "major  grade". If only the major
            // is present, it shows alone. If the major is missing, gradeName is shown, and a
            // gradeName of "null" shows as blank.
            if (!"null".equals(userInfo.majorName) && !TextUtils.isEmpty(userInfo.majorName)) {
                if (!"null".equals(userInfo.gradeName) && !TextUtils.isEmpty(userInfo.gradeName)) {
                    if (!"null".equals(userInfo.majorName)
                            && (!TextUtils.isEmpty(userInfo.majorName) || !"null".equals(userInfo.gradeName))
                            && !TextUtils.isEmpty(userInfo.gradeName)) {
                        text_class.setText(userInfo.majorName + "  " + userInfo.gradeName);
                    } else {
                        text_class.setVisibility(View.INVISIBLE);
                    }
                } else {
                    text_class.setText(userInfo.majorName);
                }
            } else {
                text_class.setText("null".equals(userInfo.gradeName) ? "" : userInfo.gradeName);
            }

            // Sex "0" shows the woman icon and "1" shows the man icon. Any other value leaves the
            // icon unchanged.
            if ("0".equals(userInfo.sex)) {
                seximg.setImageResource(R.drawable.icon_sex_woman);
            } else if ("1".equals(userInfo.sex)) {
                seximg.setImageResource(R.drawable.icon_sex_man);
            }
        }

    }

    /**
     * 查询菜单
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        // The token is read from GlobalParams.getUserPassword. MODEL_CODE is the module code "WD".
        params.put("token", GlobalParams.getUserPassword());
        params.put("MODEL_CODE", modeCode);
        mProgressDialog = UiTool.showProgress(getActivity(),
                mProgressDialog);
        NetParam netParam = new NetParam(getActivity(),
                "/commonalityapi/queryCommoalityMenu", params, handler, 2);
        new NetConnect().addNet(netParam);
    }

    /**
     * 请求个人信息
     */
    public void getinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", GlobalParams.getUserPassword());
        // CARD is the login user name. Return code 1 routes the reply to bindData.
        params.put("CARD", GlobalParams.getUserName());
        NetParam netParam = new NetParam(getActivity(), "/aboutUserCherk/aboutUserInfoQuery", params, handler, 1);
        new NetConnect().addNet(netParam);
    }

    /**
     * 设置昵称
     */
    public void showNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您还没有设置昵称");
        builder.setTitle("温馨提示");
        // Uses request code 1, so returning from the editor reloads the profile.
        builder.setPositiveButton("前去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(),
                                MyInfoEditActivity.class);
                        startActivityForResult(intent,1);
                    }
                });

        builder.setNegativeButton("暂不设置",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only dismisses the dialog. It will be shown again on the next
                        // profile load if the nickname is still empty.
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, whatever the request code or result code. This rebinds the
        // views, reloads the avatar and requests the menu again.
        getinfo();
    }
}
