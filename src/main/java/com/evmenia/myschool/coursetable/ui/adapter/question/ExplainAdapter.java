/*
 * Renders a list of question explanations for teachers and students. Each row shows the author's
 * name, an appointment badge, like and comment counts, a time, an avatar, a recommend badge and up
 * to four picture thumbnails. Image addresses point at the downSolutionAttach path on the portal
 * base, with a JSON params query holding GlobalParams.getUserPassword() as "token" and a picture
 * id. Recommend taps are passed, with the row's solutionId, to the RecommendAction given by the
 * owning screen; thumbnail taps open ShowImageActivity. Rows are recycled through a ViewHolder, so
 * branches set or clear the views they touch.
 */
package com.evmenia.myschool.coursetable.ui.adapter.question;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenia.common.CommonTool;
import com.evmenia.common.GlobalParams;
import com.evmenia.common.StringTool;
import com.evmenia.common.entity.course.ExplainBean;
import com.evmenia.myschool.R;
import com.evmenia.myschool.coursetable.ui.activity.teacher.exercises.ShowImageActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 我的讲题 列表  教师 学生 适配器
 * 
 */
public class ExplainAdapter extends BaseAdapter {

	private Activity context = null;
	private ArrayList<ExplainBean> explainData;
	/**
	 * Receives recommend and cancel taps; only reached when CommonTool.isTeacher() is true and the
	 * button is shown.
	 */
	private RecommendAction recommendIf;

	public ExplainAdapter(Activity context, ArrayList<ExplainBean> explainData, RecommendAction recommendIf) {
		this.context = context;
		this.explainData = explainData;
		this.recommendIf = recommendIf;
	}

	@Override
	public int getCount() {
		return explainData.size();
	}

	@Override
	public Object getItem(int position) {
		return explainData != null && explainData.size() > 0 ? explainData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_explain_item, null);
			holder = new ViewHolder();
			holder.explainName = (TextView) convertView.findViewById(R.id.explain_name);
			holder.explainState = (TextView) convertView
					.findViewById(R.id.state_text); // 讲题已预约状态
			holder.explainInfo = (TextView) convertView.findViewById(R.id.explain_info);
			holder.explainZanNum = (TextView) convertView.findViewById(R.id.explain_zan_num);
			holder.explainCommentNum = (TextView) convertView.findViewById(R.id.explain_comment_num);
			holder.explainTime = (TextView) convertView.findViewById(R.id.explain_time);
			holder.recommendBtn = (TextView) convertView.findViewById(R.id.explain_recommend_btn);
			holder.iconImg = (SimpleDraweeView) convertView.findViewById(R.id.explain_icon);
			holder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
			holder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
			holder.img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
			holder.img4 = (SimpleDraweeView) convertView.findViewById(R.id.img4);
			holder.imgMore = (ImageView) convertView.findViewById(R.id.img_more);
			holder.imgLay = (LinearLayout) convertView.findViewById(R.id.img_lay);
			holder.recommandImg = (ImageView) convertView.findViewById(R.id.img_command);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ExplainBean bean = explainData.get(position);
		// Endpoint path shared by the avatar and picture addresses, placed after the portal base
		// address.
		String picUrlStr = "/classroomqst/downSolutionAttach";
		if (StringTool.isNotNull(bean.personName)) {
			// A solutionType of "2" gets the "老师" suffix; any other value, or none, gets "同学",
			// e.g. "李" becomes "李同学".
			if (StringTool.isNotNull(bean.solutionType) && "2".equals(bean.solutionType)) {
				holder.explainName.setText(bean.personName+"老师");
			} else {
				holder.explainName.setText(bean.personName+"同学");
			}
			
		} else {
			holder.explainName.setText("");
		}
		// The badge is visible only when isAppoint is exactly "1"; null or any other value hides
		// it.
		if (bean.isAppoint != null) {
			if ("1".equals(bean.isAppoint)) {
				holder.explainState.setVisibility(View.VISIBLE);
			} else {
				holder.explainState.setVisibility(View.GONE);
			}
		} else {
			holder.explainState.setVisibility(View.GONE);
		}
		if (bean.approvalNum != null) {
			// Counts carry a label, e.g. approvalNum "3" is shown as "点赞:3"; a null count clears
			// the text.
			holder.explainZanNum.setText("点赞:" + bean.approvalNum);
		} else {
			holder.explainZanNum.setText("");
		}
		if (StringTool.isNotNull(bean.solutionContent)) {
			holder.explainInfo.setText(bean.solutionContent); // 内容
		} else {
			holder.explainInfo.setText("");
		}
		if (bean.commentNum != null) {
			holder.explainCommentNum.setText("评论:" + bean.commentNum);
		} else {
			holder.explainCommentNum.setText("");
		}
		if (bean.addTime != null) {
			holder.explainTime.setText(StringTool.stringTimeFormat(bean.addTime));
		} else {
			holder.explainTime.setText("");
		}
		if (StringTool.isNotNull(bean.avatarUrl)) {
			// Builds base + path + ?params={"token":"…","pictureId":"<avatarUrl>"} by plain string
			// concatenation, with the avatar value as the picture id.
			String picUrl ="https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\"";
			picUrl += ",\"pictureId\":\"" + bean.avatarUrl + "\"}";
			holder.iconImg.setImageURI(Uri.parse(picUrl));
		} else {
			holder.iconImg.setImageURI((Uri) null);
		}
	    
		// The recommended icon appears only when isRecommend is "1".
		if (StringTool.isNotNull(bean.isRecommend) && "1".equals(bean.isRecommend) ) {
			holder.recommandImg.setVisibility(View.VISIBLE);
		} else {
			holder.recommandImg.setVisibility(View.GONE);
		}
		
		//如果不是教师,则隐藏
		if (!CommonTool.isTeacher()) {
			holder.recommendBtn.setVisibility(View.GONE);
		} else {
			// For a teacher, the button is hidden on explanations whose solutionType is "2" and
			// shown on all others.
			if (StringTool.isNotNull(bean.solutionType) && "2".equals(bean.solutionType)) {
				holder.recommendBtn.setVisibility(View.GONE);
			} else {
				holder.recommendBtn.setVisibility(View.VISIBLE);
				// The label and action depend on isRecommend: "1" offers "取消推荐" and calls
				// cancleRecommend, anything else offers "推荐" and calls recommend. The listener is
				// replaced on each bind, so a recycled row acts on its current state.
				if (StringTool.isNotNull(bean.isRecommend) && "1".equals(bean.isRecommend)) {
					holder.recommendBtn.setText("取消推荐");
					holder.recommendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the item at this position when the tap happens, not the bean
							// captured at bind time.
							recommendIf.cancleRecommend(explainData.get(position).solutionId);
						}
					});
				} else {
					holder.recommendBtn.setText("推荐");
					holder.recommendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							recommendIf.recommend(explainData.get(position).solutionId);
						}
					});
				}
			}
		}
		//图片列表,4张以上隐藏后面的,显示"..."
		if (StringTool.isNotNull(bean.solutionPicture)) {
			holder.imgLay.setVisibility(View.VISIBLE);
			// The ids are comma-separated, e.g. "a,b,c,d,e" gives five entries, which hides img4
			// and shows the "more" icon; four or fewer show img4 and hide the icon. img4 is still
			// bound below, but it stays hidden in the first case.
			String[] picArray = bean.solutionPicture.split(",");
			if (picArray.length  > 4) {
				holder.img4.setVisibility(View.GONE);
				holder.imgMore.setVisibility(View.VISIBLE);
			} else {
				holder.imgMore.setVisibility(View.GONE);
				holder.img4.setVisibility(View.VISIBLE);
			}
			
			// If the first id is missing or empty, the whole picture strip is hidden.
			if (picArray.length > 0 && StringTool.isNotNull(picArray[0])) {
				// The placeholder and center-crop scaling are applied to the hierarchy before the
				// image is loaded.
				GenericDraweeHierarchy hierarchy = holder.img1.getHierarchy();
				hierarchy.setPlaceholderImage(R.drawable.article_img);
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				holder.img1.setHierarchy(hierarchy);
				String picUrl = "https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\"";
				// The row loads the id with an "LS" prefix, while the tap address uses the bare
				// id, e.g. id "12" loads "LS12" in the row and passes "12" to ShowImageActivity.
				picUrl += ",\"pictureId\":\"LS" + picArray[0] + "\"}";
				final String picUrls ="https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\""
						+ ",\"pictureId\":\"" + picArray[0] + "\"}";
				// 不把带令牌的完整地址写进日志
				CommonTool.showLog("picUrl --- pictureId LS" + picArray[0]);
				holder.img1.setImageURI(Uri.parse(picUrl));
				
				// A tap opens ShowImageActivity with the unprefixed address in the "url" extra.
				holder.img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowImageActivity.class);
						intent.putExtra("url", picUrls);
						context.startActivity(intent);
					}
				});
			} else {
				holder.imgLay.setVisibility(View.GONE);
			}
			
			// The second to fourth slots follow the same pattern as the first slot.
			if (picArray.length > 1 && StringTool.isNotNull(picArray[1])) {
				GenericDraweeHierarchy hierarchy = holder.img2.getHierarchy();
				hierarchy.setPlaceholderImage(R.drawable.article_img);
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				holder.img2.setHierarchy(hierarchy);
				String picUrl = "https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\"";
				picUrl += ",\"pictureId\":\"LS" + picArray[1] + "\"}";
				
				final String picUrls ="https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\""
						+ ",\"pictureId\":\"" + picArray[1] + "\"}";
				CommonTool.showLog("picUrl --- pictureId LS" + picArray[1]);
				holder.img2.setImageURI(Uri.parse(picUrl));
				holder.img2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowImageActivity.class);
						intent.putExtra("url", picUrls);
						context.startActivity(intent);
					}
				});
			} else {
				// Clears both the image and the listener so a recycled row neither shows nor opens
				// a picture from an earlier item.
				holder.img2.setImageURI((Uri) null);
				holder.img2.setOnClickListener(null);
			}
			if (picArray.length > 2 && StringTool.isNotNull(picArray[2])) {
				GenericDraweeHierarchy hierarchy = holder.img3.getHierarchy();
				hierarchy.setPlaceholderImage(R.drawable.article_img);
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				holder.img3.setHierarchy(hierarchy);
				String picUrl = "https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\"";
				picUrl += ",\"pictureId\":\"LS" + picArray[2] + "\"}";
				
				final String picUrls ="https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\""
						+ ",\"pictureId\":\"" + picArray[2] + "\"}";
				CommonTool.showLog("picUrl --- pictureId LS" + picArray[2]);
				holder.img3.setImageURI(Uri.parse(picUrl));
				holder.img3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowImageActivity.class);
						intent.putExtra("url", picUrls);
						context.startActivity(intent);
					}
				});
			} else {
				holder.img3.setImageURI((Uri) null);
				holder.img3.setOnClickListener(null);
			}
			// The fourth slot is bound whenever a fourth id exists; its visibility was already set
			// from the array length above.
			if (picArray.length > 3 && StringTool.isNotNull(picArray[3])) {
				GenericDraweeHierarchy hierarchy = holder.img4.getHierarchy();
				hierarchy.setPlaceholderImage(R.drawable.article_img);
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				holder.img4.setHierarchy(hierarchy);
				String picUrl = "https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\"";
				picUrl += ",\"pictureId\":\"LS" + picArray[3] + "\"}";
				
				final String picUrls ="https://campus.example/portal" + picUrlStr + "?params={\"token\":\""+GlobalParams.getUserPassword()+"\""
						+ ",\"pictureId\":\"" + picArray[3] + "\"}";
				CommonTool.showLog("picUrl --- pictureId LS" + picArray[3]);
				holder.img4.setImageURI(Uri.parse(picUrl));
				holder.img4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowImageActivity.class);
						intent.putExtra("url", picUrls);
						context.startActivity(intent);
					}
				});
			} else {
				holder.img4.setImageURI((Uri) null);
				holder.img4.setOnClickListener(null);
			}
		} else {
			// No picture ids at all, so the whole strip is hidden.
			holder.imgLay.setVisibility(View.GONE);
		}
		// Setting click listeners, even empty ones, makes the strip, the text and info_lay
		// clickable, so taps on them are consumed by these views rather than reaching the list's
		// own item click handling.
		holder.imgLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		holder.explainInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		convertView.findViewById(R.id.info_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the row is inflated and reused on every later
	 * bind.
	 */
	private class ViewHolder {
		public SimpleDraweeView iconImg;
		public TextView explainName;
		public TextView explainState; // 状态
		public TextView explainInfo; // 内容
		public TextView explainZanNum; // 点赞数目
		public TextView explainCommentNum; // 评论数目
		public TextView explainTime; // 时间
		public TextView recommendBtn; //推荐
		public SimpleDraweeView img1;
		public SimpleDraweeView img2;
		public SimpleDraweeView img3;
		public SimpleDraweeView img4;
		public ImageView imgMore;
		public LinearLayout imgLay;
		public ImageView recommandImg;
	}
	
	/**
	 * Implemented by the hosting screen; each method receives the solutionId of the row whose
	 * button was tapped.
	 */
	public interface RecommendAction {
		public void cancleRecommend(String solutionId);
		public void recommend(String solutionId);
	}
	
}
