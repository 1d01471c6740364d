/*
 * Binds a list of script day entries into cards, each showing a day label, a formatted creation
 * time and a scenario name, then builds one child block per task group and one row per task
 * beneath it. initChildData picks one of three layouts: a finished entry (isEnd) that lists tasks
 * with read links, a normal day with a status control for each task, or a placeholder block when a
 * day has no groups. Summary counts held in mScriptTotalBean are set together with the list by
 * notifyDataChange and fill the two progress bars shown on the last day. User actions leave the
 * adapter through OnItemInfoClickListener, except the details link, which opens the details page
 * directly, and the toast for unfinished tasks.
 */
package cn.obrilia.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.imp.DelayClickView;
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
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.message.R;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的剧本 - 个人剧本
 */
public class ScriptTotalAdapter extends BaseRecyclerAdapter<ScriptTotalAdapter.ViewHolder, ScriptTotalBean.ScripDetails> {

    /**
     * Summary counts and ids for the whole script, replaced only by notifyDataChange. While it is
     * null, the last-day progress bars keep their inflated state and the read-task callback
     * receives an empty string.
     */
    private ScriptTotalBean mScriptTotalBean;//完成度数据

    /**
     * Receiver of the task clicks. Every call site checks it for null, so those clicks are ignored
     * until a listener is set.
     */
    private OnItemInfoClickListener onItemInfoClickListener;

    public void setOnItemInfoClickListener(OnItemInfoClickListener onItemInfoClickListener) {
        this.onItemInfoClickListener = onItemInfoClickListener;
    }

    /**
     * Caches the card's fixed views once per inflated card. The top area gets rounded top corners
     * of 18dp here instead of on every bind, because this setting is the same for all items.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView mAtvDayCount;//第x天
        private final AppCompatTextView mAtvTime;//记录时间
        private final AppCompatTextView mAtvDescribe;//阶段剧本描述
        private final LinearLayoutCompat mLlParent;//子模块类容
        private final RoundRadiusLayout mRrlTop;
        private final AppCompatTextView mAtvScriptDetails;//剧本详情
        private final View mLine;//底部线

        public ViewHolder(View view) {
            super(view);
            mLlParent = view.findViewById(R.id.llc_parent);
            mAtvDayCount = view.findViewById(R.id.atv_day_count);
            mAtvTime = view.findViewById(R.id.atv_time);
            mAtvDescribe = view.findViewById(R.id.atv_describe);
            mRrlTop = view.findViewById(R.id.rrl_top);
            mRrlTop.setRoundMode(RoundRadiusLayout.MODE_TOP);
            mRrlTop.setCornerRadius(ScreenUtils.dp2px(view.getContext(), 18F));
            mAtvScriptDetails = view.findViewById(R.id.atv_script_details);
            mLine = view.findViewById(R.id.line);
        }
    }

    /**
     * The list is handed to the base adapter, and all binding and click code reads items back from
     * mData.
     */
    public ScriptTotalAdapter(Context context, List<ScriptTotalBean.ScripDetails> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied while RecyclerView
        // attaches the card itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_parent_script_total_view, parent, false));
    }

    @Override
    protected void onBindViewDataHolder(ViewHolder holder, int position) {
        // Any exception thrown while binding is caught and printed, so a bad item leaves its card
        // partly filled instead of crashing the list.
        try {
            ScriptTotalBean.ScripDetails scripDetails = mData.get(position);
            // For finished entries, initChildData later replaces this day text with the end label.
            UIUtils.setText(holder.mAtvDayCount, DataUtils.getResString(R.string.day_s, scripDetails.day));
            UIUtils.setText(holder.mAtvTime, DateUtils.getDateFormat(scripDetails.createTime, "yyyy.MM.dd HH:mm"));
            UIUtils.setText(holder.mAtvDescribe, scripDetails.scenarioName);

            // Children are built before the click handler, and both read the item at the same
            // position.
            initChildData(holder, position);
            initHolderEvent(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * //异常任务
     * @param llParent
     * @param secretTask
     */
    private void readOtherTask(ViewGroup llParent, List<ScriptTotalBean.Task> secretTask, AppCompatTextView atv_title) {
        // Builds one read row per task inside a finished group. When isNotEmptyList reports no
        // tasks, nothing is added and the group title keeps its inflated icon.
        if (DataUtils.isNotEmptyList(secretTask)) {
            for (ScriptTotalBean.Task task : secretTask) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_2, llParent, false);
                llParent.addView(view);
                AppCompatTextView atv_content = view.findViewById(R.id.atv_content); //异常任务
                UIUtils.setText(atv_content, task.taskContent);
                // The group title icon is set again for every task, so the last task decides it.
                // For example, tasks done then not done end with the not-complete icon.
                if (task.taskAccomplish) {
                    atv_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_task_complete, 0, 0, 0);
                    // A completed task gets an enabled read link that opens the preview with
                    // isMyTask false.
                    AppCompatTextView atvChildTaskStatus = view.findViewById(cn.obrilia.comm.R.id.atv_task_status);
                    setPrivateTaskPreview(atvChildTaskStatus, DataUtils.getResString(cn.obrilia.comm.R.string.read), true);
                    UIUtils.setText(atvChildTaskStatus, DataUtils.getResString(cn.obrilia.comm.R.string.read));
                    atvChildTaskStatus.setOnClickListener(new DelayClickView() {
                        @Override
                        public void onClickView(View view) {
                            if (onItemInfoClickListener != null)
                                onItemInfoClickListener.onClickTaskPreview(atvChildTaskStatus, task, false);
                        }
                    });
                } else {
                    atv_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_task_not_complete, 0, 0, 0);
                    AppCompatTextView atvChildTaskStatus = view.findViewById(cn.obrilia.comm.R.id.atv_task_status);
                    // An incomplete task shows no text, a disabled status view and no listener.
                    setPrivateTaskPreview(atvChildTaskStatus, null, false);
                }
            }
        }
    }

    /**
     * Rebuilds the child blocks of one card from scratch. Each child row is freshly inflated, so
     * listeners and visibility from an earlier bind never carry over to the children; only the
     * holder's own line, top area and day text need resetting.
     */
    private void initChildData(ViewHolder holder, int position) {
        ScriptTotalBean.ScripDetails item = mData.get(position);
        List<ScriptTotalBean.ScripDetailsContent> datas = item.taskVOS;

        // Finished entries hide the line and the top area. The else branch makes both visible
        // again because holders are reused across both kinds of entry.
        if (item.isEnd) {//结束标志
            UIUtils.setText(holder.mAtvDayCount, DataUtils.getResString(R.string.end));
            holder.mLine.setVisibility(View.GONE);
            holder.mRrlTop.setVisibility(View.GONE);

            // Groups here only list tasks and their read state. No progress block or per-task
            // status buttons are set up.
            // Recycled holders still hold the child rows from their last bind, so they are
            // cleared before new ones are added; otherwise rows would pile up on every rebind.
            holder.mLlParent.removeAllViews();
            // With no groups, a finished card keeps only its header.
            if (DataUtils.getListSize(datas) > 0) {//有异常任务时，另算子项
                for (ScriptTotalBean.ScripDetailsContent scripDetailsContent : datas) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_1, holder.mLlParent, false);
                    holder.mLlParent.addView(view);
                    AppCompatTextView atv_title = view.findViewById(R.id.atv_title);//异常任务
                    UIUtils.setText(atv_title, scripDetailsContent.taskTypeName);
                    LinearLayoutCompat ll_parent = view.findViewById(R.id.ll_parent); //异常任务列表
                    // Each group's task list fills that group's inner container. The group title
                    // is passed in so its icon can show the task state.
                    readOtherTask(ll_parent, scripDetailsContent.secretTask, atv_title);

                }
            }
        } else {
            holder.mRrlTop.setVisibility(View.VISIBLE);
            holder.mLine.setVisibility(View.VISIBLE);

            // Logs the two flags that choose the layout below: whether groups exist and whether
            // this is the last day.
            LogUtils.w("isNotEmptyList--", DataUtils.isNotEmptyList(datas) + "---" + item.isLastDay);

            // With groups present, old children are removed here. Without groups,
            // loadEndDayEmptyTask does its own clearing and adds a single placeholder block.
            if (DataUtils.isNotEmptyList(datas)) {
                holder.mLlParent.removeAllViews();
                for (ScriptTotalBean.ScripDetailsContent scripDetailsContent : datas) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_1, holder.mLlParent, false);
                    holder.mLlParent.addView(view);

                    // These last-day parts of the group layout are changed below only when
                    // isLastDay is set; on other days they keep their inflated visibility.
                    ConstraintLayout cl_schedule = view.findViewById(R.id.cl_schedule);//完成进度
                    ProgressBar pb_my_schedule = view.findViewById(R.id.pb_my_schedule);//我的完成进度
                    AppCompatTextView atv_my_percent = view.findViewById(R.id.atv_my_percent);//我的完成百分比
                    ProgressBar pb_other_schedule = view.findViewById(R.id.pb_other_schedule);//对方完成进度
                    AppCompatTextView atv_other_percent = view.findViewById(R.id.atv_other_percent);//对方完成百分比
                    ConstraintLayout cl_read_task = view.findViewById(R.id.cl_read_task);//浏览异常任务
                    AppCompatTextView atv_read_task = view.findViewById(R.id.atv_read_task);//浏览异常任务

                    if (item.isLastDay) {//最后一天
                        // indexOf returns the first element equal to this group, so with groups A,
                        // B and C only A shows the progress block. An entry equal to an earlier
                        // one is treated as being at that earlier position.
                        if (datas.indexOf(scripDetailsContent) == 0) {//第一条
                            cl_schedule.setVisibility(View.VISIBLE);
                            if (mScriptTotalBean != null) {
                                // mimeIsInvite decides which pair of counts belongs to the own
                                // bar. When it is true, taskNum and accomplishNum fill the own bar
                                // and receiveNum and receiveAccomplishNum fill the other bar; when
                                // it is false, the pairs swap.
                                if (ScripCompat.mimeIsInvite(mScriptTotalBean.uid)) {
                                    UIViewCompat.setProgress(pb_my_schedule, mScriptTotalBean.taskNum, mScriptTotalBean.accomplishNum);
                                    UIUtils.setText(atv_my_percent, NumberUtils.getPercent(mScriptTotalBean.accomplishNum, mScriptTotalBean.taskNum));
                                    UIViewCompat.setProgress(pb_other_schedule, mScriptTotalBean.receiveNum, mScriptTotalBean.receiveAccomplishNum);
                                    UIUtils.setText(atv_other_percent, NumberUtils.getPercent(mScriptTotalBean.receiveAccomplishNum, mScriptTotalBean.receiveNum));
                                } else {
                                    UIViewCompat.setProgress(pb_my_schedule, mScriptTotalBean.receiveNum, mScriptTotalBean.receiveAccomplishNum);
                                    UIUtils.setText(atv_my_percent, NumberUtils.getPercent(mScriptTotalBean.receiveAccomplishNum, mScriptTotalBean.receiveNum));
                                    UIViewCompat.setProgress(pb_other_schedule, mScriptTotalBean.taskNum, mScriptTotalBean.accomplishNum);
                                    UIUtils.setText(atv_other_percent, NumberUtils.getPercent(mScriptTotalBean.accomplishNum, mScriptTotalBean.taskNum));
                                }
                            }
                        } else {
                            cl_schedule.setVisibility(View.GONE);
                        }

                        // The read-task button goes on the last group. With three groups at
                        // indexes 0, 1 and 2, index 2 gets it; with one group, the same row gets
                        // both the progress block and the button.
                        if (datas.indexOf(scripDetailsContent) == DataUtils.getListSize(datas) - 1) {//最后一条
                            cl_read_task.setVisibility(View.VISIBLE);
                            // The button background is a pill with a 50dp corner radius in the
                            // shared teal color, built in code for each row.
                            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
                            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));//设置圆角
                            gradientDrawable.setColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorFF70C9D4));//设置背景颜色
                            ViewCompat.setBackground(atv_read_task, gradientDrawable);
                            atv_read_task.setOnClickListener(new DelayClickView() {
                                @Override
                                public void onClickView(View view) {
                                    // mScriptTotalBean is read when the button is clicked, not
                                    // when it is bound, and an empty string is sent if it is null
                                    // at that moment.
                                    if (onItemInfoClickListener != null)
                                        onItemInfoClickListener.onReadOtherTask(view, mScriptTotalBean == null ? "" : mScriptTotalBean.scenarioSectionRecordId);
                                }
                            });
                        } else {
                            cl_read_task.setVisibility(View.GONE);
                        }
                    }

                    // The title and the task rows are filled for every group, whether or not it is
                    // the last day.
                    UIUtils.setText(view.findViewById(R.id.atv_title), scripDetailsContent.taskTypeName);//标题
                    LinearLayoutCompat llParent = view.findViewById(R.id.ll_parent);//子模块类容
                    // Unlike in readOtherTask, secretTask is iterated here without a check. A null
                    // list throws, and the catch in onBindViewDataHolder ends the bind, so the
                    // later groups are not built.
                    for (ScriptTotalBean.Task task : scripDetailsContent.secretTask) {//此处又是一个列表，为了展示多条子任务
                        View taskView = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_2, llParent, false);
                        llParent.addView(taskView);
                        AppCompatTextView atv_content = taskView.findViewById(R.id.atv_content); //异常任务
                        UIUtils.setText(atv_content, task.taskContent);
                        AppCompatTextView atv_task_status = taskView.findViewById(R.id.atv_task_status); //任务状态
                        // taskType 1 rows take their look and action from checkStatus, and
                        // taskType 2 rows from taskAccomplish. Any other type leaves the status
                        // view as inflated.
                        if (task.taskType == 1) {//个人任务
                            // Status 0 opens the own preview; 1, 4 and 5 start an upload; 2 and 3
                            // only show text; 6 shows a toast. A value outside 0 to 6 changes
                            // nothing.
                            switch (task.checkStatus) {//个人任务状态

                                case 0://去审核
                                    setPrivateTaskStatusText(atv_task_status, 0, DataUtils.getResString(cn.obrilia.comm.R.string.the_recorded));
                                    atv_task_status.setOnClickListener(new DelayClickView() {
                                        @Override
                                        public void onClickView(View view) {
                                            if (onItemInfoClickListener != null)
                                                onItemInfoClickListener.onClickTaskPreview(view, task, true);
                                        }
                                    });
                                    break;
                                case 1://去上传
                                    setPrivateTaskStatusText(atv_task_status, 1, DataUtils.getResString(cn.obrilia.comm.R.string.record_no));
                                    atv_task_status.setOnClickListener(new DelayClickView() {
                                        @Override
                                        public void onClickView(View view) {
                                            if (onItemInfoClickListener != null)
                                                onItemInfoClickListener.onClickPrivateTaskUpload(view, task);
                                        }
                                    });
                                    break;
                                case 2://审核中
                                    // Statuses 2 and 3 get no listener, and the preview style also
                                    // disables the view.
                                    setPrivateTaskStatusText(atv_task_status, 2, DataUtils.getResString(cn.obrilia.comm.R.string.the_recorded));
                                    break;
                                case 3://上传中
                                    setPrivateTaskStatusText(atv_task_status, 3, DataUtils.getResString(cn.obrilia.comm.R.string.the_recorded));
                                    break;
                                case 4://审核有误，重新上传
                                    setPrivateTaskStatusText(atv_task_status, 4, DataUtils.getResString(cn.obrilia.comm.R.string.record_no));
                                    atv_task_status.setOnClickListener(new DelayClickView() {
                                        @Override
                                        public void onClickView(View view) {
                                            if (onItemInfoClickListener != null)
                                                onItemInfoClickListener.onClickPrivateTaskUpload(view, task);
                                        }
                                    });
                                    break;
                                case 5://审核有问题，重新上传
                                    setPrivateTaskStatusText(atv_task_status, 5, DataUtils.getResString(cn.obrilia.comm.R.string.record_no));
                                    atv_task_status.setOnClickListener(new DelayClickView() {
                                        @Override
                                        public void onClickView(View view) {
                                            if (onItemInfoClickListener != null)
                                                onItemInfoClickListener.onClickPrivateTaskUpload(view, task);
                                        }
                                    });
                                    break;
                                case 6://任务没有完成
                                    setPrivateTaskStatusText(atv_task_status, 6, DataUtils.getResString(cn.obrilia.comm.R.string.record_no));
                                    atv_task_status.setOnClickListener(new DelayClickView() {
                                        @Override
                                        public void onClickView(View view) {
                                            // The limit flag is sent as the string false with two
                                            // analytics events. The toast that follows is the only
                                            // feedback, and no listener method is called.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("limit", "false");
                                            UMengHelp.onDefaultMapEvent("JuBen_jbymscClick", map);
                                            UMengHelp.onDefaultMapEvent("JuBen_jbymwcClick", map);
                                            Toasts.createToast().show(cn.obrilia.comm.R.string.give_out_not_complete_task);
                                        }
                                    });
                                    break;
                            }
                        } else if (task.taskType == 2) {//共享任务
                            // A completed shared task shows a grey, disabled label with an icon
                            // and gets no listener.
                            if (task.taskAccomplish) {
                                setPublicTaskStatusText(atv_task_status, false, DataUtils.getResString(cn.obrilia.comm.R.string.completed));
                            } else {
                                setPublicTaskStatusText(atv_task_status, true, DataUtils.getResString(cn.obrilia.comm.R.string.other_complete));
                                // This is a plain OnClickListener, unlike the DelayClickView used
                                // for the other task actions in this adapter.
                                atv_task_status.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (onItemInfoClickListener != null)
                                            onItemInfoClickListener.onClickPublicTaskAgree(v, task);
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                // A day with no groups still gets one block, so the last day can show progress and
                // the read button.
                loadEndDayEmptyTask(holder.mLlParent, item);
            }
        }
    }

    /**
     * 最后一天没有任务的时候
     */
    private void loadEndDayEmptyTask(ViewGroup llParent, ScriptTotalBean.ScripDetails item) {
        // Clears the container and adds one group layout with its title hidden, so only the
        // progress and read-task areas can appear.
        llParent.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_child_script_view_1, llParent, false);
        llParent.addView(view);
        ConstraintLayout cl_schedule = view.findViewById(R.id.cl_schedule);//完成进度
        ProgressBar pb_my_schedule = view.findViewById(R.id.pb_my_schedule);//我的完成进度
        AppCompatTextView atv_my_percent = view.findViewById(R.id.atv_my_percent);//我的完成百分比
        ProgressBar pb_other_schedule = view.findViewById(R.id.pb_other_schedule);//对方完成进度
        AppCompatTextView atv_other_percent = view.findViewById(R.id.atv_other_percent);//对方完成百分比
        ConstraintLayout cl_read_task = view.findViewById(R.id.cl_read_task);//浏览异常任务
        AppCompatTextView atv_read_task = view.findViewById(R.id.atv_read_task);//浏览异常任务

        view.findViewById(R.id.atv_title).setVisibility(View.GONE);

        // On any day other than the last, both areas are hidden here, leaving an empty block.
        if (item.isLastDay) {//最后一天
            cl_schedule.setVisibility(View.VISIBLE);
            if (mScriptTotalBean != null) {
                // The counts are paired as in the grouped path: when mimeIsInvite is true, the own
                // bar gets taskNum with accomplishNum.
                if (ScripCompat.mimeIsInvite(mScriptTotalBean.uid)) {
                    UIViewCompat.setProgress(pb_my_schedule, mScriptTotalBean.taskNum, mScriptTotalBean.accomplishNum);
                    UIUtils.setText(atv_my_percent, NumberUtils.getPercent(mScriptTotalBean.accomplishNum, mScriptTotalBean.taskNum));
                    UIViewCompat.setProgress(pb_other_schedule, mScriptTotalBean.receiveNum, mScriptTotalBean.receiveAccomplishNum);
                    UIUtils.setText(atv_other_percent, NumberUtils.getPercent(mScriptTotalBean.receiveAccomplishNum, mScriptTotalBean.receiveNum));
                } else {
                    UIViewCompat.setProgress(pb_my_schedule, mScriptTotalBean.receiveNum, mScriptTotalBean.receiveAccomplishNum);
                    UIUtils.setText(atv_my_percent, NumberUtils.getPercent(mScriptTotalBean.receiveAccomplishNum, mScriptTotalBean.receiveNum));
                    UIViewCompat.setProgress(pb_other_schedule, mScriptTotalBean.taskNum, mScriptTotalBean.accomplishNum);
                    UIUtils.setText(atv_other_percent, NumberUtils.getPercent(mScriptTotalBean.accomplishNum, mScriptTotalBean.taskNum));
                }
            }

            cl_read_task.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));//设置圆角
            gradientDrawable.setColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorFF70C9D4));//设置背景颜色
            ViewCompat.setBackground(atv_read_task, gradientDrawable);
            atv_read_task.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View view) {
                    if (onItemInfoClickListener != null)
                        onItemInfoClickListener.onReadOtherTask(view, mScriptTotalBean == null ? "" : mScriptTotalBean.scenarioSectionRecordId);
                }
            });
        } else {
            cl_schedule.setVisibility(View.GONE);
            cl_read_task.setVisibility(View.GONE);
        }
    }

    //共享任务
    private void setPublicTaskStatusText(AppCompatTextView atv_task_status, boolean isOption, String text) {
        // When isOption is true, the view becomes a 64 by 28dp teal button with white text,
        // enabled and without compound drawables. When it is false, it becomes grey text sized to
        // its content's width and the parent's height, disabled, with the completed icon on the
        // left.
        if (isOption) {//去添加
            GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
            gradientDrawable.setColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorFF70C9D4));
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
            ViewCompat.setBackground(atv_task_status, gradientDrawable);
            UIUtils.setTextColor(atv_task_status, cn.obrilia.comm.R.color.colorWhite);
            UIUtils.setLayoutSize(atv_task_status, ScreenUtils.dp2px(mContext, 64), ScreenUtils.dp2px(mContext, 28));

            UIUtils.setText(atv_task_status, text);
            atv_task_status.setEnabled(true);
            atv_task_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {//共享任务已完成
            UIUtils.setLayoutSize(atv_task_status, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UIUtils.setTextColor(atv_task_status, cn.obrilia.comm.R.color.colorFF999999);
            UIUtils.setText(atv_task_status, text);
            atv_task_status.setEnabled(false);
            atv_task_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_script_public_task_complete, 0, 0, 0);
        }
    }

    private void setPrivateTaskStatusText(AppCompatTextView atv_task_status, int status, String text) {
        // Maps checkStatus to a style: 0 gives an enabled text link; 2 and 3 a disabled text link;
        // 1, 4, 5 and 6 a filled button. Any other value leaves the view untouched.
        switch (status) {
            case 0:
                setPrivateTaskPreview(atv_task_status, text, true);
                break;
            case 1:
            case 4:
            case 5:
            case 6:
                setPrivateTaskUpload(atv_task_status, text);
                break;
            case 2:
            case 3:
                setPrivateTaskPreview(atv_task_status, text, false);
                break;
        }
    }

    private void setPrivateTaskPreview(AppCompatTextView atv_task_status, String text, boolean isClick) {
        // Only size, text color, text and enabled state are set. The background stays as inflated,
        // which holds because every caller passes a freshly inflated status view.
        UIUtils.setLayoutSize(atv_task_status, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        UIUtils.setTextColor(atv_task_status, cn.obrilia.comm.R.color.colorFF70C9D4);
        UIUtils.setText(atv_task_status, text);
        atv_task_status.setEnabled(isClick);//是否可以点击  true 点击 false 不可点击
    }

    private void setPrivateTaskUpload(AppCompatTextView atv_task_status, String text) {
        // Uses the same button look as the shared-task option style, but leaves the compound
        // drawables alone.
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorFF70C9D4));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
        ViewCompat.setBackground(atv_task_status, gradientDrawable);
        UIUtils.setTextColor(atv_task_status, cn.obrilia.comm.R.color.colorWhite);
        UIUtils.setLayoutSize(atv_task_status, ScreenUtils.dp2px(mContext, 64), ScreenUtils.dp2px(mContext, 28));

        UIUtils.setText(atv_task_status, text);
        atv_task_status.setEnabled(true);
    }

    private void initHolderEvent(ViewHolder holder, int position) {
        // position is captured at bind time and mData is read at click time. A change to the list
        // therefore needs a rebind, which notifyDataChange triggers by notifying.
        holder.mAtvScriptDetails.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                UMengHelp.onDefaultMapEvent("JuBen_jbjqxqClick");
                UMengHelp.onDefaultMapEvent("JuBen_jbymcClick");
                ScripCompat.startActivityToScriptDetailsH5(mData.get(position));
            }
        });
    }

    /**
     * Replaces the summary and the list together, then redraws every card. total must be non-null
     * because addAll is called on it.
     */
    public void notifyDataChange(ScriptTotalBean bean, List<ScriptTotalBean.ScripDetails> total) {
        mScriptTotalBean = bean;
        mData.clear();
        mData.addAll(total);
        notifyDataSetChanged();
    }

    /**
     * Returns the first entry flagged isEnd after a linear scan, or null when there is none.
     */
    public ScriptTotalBean.ScripDetails getEndEmpty() {
        for (ScriptTotalBean.ScripDetails details : mData) {
            if (details.isEnd) {
                return details;
            }
        }
        return null;
    }

    /**
     * onClickTaskPreview gets isMyTask true from status 0 rows and false from read links in
     * finished groups. onClickPrivateTaskUpload comes from statuses 1, 4 and 5, and
     * onClickPublicTaskAgree from unfinished shared tasks. onReadOtherTask comes from the last-day
     * button, with the record id or an empty string.
     */
    public interface OnItemInfoClickListener {

        /**
         * 预览
         */
        void onClickTaskPreview(View view, ScriptTotalBean.Task task, boolean isMyTask);

        /**
         * 私有任务上传
         *
         * @param view
         */
        void onClickPrivateTaskUpload(View view, ScriptTotalBean.Task task);

        /**
         * 共享任务同意
         *
         * @param view
         */
        void onClickPublicTaskAgree(View view, ScriptTotalBean.Task task);

        /**
         * 查看异常任务
         *
         * @param view
         */
        void onReadOtherTask(View view, String scenarioSectionRecordId);
    }
}
