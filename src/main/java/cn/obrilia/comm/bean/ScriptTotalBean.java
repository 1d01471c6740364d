/*
 * Groups the script module's server data for received, running and finished scripts. It holds
 * counters, per-day ScripDetails lists for running and received scripts, and per-task-type
 * completion summaries for a finished script. The nested ScripDetailsContent groups Task items
 * under a task type name with a count. EndScripContents pairs such summaries with a flat list of
 * tasks. endTaskContents and both EndScripContents lists start empty. The per-day lists and the
 * task lists inside them stay null unless they are filled.
 */
package cn.obrilia.comm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本模块
 * 1、接受的剧本
 * 2、进行的中的剧本
 * 3、结束的剧本
 */
public class ScriptTotalBean {


    /**
     * 编号，用于提示接受或进行中剧本数量
     */
    public int receiveNum;
    public int taskNum;
    /**
     * 完成的剧本数量
     */
    public int accomplishNum;
    /**
     * 接受状态数量
     */
    public int receiveAccomplishNum;

    /**
     * 剧本总天数
     */
    public int daySum;
    /**
     * 剧本结束后各任务的完成情况
     */
    public List<ScripDetailsContent> endTaskContents = new ArrayList<>();

    /**
     * 进行中剧本，分天
     */
    public List<ScripDetails> scenarioVos;
    /**
     * 接受的剧本， 分天
     */
    public List<ScripDetails> receiveScenarioVos;

    public String scenarioSectionRecordId;//进行中的标志

    public String scenarioSectionName;//剧本结束后的剧本名

    public String header;//结尾剧本的头像
    public int sex;
    public String uid;//结尾剧本的用户ID

    public long scenarioUpdateTime;//结尾剧本的完成时间

    public String receiveHeader;//剧本未开始
    public int receiveSex;
    public String receiveId;//剧本未开始的ID

    /**
     * 0未开始 1已开始
     */
    public int scenarioStatus;
    public long createTime;

    /**
     * One day of a script. It carries several ids (sid, ssrId, srId), so the same day can be
     * referenced as part of the whole script, the received script or the running one.
     */
    public static class ScripDetails {
        public int day;//天数从1开始
        public int role;//角色0：回复者
        /**
         * 进行中 false
         */
        public boolean isEnd;
        /**
         * 是否为最后一条剧本
         */
        public boolean isLastDay;
        public String content;//结尾剧本的内容
        /**
         * 该天所有的任务
         */
        public List<ScripDetailsContent> taskVOS;

        public long createTime;


        public String sid;//剧本整体的ID
        public String ssrId;//接受的id
        public String scenarioName;
        public String srId;//进行中的唯一ID
        public String uid; //用户id
    }

    /**
     * One task-type row: num is its count and secretTask lists the individual tasks of that type.
     */
    public static class ScripDetailsContent {


        public int num;//数量
        public String taskTypeName;//任务类型名字，比如阅读、点赞、回复等
        public List<Task> secretTask;//秘密任务Id
    }

    public static class EndScripContents {
        public List<ScripDetailsContent> completeTasks = new ArrayList<>();
        public List<Task> recordTasks = new ArrayList<>();
    }

    /**
     * One task entry. id identifies the task, while tid identifies its single status record.
     */
    public static class Task {
        public String id;//秘密任务id
        public boolean openTaskTerminate;
        /**
         * 接受的id
         */
        public String userStatusId;
        public String nickname;
        public String header;
        public int checkStatus;
        public int rtype;//任务类型  0图文，1语音 2视频…… 任务类型 开放剧本任务类型0，2，3
        public long createTime;
        public int duration;
        public int width;
        public int height;

        public String aloneTaskMessage;
        public int serialNum;
        public List<String> resource;
        public List<String> roleIds;

        public String taskContent;
        public int taskType;//动态任务类型
        public String tid;//单个任务状态的ID

        public boolean taskAccomplish;


    }
}
