/*
 * Shows a dropdown popup for a multi-day script. A horizontal strip holds one tab per day plus a
 * final end tab, and a vertical list below it shows the selected day's tasks under a header card,
 * with a footer button on the last day. The constructor inflates the layout and wires both
 * RecyclerViews. setData then builds the tabs from the day count and the number of delivered
 * scenarios, and notifyContentDataChange fills the task list for whichever tab is checked.
 * RankAdapter holds the selection in each bean's isCheck flag, and the host gets user actions
 * through OnClickScriptItemListener; the forwarders to it are attached inside setData, so setData
 * must run before task or tab clicks reach the host.
 */
package cn.obrilia.comm.weight.windows;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ScriptRankBean;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.ScripCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.Toasts;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one PopupWindow. The two backing lists are created once in initData and then changed in
 * place rather than replaced, so the adapters built on them keep working.
 */
public class ScriptPopupWindow {
   private final PopupWindow mPopupWindow;
   private final Context mContext;
   private RecyclerView mRvRank;
   private RecyclerView mRvData;
   /**
    * Task rows for the selected tab. notifyContentDataChange clears and refills this list, and it
    * is never reassigned after initData.
    */
   private List<ScriptTotalBean.ScripDetailsContent> mContentData;
   private ContentAdapter mContentAdapter;
   /**
    * One bean per day plus a trailing end bean. RankAdapter stores this same list reference, so
    * appends in setData and isCheck changes made in selectorTab show up after a notify.
    */
   private List<ScriptRankBean> mRankData;
   private RankAdapter mRankAdapter;
   private AppCompatTextView mAtvHeadTitle;
   /**
    * Header card reused across refreshes. Its child views are cached in the fields below so
    * notifyContentDataChange can update them without looking them up again.
    */
   private View mHeadContentView;
   private AppCompatTextView mAtvHeadChildContent;
   private AppCompatTextView mAtvHeadTaskStatus;
   private ConstraintLayout mClHeadSchedule;
   private ProgressBar mPbHeadMySchedule;
   private AppCompatTextView mAtvHeadMyPercent;
   private ProgressBar mPbHeadOtherSchedule;
   private AppCompatTextView mAtvHeadOtherPercent;
   /**
    * Host callback target. It may be null, and every forward checks it before calling.
    */
   private OnClickScriptItemListener onClickScriptItemListener;
   /**
    * Footer that is attached only while the selected tab is the last day.
    */
   private View mFootContentView;
   private ConstraintLayout mClFootReadTask;
   private AppCompatTextView mAtvFootReadTask;

   public void setOnClickScriptItemListener(OnClickScriptItemListener onClickScriptItemListener) {
      this.onClickScriptItemListener = onClickScriptItemListener;
   }

   /**
    * A null context falls back to UIUtils.getBaseContext(). initView must run before initData,
    * because the adapters attach to the RecyclerViews found there and the header inflated there is
    * added to the content adapter.
    */
   public ScriptPopupWindow(Context context) {
      if (context == null) context = UIUtils.getBaseContext();
      mContext = context;
      // Width is the screen width minus 70dp, so if 70dp maps to 210px on a 1080px-wide screen the
      // popup is 870px wide. Height wraps the content.
      this.mPopupWindow = new PopupWindow(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 70),
              ViewGroup.LayoutParams.WRAP_CONTENT);
      View popView = LayoutInflater.from(context).inflate(R.layout.item_script_popup_window_view, null);
      this.mPopupWindow.setContentView(popView);
      this.mPopupWindow.setClippingEnabled(true);
      // Focusable plus outside-touchable with a background drawable set lets a touch outside the
      // popup dismiss it. Older Android releases need the background drawable for that.
      this.mPopupWindow.setOutsideTouchable(true);
      this.mPopupWindow.setTouchable(true);
      this.mPopupWindow.setFocusable(true);
      this.mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.colorTransparent));
      this.mPopupWindow.setAnimationStyle(R.style.TopToBottomDialogAnimation);
      initView(popView);
      initData();
      initEvent();
   }

   /**
    * The rank strip scrolls horizontally and the task list vertically, each with its own
    * LinearLayoutManager.
    */
   private void initView(View popView) {
      this.mRvRank = popView.findViewById(R.id.rv_rank);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(popView.getContext(),
              RecyclerView.HORIZONTAL, false);
      this.mRvRank.setLayoutManager(linearLayoutManager);
      this.mRvData = popView.findViewById(R.id.rv_data);
      LinearLayoutManager dataLayoutManager = new LinearLayoutManager(mContext);
      this.mRvData.setLayoutManager(dataLayoutManager);
      initHeadContentView();
      initFootView();
   }

   private void initHeadContentView() {
      // Inflated against mRvData with attachToRoot false, so it gets RecyclerView layout params
      // but is attached later by the adapter as its header.
      mHeadContentView = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_1, this.mRvData, false);
      mAtvHeadTitle = mHeadContentView.findViewById(R.id.atv_title);
      LinearLayoutCompat linearLayout = mHeadContentView.findViewById(R.id.ll_parent);
      // The header reuses the row layout and adds one child line into ll_parent, which carries the
      // scenario name and the "read details" action.
      View headContent2 = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_2, linearLayout, false);
      linearLayout.addView(headContent2);
      mAtvHeadChildContent = headContent2.findViewById(R.id.atv_content);
      mAtvHeadTaskStatus = headContent2.findViewById(R.id.atv_task_status);
      // Styled as a wrap-size tinted link that stays enabled. Its click handler is set on each
      // refresh, because it needs the currently selected scenario.
      UIUtils.setLayoutSize(mAtvHeadTaskStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      UIUtils.setTextColor(mAtvHeadTaskStatus, R.color.colorFF70C9D4);
      UIUtils.setText(this.mAtvHeadTaskStatus, DataUtils.getResString(R.string.read_details));
      mAtvHeadTaskStatus.setEnabled(true);
      mClHeadSchedule = mHeadContentView.findViewById(R.id.cl_schedule);
      mPbHeadMySchedule = mHeadContentView.findViewById(R.id.pb_my_schedule);
      mAtvHeadMyPercent = mHeadContentView.findViewById(R.id.atv_my_percent);

      mPbHeadOtherSchedule = mHeadContentView.findViewById(R.id.pb_other_schedule);
      mAtvHeadOtherPercent = mHeadContentView.findViewById(R.id.atv_other_percent);
   }

   private void initFootView() {
      // The footer uses the same row layout with schedule, title and task list hidden, so only the
      // read-task button area remains.
      mFootContentView = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_1, mRvData, false);
      mFootContentView.findViewById(R.id.cl_schedule).setVisibility(View.GONE);
      mFootContentView.findViewById(R.id.atv_title).setVisibility(View.GONE);
      mFootContentView.findViewById(R.id.ll_parent).setVisibility(View.GONE);
      mClFootReadTask = mFootContentView.findViewById(R.id.cl_read_task);
      mAtvFootReadTask = mFootContentView.findViewById(R.id.atv_read_task);

      // Pill background with a 50dp corner radius for the footer button.
      GradientDrawable drawable = GradientDrawableCompat.getDrawable();
      drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
      drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
      ViewCompat.setBackground(mAtvFootReadTask, drawable);

      mClFootReadTask.setVisibility(View.VISIBLE);
   }

   /**
    * Both lists start empty. The content adapter's default empty/network view is turned off, so an
    * empty list shows only the header.
    */
   private void initData() {
      mRankData = new ArrayList<>();
      mRankAdapter = new RankAdapter(mContext, mRankData);
      mRvRank.setAdapter(mRankAdapter);
      mContentData = new ArrayList<>();
      mContentAdapter = new ContentAdapter(mContext, mContentData);
      mContentAdapter.setShowDefaultDataNetView(false);
      mContentAdapter.addHeadView(mHeadContentView);
      mRvData.setAdapter(mContentAdapter);
   }

   private void initEvent() {
   }

   /**
    * Builds the tab strip from data.daySum and then fills the content for the checked tab. Calling
    * it with null data throws inside the try and only prints the trace.
    */
   public void setData(ScriptTotalBean data) {
      // Final copy captured by the tab click listener, so later tab clicks rebuild content from
      // the data passed to this call.
      final ScriptTotalBean bean = data;
      try {
         // Decides which list counts as delivered to the current user: scenarioVos when the user
         // is the inviter, receiveScenarioVos otherwise.
         boolean mimeIsInvite = ScripCompat.mimeIsInvite(data.uid);
         LogUtils.w("setData----", "是不是邀请方：" + mimeIsInvite + "---" + data.daySum);
         for (int i = 0; i < data.daySum; i++) {
            ScriptRankBean rankBean = new ScriptRankBean();
            rankBean.text = ScripCompat.getDay(i);
            //已下发的剧情数 -1，索引是从0开始的。
            int mimeUserReceiveCount;
            if (mimeIsInvite) {
               mimeUserReceiveCount = DataUtils.getListSize(data.scenarioVos);
            } else {
               mimeUserReceiveCount = DataUtils.getListSize(data.receiveScenarioVos);
            }
            // Turns the delivered count into the index of the latest delivered day. With zero
            // delivered this is -1, so no tab is checked or usable.
            mimeUserReceiveCount = mimeUserReceiveCount - 1;
            // Example: with daySum 3 and 2 delivered the index is 1. Tab 0 is usable but
            // unchecked, tab 1 is checked, and tab 2 is unusable.
            rankBean.isCheck = mimeUserReceiveCount == i;
            rankBean.isCanUser = i <= mimeUserReceiveCount;
            // The last day is flagged isLastDay and an end tab is appended after it. The strip
            // then has daySum + 1 entries, and the end tab's index equals daySum.
            if (i == data.daySum - 1) {
               rankBean.isLastDay = true;
               mRankData.add(rankBean);
               ScriptRankBean endRankBean = new ScriptRankBean();
               endRankBean.text = DataUtils.getResString(R.string.end);
               endRankBean.isCheck = false;
               // The end tab's isCanUser is not set here; selectorEnd sets it when the ending is
               // unlocked.
               endRankBean.isEnd = true;
               mRankData.add(endRankBean);
            } else {
               mRankData.add(rankBean);
            }
         }
         // The tabs are refreshed first, because notifyContentDataChange reads the checked tab
         // from mRankAdapter.
         mRankAdapter.notifyDataSetChanged();
         notifyContentDataChange(data);

         // RankAdapter moves the check before calling clickItem, so the rebuild here already sees
         // the new selection. The host is then told which bean was picked.
         mRankAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, final int position) {
               notifyContentDataChange(bean);
               if (onClickScriptItemListener != null) {
                  onClickScriptItemListener.onSelectorTab(view, mRankData.get(position));
               }
            }
         });
         // Forwards each content-row callback unchanged to the host listener, guarded by a null
         // check.
         mContentAdapter.setOnClickTaskViewListener(new ContentAdapter.OnClickTaskViewListener() {
            @Override
            public void onClickPrivateTaskUpload(View view, ScriptTotalBean.Task bean) {
               if (onClickScriptItemListener != null) {
                  onClickScriptItemListener.onClickPrivateTaskUpload(view, bean);
               }
            }

            @Override
            public void onClickTaskPreview(View view, ScriptTotalBean.Task bean, boolean isEditAgain) {
               if (onClickScriptItemListener != null) {
                  onClickScriptItemListener.onClickTaskPreview(view, bean, isEditAgain);
               }
            }

            @Override
            public void onClickPublicTaskAgree(View view, ScriptTotalBean.Task bean) {
               if (onClickScriptItemListener != null) {
                  onClickScriptItemListener.onClickPublicTaskAgree(view, bean);
               }
            }

            @Override
            public void onReadOtherTask(View view, String bean) {
               if (onClickScriptItemListener != null) {
                  onClickScriptItemListener.onReadOtherTask(view, bean);
               }
            }
         });
      } catch (Exception e) {
         // Any exception is printed and swallowed, leaving the rank list only as far as it was
         // built.
         e.printStackTrace();
      }
   }

   /**
    * For the end tab it shows data.endTaskContents without header or footer. For a day tab it
    * shows that day's taskVOS under the header card, and adds the footer and the progress bars
    * only on the last day.
    */
   public void notifyContentDataChange(ScriptTotalBean data) {
      try {
         boolean mimeIsInvite = ScripCompat.mimeIsInvite(data.uid);
         mContentData.clear();
         // Tab i maps to scenario i of the user's list. That lines up because the end tab comes
         // after every day tab.
         final int index = mRankAdapter.getSelectorIndex();
         ScriptRankBean scriptRankBean = mRankAdapter.getSelectorEmpty();
         List<ScriptTotalBean.ScripDetails> scenarioVos = null;
         // End tab branch: no header or footer, and the rows come straight from endTaskContents.
         if (scriptRankBean != null && scriptRankBean.isEnd) {
            mContentAdapter.removeHeadView();
            mContentAdapter.removeFootView();
            mContentData.addAll(data.endTaskContents);
         } else {
            // Re-added on every day refresh because the end branch removes it.
            mContentAdapter.addHeadView(mHeadContentView);
            if (scriptRankBean != null && scriptRankBean.isLastDay) {
               mContentAdapter.addFootView(mFootContentView);
               // Rebound on each refresh so the button reports this data's
               // scenarioSectionRecordId.
               mAtvFootReadTask.setOnClickListener(new DelayClickView() {
                  @Override
                  public void onClickView(View v) {
                     if (onClickScriptItemListener != null) {
                        onClickScriptItemListener.onReadOtherTask(v, data.scenarioSectionRecordId);
                     }
                  }
               });
            } else {
               mContentAdapter.removeFootView();
            }
            // The list is picked by the user's role. get(index) throws when index is -1 or past
            // the list's end, and the catch below handles that.
            if (mimeIsInvite) {
               scenarioVos = data.scenarioVos;
               LogUtils.w("setData--", mRankAdapter.getSelectorIndex() + "---" + scenarioVos.size() + "---" + mimeIsInvite);
               ScriptTotalBean.ScripDetails details2 = scenarioVos.get(index);
               mContentData.addAll(details2.taskVOS);
            } else {
               scenarioVos = data.receiveScenarioVos;
               LogUtils.w("setData--", mRankAdapter.getSelectorIndex()
                       + "---" + scenarioVos.size() + "---" + mimeIsInvite);
               ScriptTotalBean.ScripDetails details2 = scenarioVos.get(index);
               mContentData.addAll(details2.taskVOS);
            }
            // Same element whose taskVOS were just added, kept to fill the header card.
            final ScriptTotalBean.ScripDetails detail = scenarioVos.get(index);

            // The header title shows createTime formatted as yyyy.MM.dd HH:mm.
            UIUtils.setText(mAtvHeadTitle, DateUtils.getDateFormat(detail.createTime, "yyyy.MM.dd HH:mm"));
            UIUtils.setText(mAtvHeadChildContent, detail.scenarioName);
            // A tap logs an analytics event tagged with the section name, then opens the detail
            // page for this scenario.
            mAtvHeadTaskStatus.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Map<String, Object> extendMap = new HashMap<>();
                  extendMap.put("title", data.scenarioSectionName);
                  UMengHelp.onDefaultMapEvent("JuBen_jbtcsqClick", extendMap);
                  //页面跳转到剧情详情页
                  ScripCompat.startActivityToScriptDetailsH5(detail);
               }
            });
            if (scriptRankBean != null && scriptRankBean.isLastDay) {
               mClHeadSchedule.setVisibility(View.VISIBLE);

               // "My" bar shows accomplishNum of taskNum for an inviter and receiveAccomplishNum
               // of receiveNum otherwise; the "other" bar gets the opposite pair. Example: an
               // inviter with 3 of 4 done whose partner has 1 of 4 gets getPercent(3,4) and
               // setProgress(bar,4,3) on the "my" bar, and (1,4) on the "other" bar.
               if (mimeIsInvite) {
                  String percentText = NumberUtils.getPercent(data.accomplishNum, data.taskNum);
                  UIUtils.setText(mAtvHeadMyPercent, percentText);
                  UIViewCompat.setProgress(mPbHeadMySchedule, data.taskNum, data.accomplishNum);
                  percentText = NumberUtils.getPercent(data.receiveAccomplishNum, data.receiveNum);
                  UIUtils.setText(mAtvHeadOtherPercent, percentText);
                  UIViewCompat.setProgress(mPbHeadOtherSchedule, data.receiveNum, data.receiveAccomplishNum);
               } else {
                  String percentText = NumberUtils.getPercent(data.receiveAccomplishNum, data.receiveNum);
                  UIUtils.setText(mAtvHeadMyPercent, percentText);
                  UIViewCompat.setProgress(mPbHeadMySchedule, data.receiveNum, data.receiveAccomplishNum);
                  percentText = NumberUtils.getPercent(data.accomplishNum, data.taskNum);
                  UIUtils.setText(mAtvHeadOtherPercent, percentText);
                  UIViewCompat.setProgress(mPbHeadOtherSchedule, data.taskNum, data.accomplishNum);
               }
            } else {
               mClHeadSchedule.setVisibility(View.GONE);
            }
         }
         // Hands the selected tab bean to ContentAdapter so binding can choose end or day mode. It
         // is reached only when nothing above threw.
         mContentAdapter.notifyDateSetChange(scriptRankBean);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Rebuilds only when the changed task belongs to the tab now selected. Otherwise the new data
    * appears the next time that tab is clicked.
    */
   public void notifyTaskDataChange(ScriptTotalBean dataBean, int index, boolean isUploadSuccess) {
      if (mRankAdapter.getSelectorIndex() == index) {
         notifyContentDataChange(dataBean);
      }
   }

   /**
    * selectorEnd also fires the tab listener registered in setData, which rebuilds content from
    * the bean captured there.
    */
   public void addScriptTaskEndsNotifyData(ScriptTotalBean dataBean) {
      try {
         mRankAdapter.selectorEnd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * A null anchor is ignored. The popup is pinned to the top with y equal to the anchor height
    * plus the status bar height minus 4dp, so it hangs just below the anchor.
    */
   public void show(View view) {
      if (view == null) return;
      this.mPopupWindow.showAtLocation(view, Gravity.TOP, 0,
              view.getHeight() + ScreenUtils.getStatusWindowsHeight(view.getContext())
                      - ScreenUtils.dp2px(view.getContext(), 4));
   }

   public boolean isShow() {
      return this.mPopupWindow.isShowing();
   }

   public void dismiss() {
      // Dismisses only while showing, so repeated calls are harmless.
      if (this.mPopupWindow.isShowing()) this.mPopupWindow.dismiss();
   }

   /**
    * Each row is one task category: a title, with that category's tasks inflated into ll_parent at
    * bind time. The mode comes from mScriptRankBean.
    */
   public static class ContentAdapter extends BaseRecyclerAdapter<ContentAdapter.ViewHolder, ScriptTotalBean.ScripDetailsContent> {
      /**
       * Selected tab bean set by notifyDateSetChange. Null or a non-end bean means day mode.
       */
      private ScriptRankBean mScriptRankBean;

      public ContentAdapter(Context context, List<ScriptTotalBean.ScripDetailsContent> data) {
         super(context, data);
      }

      private OnClickTaskViewListener onClickTaskViewListener;

      public void setOnClickTaskViewListener(OnClickTaskViewListener onClickTaskViewListener) {
         this.onClickTaskViewListener = onClickTaskViewListener;
      }

      @Override
      protected ViewHolder onCreateDataViewHolder(@NonNull final ViewGroup parent, final int viewType) {
         View view = LayoutInflater.from(mContext)
                 .inflate(R.layout.item_child_script_view_1, parent, false);
         return new ViewHolder(view);
      }

      /**
       * Two looks: an enabled 64x28dp tinted button for tasks still to agree on, or grey disabled
       * text with a completion icon.
       */
      private void setPublicTaskStatusText(AppCompatTextView taskStatus, boolean isShowAgree, String statusName) {
         if (isShowAgree) {
            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
            drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
            ViewCompat.setBackground(taskStatus, drawable);
            UIUtils.setTextColor(taskStatus, R.color.colorWhite);
            UIUtils.setLayoutSize(taskStatus, ScreenUtils.dp2px(mContext, 64), ScreenUtils.dp2px(mContext, 28));
            UIUtils.setText(taskStatus, statusName);
            taskStatus.setEnabled(true);
            taskStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         } else {
            UIUtils.setLayoutSize(taskStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UIUtils.setTextColor(taskStatus, R.color.colorFF999999);
            UIUtils.setText(taskStatus, statusName);
            taskStatus.setEnabled(false);
            taskStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_public_task_complete, 0, 0, 0);
         }
      }

      /**
       * Maps checkStatus to a style. 0 gives an enabled preview, 1, 4, 5 and 6 give the upload
       * button, and 2 and 3 give a disabled preview. Any other value leaves the freshly inflated
       * view as the layout defines it.
       */
      private void setPrivateTaskStatusText(AppCompatTextView taskStatus, int checkStatus, String statusName) {
         switch (checkStatus) {
            case 0:
               //已完成
               setPrivateTaskPreview(taskStatus, statusName, true);
               break;
            case 1:
            case 4:
            case 5:
            case 6:
               //未录制、审核不通过、任务分配中--显示上传按钮样式
               setPrivateTaskUpload(taskStatus, statusName);
               break;
            case 2:
            case 3:
               //正在审核中--正在上传--不允许点击
               setPrivateTaskPreview(taskStatus, statusName, false);
               break;
            default:
               break;
         }
      }

      /**
       * Stores the mode bean before the full rebind, because onBindViewDataHolder reads it.
       */
      public void notifyDateSetChange(ScriptRankBean bean) {
         this.mScriptRankBean = bean;
         notifyDataSetChanged();
      }

      /**
       * Link-style text in the accent colour. isShowActive controls whether the view is enabled.
       */
      private void setPrivateTaskPreview(AppCompatTextView taskStatus, String statusName, boolean isShowActive) {
         UIUtils.setLayoutSize(taskStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
         UIUtils.setTextColor(taskStatus, R.color.colorFF70C9D4);
         UIUtils.setText(taskStatus, statusName);
         taskStatus.setEnabled(isShowActive);
      }

      /**
       * Solid accent button, 64x28dp with 8dp corners and white text, enabled for upload.
       */
      private void setPrivateTaskUpload(AppCompatTextView taskStatus, String statusName) {
         GradientDrawable drawable = GradientDrawableCompat.getDrawable();
         drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
         drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
         ViewCompat.setBackground(taskStatus, drawable);
         UIUtils.setTextColor(taskStatus, R.color.colorWhite);
         UIUtils.setLayoutSize(taskStatus, ScreenUtils.dp2px(mContext, 64), ScreenUtils.dp2px(mContext, 28));
         UIUtils.setText(taskStatus, statusName);
         taskStatus.setEnabled(true);
      }

      @Override
      protected void onBindViewDataHolder(ViewHolder holder, int position) {
         try {
            final ScriptTotalBean.ScripDetailsContent scripDetailsContent = mData.get(position);
            LogUtils.w("onBindViewDataHolder---", mScriptRankBean + "--");
            UIUtils.setText(holder.mAtvTitle, scripDetailsContent.taskTypeName);
            // End mode hides the read-task area and lists only the secret tasks.
            if (mScriptRankBean != null && mScriptRankBean.isEnd) {
               //结局页面 - 展示任务完成状态和保密信息
               holder.mClReadTask.setVisibility(View.GONE);
               // Position 0 gets the completed icon and position 2 the not-completed icon; no
               // other position sets an icon here.
               if (position == 0) {
                  holder.mAtvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_task_complete, 0, 0, 0);
               } else if (position == 2) {
                  holder.mAtvTitle.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_task_not_complete, 0, 0, 0);
               }
               final List<ScriptTotalBean.Task> secretTask = scripDetailsContent.secretTask;
               // The old children are always removed, and new ones are added only when the list
               // is non-empty.
               holder.mLlParent.removeAllViews();
               if (DataUtils.getListSize(secretTask) > 0) {
                  for (final ScriptTotalBean.Task bean : secretTask) {
                     final View view = LayoutInflater.from(mContext)
                             .inflate(R.layout.item_child_script_view_2, holder.mLlParent, false);
                     UIUtils.setText(view.findViewById(R.id.atv_content), bean.taskContent);
                     AppCompatTextView taskStatus = view.findViewById(R.id.atv_task_status);
                     // A finished secret task shows an enabled "read" link that previews with
                     // isEdit false. An unfinished one gets null text and is disabled.
                     if (bean.taskAccomplish) {
                        setPrivateTaskPreview(taskStatus, DataUtils.getResString(R.string.read), true);
                        UIUtils.setText(taskStatus, DataUtils.getResString(R.string.read));
                        taskStatus.setOnClickListener(new DelayClickView() {
                           @Override
                           public void onClickView(View v) {
                              if (onClickTaskViewListener != null) {
                                 onClickTaskViewListener.onClickTaskPreview(taskStatus, bean, false);
                              }
                           }
                        });
                     } else {
                        setPrivateTaskPreview(taskStatus, null, false);
                     }
                     holder.mLlParent.addView(view);
                  }
               }
            } else {
               // Clears any icon an end-mode bind left on this recycled holder.
               holder.mAtvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
               holder.mLlParent.removeAllViews();
               if (DataUtils.isNotEmptyList(scripDetailsContent.secretTask)) {
                  final List<ScriptTotalBean.Task> secretTask = scripDetailsContent.secretTask;
                  for (int j = 0; j < secretTask.size(); j++) {
                     final ScriptTotalBean.Task bean = secretTask.get(j);
                     final View view = LayoutInflater.from(mContext)
                             .inflate(R.layout.item_child_script_view_2, holder.mLlParent, false);
                     holder.mLlParent.addView(view);
                     UIUtils.setText(view.findViewById(R.id.atv_content), bean.taskContent);

                     AppCompatTextView taskStatus = view.findViewById(R.id.atv_task_status);
                     // taskType 1 is a recording task styled by checkStatus, and taskType 2 is a
                     // public task. Any other type leaves the status view as inflated.
                     if (bean.taskType == 1) { //个人任务-需要录音的任务
                        switch (bean.checkStatus) {
                           // Recorded tasks preview with isEdit true, so the host may allow
                           // editing again.
                           case 0:
                              //已完成
                              setPrivateTaskStatusText(taskStatus, 0, DataUtils.getResString(R.string.the_recorded));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    if (onClickTaskViewListener != null) {
                                       onClickTaskViewListener.onClickTaskPreview(v, bean, true);
                                    }
                                 }
                              });
                              break;
                           // Statuses 1, 4 and 5 all use the upload button and route taps to
                           // onClickPrivateTaskUpload.
                           case 1:
                              //未录制允许上传
                              setPrivateTaskStatusText(taskStatus, 1, DataUtils.getResString(R.string.record_no));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    if (onClickTaskViewListener != null) {
                                       onClickTaskViewListener.onClickPrivateTaskUpload(v, bean);
                                    }
                                 }
                              });
                              break;
                           // The row is disabled through setPrivateTaskStatusText with status 2,
                           // and its click listener only shows a toast.
                           case 2:
                              //正在审核中--不允许点击
                              setPrivateTaskStatusText(taskStatus, 2, DataUtils.getResString(R.string.the_recorded));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    Toasts.createToast().show(R.string.being_audited);
                                 }
                              });
                              break;
                           case 3:
                              //正在上传--不允许点击
                              setPrivateTaskStatusText(taskStatus, 3, DataUtils.getResString(R.string.the_recorded));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    Toasts.createToast().show(R.string.be_uploading);
                                 }
                              });
                              break;
                           case 4:
                              //审核不通过允许上传
                              setPrivateTaskStatusText(taskStatus, 4, DataUtils.getResString(R.string.record_no));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    if (onClickTaskViewListener != null) {
                                       onClickTaskViewListener.onClickPrivateTaskUpload(v, bean);
                                    }
                                 }
                              });
                              break;
                           case 5:
                              //任务分配中可以点击上传
                              setPrivateTaskStatusText(taskStatus, 5, DataUtils.getResString(R.string.record_no));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    if (onClickTaskViewListener != null) {
                                       onClickTaskViewListener.onClickPrivateTaskUpload(v, bean);
                                    }
                                 }
                              });

                              break;
                           // Status 6 looks like the upload button and stays enabled, but a tap
                           // only shows a toast and never reaches the host.
                           case 6:
                              //分配任务中的不允许上传
                              setPrivateTaskStatusText(taskStatus, 6, DataUtils.getResString(R.string.record_no));
                              taskStatus.setOnClickListener(new DelayClickView() {
                                 @Override
                                 public void onClickView(View v) {
                                    Toasts.createToast().show(R.string.give_out_not_complete_task);
                                 }
                              });
                              break;
                           default:
                              break;
                        }
                     } else if (bean.taskType == 2) { //公益任务不需要录音
                        if (bean.taskAccomplish) {
                           setPublicTaskStatusText(taskStatus, false, DataUtils.getResString(R.string.completed));
                        } else {
                           setPublicTaskStatusText(taskStatus, true, DataUtils.getResString(R.string.other_complete));
                           // A plain OnClickListener, unlike the DelayClickView listeners used for
                           // the other task buttons.
                           taskStatus.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                 if (onClickTaskViewListener != null) {
                                    onClickTaskViewListener.onClickPublicTaskAgree(v, bean);
                                 }
                              }
                           });
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      /**
       * Row callbacks that ScriptPopupWindow forwards one-to-one to OnClickScriptItemListener.
       */
      public interface OnClickTaskViewListener {
         void onClickPrivateTaskUpload(View v, ScriptTotalBean.Task bean);

         void onClickTaskPreview(View v, ScriptTotalBean.Task bean, boolean isEdit);

         void onClickPublicTaskAgree(View v, ScriptTotalBean.Task bean);

         void onReadOtherTask(View v, String bean);
      }

      /**
       * Caches the row's views once per holder.
       */
      static class ViewHolder extends RecyclerView.ViewHolder {
         private final AppCompatTextView mAtvTitle;
         private final LinearLayoutCompat mLlParent;
         private final AppCompatTextView mAtvReadTask;
         private final ConstraintLayout mClReadTask;

         public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mAtvTitle = itemView.findViewById(R.id.atv_title);
            this.mLlParent = itemView.findViewById(R.id.ll_parent);
            this.mAtvReadTask = itemView.findViewById(R.id.atv_read_task);
            this.mClReadTask = itemView.findViewById(R.id.cl_read_task);
         }
      }
   }

   /**
    * Tab strip adapter. Selection lives only in the beans' isCheck flags, and at most one is set
    * after selectorTab.
    */
   public static class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder> {
      private final Context mContext;
      private final List<ScriptRankBean> mData;
      private OnRVItemClickListener onRVItemClickListener;

      public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
         this.onRVItemClickListener = onRVItemClickListener;
      }

      public RankAdapter(Context context, List<ScriptRankBean> data) {
         this.mContext = context;
         this.mData = data;
      }

      @Override
      public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(mContext)
                 .inflate(R.layout.item_script_rank_view, parent, false);
         return new RankAdapter.ViewHolder(view);
      }

      @Override
      public void onBindViewHolder(RankAdapter.ViewHolder holder, int position) {
         // A checked tab gets a filled pill with white text. Unchecked tabs get no background and
         // dark text if usable, grey text if not.
         ScriptRankBean bean = mData.get(position);
         UIUtils.setText(holder.mAtvContent, bean.text);
         if (bean.isCheck) {
            GradientDrawable drawable = GradientDrawableCompat.getDrawable();
            drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));
            ViewCompat.setBackground(holder.mAtvContent, drawable);
            UIUtils.setTextColor(holder.mAtvContent, R.color.colorWhite);
         } else {
            ViewCompat.setBackground(holder.mAtvContent, null);
            if (bean.isCanUser) {
               UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF46495C);
            } else {
               UIUtils.setTextColor(holder.mAtvContent, R.color.colorFF999999);
            }
         }
         initHolderEvent(holder, position);
      }

      /**
       * The listener captures the bound position and rereads the bean at click time.
       */
      private void initHolderEvent(RankAdapter.ViewHolder holder, final int position) {
         holder.itemView.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
               ScriptRankBean scriptRankBean = mData.get(position);
               // Unusable tabs and the tab already checked are ignored, so repeated taps don't
               // rebuild the content.
               if (scriptRankBean.isCanUser && !scriptRankBean.isCheck) {
                  selectorTab(position);
                  if (onRVItemClickListener != null) {
                     onRVItemClickListener.clickItem(v, position);
                  }
               }
            }
         });
      }

      /**
       * Marks only the given position as checked. indexOf gives each bean's position through
       * equals, so the first equal element is matched.
       */
      private void selectorTab(final int position) {
         try {
            for (ScriptRankBean bean : mData) {
               bean.isCheck = position == mData.indexOf(bean);
            }
            notifyDataSetChanged();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      /**
       * When built by setData, the last entry is the end tab. It is made usable, selected, and
       * reported as a click.
       */
      public void selectorEnd() {
         try {
            // For an empty list this is -1, so get throws and the catch swallows it.
            int size = DataUtils.getListSize(mData) - 1;
            ScriptRankBean scriptRankBean = mData.get(size);
            scriptRankBean.isCanUser = true;
            selectorTab(size);
            if (onRVItemClickListener != null) {
               // The click is reported with a null view, which the popup's listener passes on to
               // onSelectorTab.
               onRVItemClickListener.clickItem(null, size);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      /**
       * Index of the first checked tab, or -1 when none is checked, for example before setData or
       * when zero scenarios are delivered.
       */
      public int getSelectorIndex() {
         for (ScriptRankBean bean : mData) {
            if (bean.isCheck) {
               return mData.indexOf(bean);
            }
         }
         return -1;
      }

      /**
       * The checked bean, or null when no tab is checked.
       */
      public ScriptRankBean getSelectorEmpty() {
         try {
            int selectorIndex = getSelectorIndex();
            if (selectorIndex != -1) {
               return mData.get(selectorIndex);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }

      @Override
      public int getItemCount() {
         return DataUtils.getListSize(mData);
      }

      static class ViewHolder extends RecyclerView.ViewHolder {
         private final AppCompatTextView mAtvContent;

         public ViewHolder(View itemView) {
            super(itemView);
            mAtvContent = itemView.findViewById(R.id.atv_content);
         }
      }
   }

   /**
    * Host-side callbacks for tab changes, task uploads, previews, public-task agreement and
    * reading the other party's record.
    */
   public interface OnClickScriptItemListener {
      void onSelectorTab(View v, ScriptRankBean bean);

      void onClickPrivateTaskUpload(View v, ScriptTotalBean.Task bean);

      void onClickTaskPreview(View v, ScriptTotalBean.Task bean, boolean isEdit);

      void onClickPublicTaskAgree(View v, ScriptTotalBean.Task bean);

      void onReadOtherTask(View v, String bean);
   }
}
