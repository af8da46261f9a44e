/*
 * Shows the detail page of one dating event, whose id comes from the "id" intent extra. onCreate
 * binds the header views into the comment ListView, installs a BaseHandler, attaches one shared
 * click listener and requests the detail. Replies come back to the handler tagged 1 (detail), 2
 * (join result) or 3 (comment list after posting), and tag 1 fills the header and the comments.
 * Signing up first joins the event's chat group through the ECSDK group manager, and only on code
 * 200 or 590017 sends the join request to the server. Most click paths and share() read
 * detailBean, which stays null until the first detail reply has been bound.
 */
package com.evmenia.community.ui.activity.meet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmenia.common.BaseActivity;
import com.evmenia.common.CommonTool;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.JsonTool;
import com.evmenia.common.StringTool;
import com.evmenia.common.UiTool;
import com.evmenia.common.entity.CommonBean;
import com.evmenia.common.entity.PersonBean;
import com.evmenia.common.http.BaseHandler;
import com.evmenia.common.http.NetParam;
import com.evmenia.community.R;
import com.evmenia.community.entity.meet.JoinStatusEnum;
import com.evmenia.community.entity.meet.MeetCommentBean;
import com.evmenia.community.entity.meet.MeetDetailBean;
import com.evmenia.community.entity.meet.MeetPicBean;
import com.evmenia.community.ui.activity.meet.map.GeoCoderMapActivity;
import com.evmenia.community.ui.adapter.meet.CommentAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.DateUtil;
import com.yuntongxun.ecdemo.share.UmengShare;
import com.yuntongxun.ecdemo.ui.group.GroupService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 约会详情
 */
public class MeetDetailActivity extends BaseActivity implements GroupService.Callback{
	private TextView title;
	// 列表头
	private View header;
	private ListView listView;

	private SimpleDraweeView headImg;
	private TextView nickName;
	private LinearLayout sketchRl;
	private ImageView sexImg;
	private TextView ageTv;
	private SimpleDraweeView photo;
	private TextView payType;
	private TextView dateTypeTv;
	private TextView desc;
	private TextView browseNumTv;
	private TextView publishDateTv;
	private TextView dateTimeTv;
	private TextView addressTv;
	private LinearLayout mapLayout;
	private TextView replyNumTv;
	private SimpleDraweeView firstImg;
	private SimpleDraweeView secondImg;
	private SimpleDraweeView thirdImg;
	private SimpleDraweeView fourthImg;
	private SimpleDraweeView fifthImg;
	private SimpleDraweeView sixthImg;

	private LinearLayout groupChatLayout;
	private TextView commentsNumTv;
	private TextView tv_baoming;

	private CommentAdapter adapter;
	/**
	 * The adapter is built over this list, and every later change clears and refills it in place
	 * before notifying the adapter, rather than assigning a new list.
	 */
	private ArrayList<MeetCommentBean> listBeans = new ArrayList<MeetCommentBean>();
	// 底栏
	private LinearLayout replyLayout;
	private RelativeLayout re_commentBtns;	//分享按钮布局
	private RelativeLayout reportBtn;
	private Button replyBtn;
	private EditText replyEt;

	// 详情
	private MeetDetailBean detailBean;
	/**
	 * Sent as DATING_ID in the detail, join and comment requests; the management page and the map
	 * page instead get ids read from detailBean.
	 */
	private String dataId;

	/**
	 * 分享图片
	 */
	private static final String FILE_NAME = "/share_pic_xn.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meet_detail);
		dataId = getIntent().getStringExtra("id");
		// initView must run before setListener, which attaches listeners to the views it finds.
		// setHandler must run before getData, because each NetParam takes the handler field at
		// construction.
		initView();
		setHandler();
		setListener();
		getData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_common_title);
		title.setText("约会详情");

		// 约会详情列表的头布局的初始化
		header = getLayoutInflater().inflate(R.layout.activity_meet_detail_header, null);
		// Every view below lives in the inflated header, so it has to be looked up on header
		// rather than on the activity's own layout.
		headImg = (SimpleDraweeView) header.findViewById(R.id.headImg);
		nickName = (TextView) header.findViewById(R.id.detail_nick_name_tv);
		sketchRl = (LinearLayout) header.findViewById(R.id.detail_sketch_bg_rl);
		sexImg = (ImageView) header.findViewById(R.id.detail_sex_img);
		ageTv = (TextView) header.findViewById(R.id.dateList_item_age_tv);
		photo = (SimpleDraweeView) header.findViewById(R.id.detail_videobg_img);
		payType = (TextView) header.findViewById(R.id.detail_consumptionPatterns_tv);
		dateTypeTv = (TextView) header.findViewById(R.id.dateList_item_date_type_tv);
		desc = (TextView) header.findViewById(R.id.detail_desc_tv);
		browseNumTv = (TextView) header.findViewById(R.id.detail_browseNum_tv);
		publishDateTv = (TextView) header.findViewById(R.id.detail_publishDate_tv);
		dateTimeTv = (TextView) header.findViewById(R.id.detail_dateTime_tv);
		addressTv = (TextView) header.findViewById(R.id.detail_address_tv);
		mapLayout = (LinearLayout) header.findViewById(R.id.mapLayout);
		replyNumTv = (TextView) header.findViewById(R.id.detail_replyNum_tv);
		firstImg = (SimpleDraweeView) header.findViewById(R.id.firstImg);
		secondImg = (SimpleDraweeView) header.findViewById(R.id.secondImg);
		thirdImg = (SimpleDraweeView) header.findViewById(R.id.thirdImg);
		fourthImg = (SimpleDraweeView) header.findViewById(R.id.fourthImg);
		fifthImg = (SimpleDraweeView) header.findViewById(R.id.fifthImg);
		sixthImg = (SimpleDraweeView) header.findViewById(R.id.sixthImg);
		groupChatLayout = (LinearLayout) header.findViewById(R.id.groupChatLayout);
		commentsNumTv = (TextView) header.findViewById(R.id.detail_commentsNum_tv);
		tv_baoming = (TextView) header.findViewById(R.id.tv_baoming);

		listView = (ListView) findViewById(R.id.commentList);
		// The header is added before setAdapter, which older ListView versions require, so list
		// position 0 is the header and comment rows start at 1.
		listView.addHeaderView(header);
		adapter = new CommentAdapter(this, listBeans);
		listView.setAdapter(adapter);
		// 评论栏
		replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
		// 报名按钮
		reportBtn = (RelativeLayout) findViewById(R.id.reportBtn);
		replyBtn = (Button) findViewById(R.id.replyBtn);
		replyEt = (EditText) findViewById(R.id.replyEt);
		re_commentBtns = (RelativeLayout) findViewById(R.id.re_commentBtns);
		// The share bar does nothing until the detail has loaded, because share() returns early
		// while detailBean is null.
		re_commentBtns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	public void setHandler() {
		// Assigns the handler field that getData, joinToGroup and commentSubmit pass into their
		// NetParam, so each reply reaches handleMsg with the tag it was sent with.
		handler = new BaseHandler(this) {
			@Override
			public void handleFirst() {
				super.handleFirst();
				// After the base behaviour, the activity's progress indicator is closed.
				MeetDetailActivity.this.closeProgress();
			}

			@Override
			public void handleMsg(int returnCode, String returnInfo) {
				// returnCode is the tag given to NetParam: 1 from getData, 2 from joinToGroup, 3
				// from commentSubmit.
				switch (returnCode) {
				case 1:
					// The detail reply wraps the event under "datingInfo". If that unwrapping
					// throws, returnInfo keeps the raw text and is parsed as it stands.
					try {
						JSONObject jsonObj = new JSONObject(returnInfo);
						returnInfo = jsonObj.getJSONObject("datingInfo").toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each detail reply replaces detailBean completely, and bindData redraws the
					// whole header and comment list from it.
					detailBean = JsonTool.paraseObject(
							returnInfo, MeetDetailBean.class);
					bindData();
					break;

				case 2:
					CommonBean commonBean = JsonTool.paraseObject(
							returnInfo, CommonBean.class);
					// A successful join reloads the detail, so the sign-up button and chat entry
					// are rebound; a refused one enables the button again. The server message is
					// shown either way.
					if (commonBean.isSuccess) {
						getData();
					} else {
						reportBtn.setEnabled(true);
					}
					UiTool.showToast(MeetDetailActivity.this,
							commonBean.message);
					break;

				case 3:
					// The comment reply carries the full comment list, so the local list is
					// replaced rather than having the new comment appended.
					listBeans.clear();
					ArrayList<MeetCommentBean> replyList = JsonTool
							.paraseObject(returnInfo,
									new TypeToken<ArrayList<MeetCommentBean>>() {
									}.getType());
					listBeans.addAll(replyList);
					adapter.notifyDataSetChanged();
					replyEt.setText("");
					// The counter is raised locally instead of being read from the server. For
					// example "4" becomes "5", and an empty counter becomes "1".
					if (!TextUtils.isEmpty(commentsNumTv.getText())) {
						int commentsNum = Integer.parseInt(commentsNumTv
								.getText().toString());
						commentsNumTv.setText("" + (commentsNum + 1));
					} else {
						commentsNumTv.setText("1");
					}
					// Re-enables the button that commentSubmit disabled while the request was
					// pending.
					replyBtn.setEnabled(true);
					UiTool.showToast(MeetDetailActivity.this, "成功！");
					// Hides the soft keyboard using the token of whichever view currently has
					// focus, normally the reply field.
					InputMethodManager imm = (InputMethodManager) MeetDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);  
			        imm.hideSoftInputFromWindow(MeetDetailActivity.this.getCurrentFocus()  
			                                        .getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS); 
					break;
				}
			}
		};
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until the detail has arrived only the comment bar works; the rest reads detailBean.
				if (detailBean == null && v.getId() != R.id.reportSwitch && v.getId() != R.id.replySwitch
						&& v.getId() != R.id.replyBtn) {
					return;
				}
				// Each branch matches one of the view ids registered at the end of setListener.
				if (v.getId() == R.id.headImg) {
					// 发起人头像
					toUserInfoPage(detailBean.userId,detailBean.card);
				} else if(v.getId() == R.id.reportSwitch){
					//显示评论栏
					replyLayout.setVisibility(View.VISIBLE);
				}else if(v.getId() == R.id.replySwitch){
					//隐藏评论栏
					replyLayout.setVisibility(View.GONE);
				}else  if (v.getId() == R.id.replyBtn) {
					// 回帖
					if (StringTool.isNotNull(GlobalParams.getUserPassword())) {
						commentSubmit();
					} else {
						UiTool.showToast(MeetDetailActivity.this,
								"检测到未登陆，请先登陆！");
					}
				} else if (v.getId() == R.id.groupChatLayout) {
					// 群聊
					if (StringTool.isNotNull(GlobalParams.getUserPassword())) {
						setGroupChat();
					} else {
						UiTool.showToast(MeetDetailActivity.this,
								"检测到未登陆，请先登陆！");
					}
				} else if (v.getId() == R.id.mapLayout) {
					// 地图
					Intent intent = new Intent();
					intent.setClass(MeetDetailActivity.this,
							GeoCoderMapActivity.class);
					intent.putExtra("id", "" + detailBean.datingDataId);
					intent.putExtra("latitude", detailBean.latitude);
					intent.putExtra("longitude", detailBean.longitude);
					startActivity(intent);
				} else if (v.getId() == R.id.reportBtn) {
					// 报名
					if (StringTool.isNotNull(GlobalParams.getUserPassword())) {
						// The event's owner gets the participant management page, opened with
						// datingId and groupId. Anyone else starts the join sequence.
						if (GlobalParams.getId().equals(detailBean.userId)) {
							// 管理
							Intent intent = new Intent(
									MeetDetailActivity.this,
									MeetPersonListActivity.class);
							intent.putExtra("id", "" + detailBean.datingId);
							intent.putExtra("groupId", detailBean.groupId);
							startActivity(intent);
						} else {
							// 报名
							reportBtn.setEnabled(false);
							joinGroup();
						}
					} else {
						UiTool.showToast(MeetDetailActivity.this,
								"检测到未登陆，请先登陆！");
					}
				} else if (v.getId() == R.id.firstImg) {
					// Avatar n shows joinList entry n-1 as bound by dealJoinPeople, which hides
					// avatars past the end of a non-null list.
					toUserInfoPage(detailBean.joinList.get(0).userid,detailBean.joinList.get(0).card);
				} else if (v.getId() == R.id.secondImg) {
					toUserInfoPage(detailBean.joinList.get(1).userid,detailBean.joinList.get(1).card);
				} else if (v.getId() == R.id.thirdImg) {
					toUserInfoPage(detailBean.joinList.get(2).userid,detailBean.joinList.get(2).card);
				} else if (v.getId() == R.id.fourthImg) {
					toUserInfoPage(detailBean.joinList.get(3).userid,detailBean.joinList.get(3).card);
				} else if (v.getId() == R.id.fifthImg) {
					toUserInfoPage(detailBean.joinList.get(4).userid,detailBean.joinList.get(4).card);
				} else if (v.getId() == R.id.sixthImg) {
					toUserInfoPage(detailBean.joinList.get(5).userid,detailBean.joinList.get(5).card);
				}
			}
		};
		// A single listener serves every clickable view and dispatches on the view id.
		headImg.setOnClickListener(listener);
		findViewById(R.id.reportSwitch).setOnClickListener(listener);
		findViewById(R.id.replySwitch).setOnClickListener(listener);
		replyBtn.setOnClickListener(listener);
		groupChatLayout.setOnClickListener(listener);
		mapLayout.setOnClickListener(listener);
		reportBtn.setOnClickListener(listener);
		firstImg.setOnClickListener(listener);
		secondImg.setOnClickListener(listener);
		thirdImg.setOnClickListener(listener);
		fourthImg.setOnClickListener(listener);
		fifthImg.setOnClickListener(listener);
		sixthImg.setOnClickListener(listener);
	}

	/**
	 * The parameters go into the URL as "?params=" followed by the JSON text of {"DATING_ID": id}.
	 * The reply arrives with tag 1, and a successful join calls this again to refresh the page.
	 */
	public void getData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DATING_ID", dataId);

		String str = "?params=" + new JSONObject(map);

		NetParam netParam = new NetParam(this, "/Dating/queryDatingInfoDetail" + str,
				handler, 1);
		netConnect.addNet(netParam);
	}

	/**
	 * 报名
	 */
	private void joinGroup() {
		// The IM group is joined first, and the server-side join in joinToGroup runs only from
		// this callback. Any error code other than 200 or 590017 re-enables the button and logs
		// the code.
		String groupId = detailBean.groupId;
		String declare = "申请加入群组";
		ECGroupManager groupManager = ECDevice.getECGroupManager();
		groupManager.joinGroup(groupId, declare,
				new ECGroupManager.OnJoinGroupListener() {

					@Override
					public void onJoinGroupComplete(ECError error, String groupId) {
						if (200 == error.errorCode || 590017 == error.errorCode) {
							joinToGroup();
						}else {
							reportBtn.setEnabled(true);
							Log.e("ECSDK_Demo", "join group fail , errorCode=" + error.errorCode);
						}
					}
				});
	}

	/**
	 * Uses the same "?params=" URL encoding as getData, carrying the login token and DATING_ID,
	 * and the reply arrives with tag 2.
	 */
	private void joinToGroup() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", GlobalParams.getUserPassword());
		map.put("DATING_ID", dataId);

		String str = "?params=" + new JSONObject(map);

		NetParam netParam = new NetParam(this,
				"/Dating/joinDatingInfo" + str, handler, 2);
		netConnect.addNet(netParam);
	}

	/**
	 * Looks up the event's group by id among public groups and opens the chat only when the search
	 * returns code 200 with a non-null list. Otherwise it logs the error code and shows a
	 * group-not-found toast.
	 */
	public void setGroupChat() {
		ECGroupMatch match = new ECGroupMatch(ECGroupMatch.SearchType.GROUPID);
		match.setkeywords(detailBean.groupId);
		ECGroupManager groupManager = ECDevice.getECGroupManager();
		groupManager.searchPublicGroups(match,
				new ECGroupManager.OnSearchPublicGroupsListener() {
					@Override
					public void onSearchPublicGroupsComplete(ECError error,
							List groups) {
						if (error.errorCode == 200 && groups != null) {
							// 群组存在
							CCPAppManager.startChattingAction(MeetDetailActivity.this,
									detailBean.groupId,StringTool.getPrefixString(detailBean.descInfo));
						} else {
							// 群组不存在
							Log.e("ECSDK_Demo", "search group fail , errorCode="
									+ error.errorCode);
							UiTool.showToast(MeetDetailActivity.this,
									"群组不存在！");
						}
					}
				});
	}

	private void commentSubmit() {
		// Blank text stops here with a toast and no request is sent. Otherwise the button stays
		// disabled until the tag 3 reply enables it again.
		String comment = replyEt.getText().toString();
		if (!StringTool.isNotNull(comment)) {
			UiTool.showToast(MeetDetailActivity.this, "请填写评论内容！");
			return;
		}
		replyBtn.setEnabled(false);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", GlobalParams.getUserPassword());
		map.put("COMMENT_INFO", comment);
		map.put("DATING_ID", dataId);
		// Unlike getData and joinToGroup, this request hands its parameters to NetParam as a map
		// instead of appending them to the path.
		NetParam netParam = new NetParam(this, "/Dating/addComment",
				map, handler, 3);
		netConnect.addNet(netParam);
	}

	/**
	 * The card is compared with the logged-in user name. A match opens the screen registered under
	 * "uikey_main" with type "4", and any other card opens "uikey_user_info" with CARD and userid.
	 * If no class is registered for the key, nothing opens.
	 */
	private void toUserInfoPage(String userId, String card) {
		// 给用户信息页面传递id参数
		if (GlobalParams.getUserName().equals(card)) {
			// 我的页面
			Class<?> descClass = UiTool.getUiClass(MeetDetailActivity.this,
					"uikey_main");
			if (descClass != null) {
				Intent intent = new Intent(MeetDetailActivity.this, descClass);
				intent.putExtra("type", "4");
				startActivity(intent);
			}
		} else {
			Class<?> descClass = UiTool.getUiClass(MeetDetailActivity.this,
					"uikey_user_info");
			if (descClass != null) {
				Intent intent = new Intent(MeetDetailActivity.this, descClass);
				intent.putExtra("CARD", card);
				intent.putExtra("userid", userId);
				startActivity(intent);
			}
		}
	}

	private void bindData() {
		// 绑定发起人数据
		String headImgUri = detailBean.avatarUrl;
		// A null avatar URL becomes "", and the empty URI is skipped so the image view keeps
		// whatever it already shows.
		if (null == headImgUri) {
			headImgUri = "";
		}
		Uri uri = Uri.parse(headImgUri);
		if (!"".equals(uri.toString())) {
			headImg.setImageURI(uri);
		}
		nickName.setText(detailBean.nickName);
		// Only "0" and "1" change the background and sex icon. A null value or any other value
		// leaves them as they were.
		if (detailBean.sex != null) {
			if (detailBean.sex.equals("0")) {
				// 女
				sketchRl.setBackgroundResource(R.drawable.x_yh_icon_sex_woman_b);
				sexImg.setImageResource(R.drawable.icon_sex_woman);
			} else if (detailBean.sex.equals("1")) {
				// 男
				sketchRl.setBackgroundResource(R.drawable.x_yh_icon_sex_man_b);
				sexImg.setImageResource(R.drawable.icon_sex_man);
			}
		}
		ageTv.setText(detailBean.ageNow);

		// 绑定视频图片
		List<MeetPicBean> list = detailBean.photoUrl;
		// Only the first photo is displayed, and an empty or null path leaves the view unchanged.
		if (null != list && !list.isEmpty()) {
			String url = "";// 视频图片路径
			if (list.get(0).picturePath == null) {
				url = "";
			} else {
				url = list.get(0).picturePath;
			}
			if (!TextUtils.isEmpty(url)) {
				Uri photoUri = Uri.parse(url);
				photo.setImageURI(photoUri);
			}
		}
		// 绑定付费方式
		if (detailBean.moneyDataId != null) {
			String[] payType_arr = getResources().getStringArray(
					R.array.meet_pay_type);
			int payIndex = 0;
			if (StringTool.isNotNull(detailBean.moneyDataId)) {
				try {
					payIndex = Integer.valueOf(detailBean.moneyDataId) - 1;
					if (payIndex < 0) {
						payIndex = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			payType.setText(payType_arr[payIndex]);
		} else {
			payType.setVisibility(View.GONE);
		}

		// 绑定类型
		String[] dateType_arr = getResources().getStringArray(R.array.meet_type);
		// Unlike the pay type, datingDataId is used directly as a 0-based index. For example "2"
		// selects dateType_arr[2], while an empty or non-numeric value falls back to index 4.
		int typeIndex = 4;
		if (StringTool.isNotNull(detailBean.datingDataId)) {
			try {
				typeIndex = Integer.valueOf(detailBean.datingDataId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dateTypeTv.setText(dateType_arr[typeIndex]);

		// 绑定描述
		desc.setText(detailBean.descInfo);
		// 绑定浏览量
		browseNumTv.setText(getString(R.string.meet_browse_num)
				.replace("%1$s", "" + detailBean.pv));

		// 绑定时间
		String startTime;// 约会开始时间
		if (detailBean.startTime == null) {
			startTime = "";
		} else {
			startTime = detailBean.startTime;
		}
		// The start time is always written, even when it is empty, whereas the publish date below
		// is written only when addTime is non-empty.
		Date startDate = DateUtil.strToDateLong(startTime);
		dateTimeTv.setText(DateUtil.dateToStrLong(startDate));

		String addTime;
		if (detailBean.addTime == null) {
			addTime = "";
		} else {
			addTime = detailBean.addTime;
		}
		if (!TextUtils.isEmpty(addTime)) {
			Date addDate = DateUtil.strToDateLong(addTime);
			publishDateTv.setText(getString(R.string.meet_publish_date)
					.replace("%1$s", DateUtil.dateToStrLong(addDate)));
		}
		// INVISIBLE rather than GONE keeps the map entry's space in the layout when coordinates
		// are missing.
		if (StringTool.isNotNull(detailBean.latitude)
				&& StringTool.isNotNull(detailBean.longitude)) {
			mapLayout.setVisibility(View.VISIBLE);
		} else {
			mapLayout.setVisibility(View.INVISIBLE);
		}
		addressTv.setText(detailBean.address);

		// 绑定人数
		String joinNumber = detailBean.joinNumber;
		// A null or empty join count is displayed as "0".
		if (!StringTool.isNotNull(detailBean.joinNumber)) {
			joinNumber = "0";
		}
		replyNumTv.setText(joinNumber);
		// 绑定报名用户
		if (detailBean.joinList != null) {
			// Positions are 1-based. dealJoinPeople reads entry position-1, or hides the avatar
			// when the list is shorter than that.
			dealJoinPeople(1, firstImg);
			dealJoinPeople(2, secondImg);
			dealJoinPeople(3, thirdImg);
			dealJoinPeople(4, fourthImg);
			dealJoinPeople(5, fifthImg);
			dealJoinPeople(6, sixthImg);
		}

		commentsNumTv.setText("" + detailBean.commentCount);
		listBeans.clear();
		if (detailBean.commentList != null) {
			listBeans.addAll(detailBean.commentList);
		}
		adapter.notifyDataSetChanged();

		//如果报名status表明不能加入群聊
		groupChatLayout.setVisibility(View.GONE);
		//用户是否管理员，显示管理！
		if(GlobalParams.getId().equals(detailBean.userId)){
			groupChatLayout.setVisibility(View.VISIBLE);
			tv_baoming.setText("管理");
			CommonTool.showLog("1111");
		}else {
			CommonTool.showLog("2222");
			CommonTool.showLog((detailBean.joinList == null ? 0 : detailBean.joinList.size())+"===" +GlobalParams.getId());
			// The loop stops at the first entry with the current user's id. Being listed disables
			// the sign-up button and relabels it whatever the check state, but only the JOIN state
			// also reveals the chat entry.
			if(detailBean.joinList != null && !detailBean.joinList.isEmpty()){
				for(int i = 0;i<detailBean.joinList.size();i++){
					PersonBean bean = detailBean.joinList.get(i);
					CommonTool.showLog(bean.userid+"===" +GlobalParams.getId());

					if(bean.userid.equals(GlobalParams.getId())){
						if(JoinStatusEnum.JOIN.getStatus().equals(bean.checkState)){
							groupChatLayout.setVisibility(View.VISIBLE);
						}
						reportBtn.setEnabled(false);
						tv_baoming.setText("已报名");
						break;
					}
				}
			}
		}
	}

	private void dealJoinPeople(int i, SimpleDraweeView imgView) {
		// With a three-entry list, calls for positions 1 to 3 show avatars and positions 4 to 6
		// are hidden. A null avatar URL clears the image without changing the view's visibility.
		if (detailBean.joinList.size() >= i) {
			PersonBean bean = detailBean.joinList.get(i - 1);
			if (bean.avatarUrl != null) {
				Uri uri = Uri.parse(bean.avatarUrl);
				imgView.setVisibility(View.VISIBLE);
				imgView.setImageURI(uri);
			} else {
				imgView.setImageURI((Uri) null);
			}
			imgView.setEnabled(true);
		} else {
			imgView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// Each time the page resumes, the group list is synced with this activity as the
		// GroupService callback.
		super.onResume();
		// 同步群组列表
		GroupService.syncGroup(this);
	}

	/**
	 * The group callbacks are left empty, so the sync results do not change this page.
	 */
	@Override
	public void onSyncGroup() {

	}

	@Override
	public void onSyncGroupInfo(String groupId) {

	}

	@Override
	public void onGroupDel(String groupId) {

	}

	@Override
	public void onError(ECError error) {

	}

	@Override
	public void onUpdateGroupAnonymitySuccess(String groupId, boolean anonymity) {

	}


	public void share() {
		if (detailBean == null) {
			return;
		}
		// The share text comes from the description through StringTool.cutShareStr, and the title
		// is dateTypeName.
		String shareContent = StringTool.cutShareStr(detailBean.descInfo);
		String fileName = "";
		// The first photo's path is used when it is non-empty. Otherwise a local image path built
		// from FILE_NAME is shared.
		if (detailBean.photoUrl != null && detailBean.photoUrl.size() > 0
				&& StringTool.isNotNull(detailBean.photoUrl.get(0).picturePath)) {
			fileName = detailBean.photoUrl.get(0).picturePath;
		} else {
			fileName = CommonTool.initImagePath(this, FILE_NAME);
		}
		// The Umeng platforms are added first, then the image, title, text and download link are
		// set, and finally the custom share platforms are added.
		UmengShare.addUmeng(this);
		UmengShare.setShareContent(this, fileName, detailBean.dateTypeName,
				shareContent, "https://download.example/appapi/downloadpage");
		UmengShare.addCustomPlatforms(this); // 自定义分享平台
	}
}
