/*
 * Holds the network addresses of the parent app as string constants: absolute base addresses, two
 * absolute avatar image addresses, and many relative paths for API endpoints and web pages. The
 * relative paths carry no leading slash and the base addresses end with one, so plain
 * concatenation of a base and a path puts exactly one slash between them. Nothing here holds state
 * or runs logic; other code only reads the fields.
 */
package com.teltevex.upartnerlearnparent.constant;

/**
 * Every field is public static final String with a literal value, so each is a compile-time
 * constant that javac copies into the classes that read it; after a value changes, every class
 * using it must be recompiled or it keeps the old text.
 */
public class UrlConstants {

    /**
     * The trailing slash is part of the contract with the relative paths below: removing it, or
     * adding a leading slash to a path, would either glue two segments together or double the
     * slash.
     */
    public static final String BASE_URL = "https://api.school-app.example/u/";        //  链接地址
    public static final String H5_BASE_URL = "https://api.school-app.example/appweb/";
    /**
     * FILE_SERVICE_URL is on a different host from BASE_URL and H5_BASE_URL, which share one host
     * but differ in the first path segment (u/ versus appweb/), so a relative path only resolves
     * against the base it belongs to.
     */
    public static final String FILE_SERVICE_URL = "https://files.school-app.example/platformplugin/";
    public static final String SMALL_U_URL = "";        //  链接地址

    /**
     * Paths in this group sit under different roots (system/user versus
     * platformmiddleware/school), so each must be copied whole; the school paths include a v1
     * version segment that the avatar path further down does not.
     */
    public static final String ADD_STUDENT = "system/user/v1/addStudent";
    public static final String GET_STUDENT_LIST = "platformmiddleware/school/v1/getNameUserInfoList";
    public static final String GET_STUDENT_LIST_BY_CLASSID = "platformmiddleware/school/v1/getStudentsInfoByClassId";
    public static final String GET_CONTRACT_BOOK_LIST = "platformmiddleware/school/v1/getTeacherListByClassId";
    public static final String GET_STUDENT_INFO_BY_NO = "platformmiddleware/school/v1/getStudentInfoByStuNo";

    /**
     * GET_VERIFICATION_CODE ends in getLMobileCode while GET_CAPTCHA near the end ends in
     * getUMobileCode; the two paths differ by that one letter and are distinct endpoints, so one
     * cannot stand in for the other.
     */
    public static final String GET_VERIFICATION_CODE = "system/userLogin/parentsApp/v1/getLMobileCode";
    public static final String LOGIN = "system/userLogin/parentsApp/v1/mobileLogin";
    public static final String USER_INIT_STATE = "system/user/v1/init";

    public static final String GET_SCHOOL_LIST = "platformmiddleware/customer/getSchoolInfoLikeName";

    public static final String SET_CURRENT_STUDENT = "system/user/v1/selectRole";
    public static final String LOG_OUT = "system/user/v1/logout";

    public static final String GET_BANNER_LIST = "information/v1/getHomeBannerList";

    public static final String GET_LIVE_LIST = "parent/camera/v1/cameraList"; //获取直播列表
    public static final String GET_LIVE_LINK = "parent/camera/v1/getLiveAddress"; // 点击获取直播链接

    public static final String GET_USER_AGREEMENT = "information/v1/getUserAgreement";
    public static final String UPLOAD_FILE = "uploadFile.do";
    public static final String UPDATE_STUDENT_AVATAR = "platformmiddleware/user/updateUserAvatar";    //  上传头像URL

    public static final String GET_STUDENTNAME_LIST = "platformmiddleware/school/v1/getStudentListByName";
    public static final String UNBUNDLE_SHTUDENT = "platformmiddleware/school/v1/parent/unbindStudent"; // 解绑学生
    /**
     * Unlike the other paths, these two are complete http addresses of image files, so prefixing
     * them with a base address would produce an invalid URL; they are used as they are.
     */
    public static final String GIRL_URL = "http://assets.school-app.example/files/87be6358bd2a47f685ae523fd713ec91.png"; // 女生头像
    public static final String BOY_URL = "http://assets.school-app.example/files/d8a8b9c6a1c94a188317bc1bf3fa8c87.png";  // 男生头像


    /**
     * This path and the next already end with a question mark, so any query text appended to them
     * must start directly with the first name=value pair; adding another question mark would put
     * it inside the query.
     */
    public static final String GET_CURRENT_STUDENT = "parent/app/v1/getChoseInfo?";
    public static final String BINDING_2G_WATCHES = "parent/secure/v1/device/binding?";
    public static final String REQUEST_SOS = "parent/secure/v1/sendCaution";

    public static final String GET_CLASS_LIST = "platformmiddleware/school/v1/classList"; // 获取班级列表
    public static final String GET_CLASS_INFO = "platformmiddleware/school/v1/getClassInfoById"; // 获取班级信息
    public static final String CHANGE_PHONE_NUMBER = "system/user/v1/updateMobile"; // 修改手机号


    public static final String GET_GROUP_DYNAMIC = "studentGrowthSystem/classMoments/v1/getClassMomentsList"; //获取班级动态
    public static final String SET_DYNAMICS_READ = "studentGrowthSystem/classMoments/v1/setStudentReadTime"; //设置动态已读
    public static final String GET_MESSAGE_CLASS = "studentGrowthSystem/classMoments/v1/classMomentCarousel"; //获取班级轮播图

    public static final String GET_COMMENT_LIST = "studentGrowthSystem/teacherComment/v1/getStudentCommentList"; // 获取老师评语列表
    public static final String GET_COMMENT_COUNT = "studentGrowthSystem/teacherComment/v1/getStudentCommentLogCount";//获取老师评语列表条数
    public static final String SET_COMMENT_READ = "studentGrowthSystem/teacherComment/v1/setStudentReadLog"; //设置评语已读

    public static final String GET_GROWTH_INFO = "studentGrowthSystem/studentGrowthInfo/v1/getStudentGrowthInfo"; //获取积分信息
    public static final String GET_DRESS_UP_LIST = "studentGrowthSystem/studentGrowthInfo/v1/getStudentDecorationList"; //获取挂件列表
    public static final String GET_TREE_INFO = "studentGrowthSystem/studentGrowthInfo/v1/getTreeInfo"; //获取树挂件信息


    /**
     * The medal path starts at studentMedalAndGoal, a different root from the
     * studentGrowthSystem/medalAndGoal paths of the target constants further down; keep each as
     * written rather than aligning one with the other.
     */
    public static final String GET_MEDAL_LIST = "studentMedalAndGoal/v1/getMyMedalList"; //获取勋章

    public static final String GET_GROWTH_RECORD_LIST = "studentGrowthSystem/growthRecord/v1/getStudentGrowthRecordList"; //成长记录列表

    /**
     * These card paths and GET_CARD_MAIN_INFO and GET_CARD_MESSAGE_LIST near the end share the
     * oneHardware/v1 root even though they are declared apart.
     */
    public static final String GET_CARD_CONSUMPTION_RECORD = "oneHardware/v1/getCardExpenditureRecord"; // 获取手表饭堂消费记录
    public static final String GET_CARD_CONSUMPTION_BOOK = "oneHardware/v1/getCardExpenditureStatement"; // 获取手表饭堂消费账单
    public static final String GET_CARD_CONSUMPTION_TYPE = "oneHardware/v1/getCardExpenditureTypeList"; // 消费记录消费类型
    public static final String GET_CARD_RECHARGE_RECORD = "oneHardware/v1/getCardRechargeRecord"; // 手表饭堂充值记录
    public static final String GET_CARD_RECHARGE_TYPE = "oneHardware/v1/getCardRechargeTypeList"; // 饭堂充值记录类型
    /**
     * From here to TIMETABLE_URL the values name .html pages under parents/pages rather than API
     * endpoints; the plural parents differs from the parent/ root of many API paths, so the two
     * prefixes are not interchangeable.
     */
    public static final String CLASS_RING_URL = "parents/pages/class/index.html"; //班级圈
    public static final String SERVICE_BACKUP_URL = "parents/pages/service/service.html"; //服务支持棒
    public static final String PARENT_SCHOOL_URL = "parents/pages/jiaxiao/index.html"; //家校通信
    public static final String THE_CAMPUS_URL = "parents/pages/school/index.html"; // 学校风采
    public static final String CONTACT_LIST_URL = "parents/pages/contact/contactList.html"; // 通讯录
    public static final String TIMETABLE_URL = "parents/pages/kcb/schedule.html"; // 课程表
    public static final String GET_USER_INFO = "parent/common/v1/getUserInfo"; // 获取用户信息



    /*********** 消息列表 ***********/
    public static final String GET_SCHOOL_MESSAGE_DETAILS_COMMENT = "parent/message/v1/getSchoolMessage"; //通知消息
    public static final String GET_SYSTEM_DEVICE_MESSAGE_DETAILS = "parent/message/v1/device/info"; //系统消息+设备消息
    public static final String SIGN_SCHOOL_MESSAGE_READ = "parent/message/v1/school/read"; //标记通知消息读取状态
    public static final String SIGN_SYSTEM_MESSAGE_READ = "parent/message/v1/system/read"; //标记系统消息读取状态
    public static final String ADD_SCHOOL_MESSAGE_DETAILS_COMMENT = "parent/message/v1/insertSchoolMessageComment"; //添加通知详情评论
    public static final String NEW_PRINCIPAL_BOX_URL = "parent/schoolRectorMail/v1/add"; // 新建校长信箱
    public static final String NEW_MESSAGE_FEEDBACK_URL = "parent/supportPage/v1/addFeedback"; //意见反馈

    /**
     * The class circle paths all live under classCircle/v1 with no parent/ prefix;
     * USER_FUNC_CONTROL_STATE after them uses its own common/v1 root.
     */
    public static final String GET_ALL_CLASS_CIRCLELIST = "classCircle/v1/getParentDynamicList"; // 获取全部班级圈动态
    public static final String GET_MINE_CLASS_CIRCLELIST = "classCircle/v1/getParentMyDynamicList"; // 获取我的班级圈动态
    public static final String GET_CLASS_CIRCLEDETAIL = "classCircle/v1/getParentDynamicDetails"; // 获取班级圈详情
    public static final String GET_NEWSLIKE_OR_COMMENT = "classCircle/v1/getParentUnreadLikeAndComment"; //获取未读评论和赞
    public static final String GET_TALKCONTENT_LIST = "classCircle/v1/getCommentList"; //获取详细评论
    public static final String GET_LIKE_LIST = "classCircle/v1/getLikeList"; //获取点赞列表
    public static final String CLASS_CIRCLE_PRAISE = "classCircle/v1/parentLike"; //点赞
    public static final String CLASS_CIRCLE_SEND_COMMENT = "classCircle/v1/parentComment"; //评论或者回复
    public static final String SET_IMPEACH = "classCircle/v1/parentDynamicReport"; //举报
    public static final String ISSUE_CLASS_DYNAMIC_URL = "classCircle/v1/parentReleaseDynamic"; //发布动态
    public static final String REPLY_RECEIVED = "classCircle/v1/parentReceiveReply"; //接收到回复
    public static final String USER_FUNC_CONTROL_STATE = "common/v1/userFuncControlState"; //获取功能是否可显示

    /**   小U盟盟微服务   **/
    public static final String MINESMAllU_GET_RESTAT_URL = "parent/rokid/v1/restart"; //远程重启手表
    public static final String MINESMAllU_RESET_URL = "parent/rokid/v1/release"; //远程重置手表
    public static final String MINESMAllU_GET_IF_BINDING_URL = "parent/rokid/v1/getIfBinding"; //判断手表是否绑定
    public static final String MINESMAllU_GET_ROKID_INFO_URL = "parent/rokid/v1/rokidInfo"; //获取手表信息
    public static final String MINESMAllU_UPDATE_WITCH_STATE_URL = "parent/rokid/v1/updateWitchState"; //修改关联状态
    public static final String MINESMAllU_BINGING_URL = "parent/rokid/v1/binding"; //绑定手表
    public static final String MINESMAllU_GET_SHUT_DOWN_URL = "parent/rokid/v1/shutdown"; //!  关机接口
    public static final String MINESMAllU_WITCH_STATE_URL = "parent/rokid/v1/witchState"; // !查询关联状态；
    public static final String MINESMAllU_SEARCH_DEVICE_URL = "parent/rokid/v1/searchDevice"; // !查找设备
    public static final String MINESMAllU_DEVICE_VERSION_INFO_URL = "parent/rokid/v1/deviceVersionInfo"; // !设备版本信息
    public static final String MINESMAllU_UPDATE_WIFI_NAME_PARAMS_URL = "parent/rokid/v1/updateWifiName"; // !WIFI参数修改
    public static final String MINESMAllU_ROKID_PARAMS_URL = "parent/rokid/v1/rokidParams"; // !获取手表WIFI参数
    public static final String MINESMAllU_ROKID_STATUS_URL = "parent/rokid/v1/rokidStatus"; // !获取关联状态列表
    public static final String MINESMAllU_GRT_ROKID_SN_URL = "parent/rokid/v1/getRokidSn"; // !手表SN号


    /**********.UClass信息查询*************/
    public static final String UCLASS_GET_SUBJECT_PROJECTLIST = "studentReport/v1/category"; //查询U学堂统计信息查询科目和项目
    public static final String UCLASS_GET_PROJECTLIST = "studentReport/v1/category/page"; //查询U学堂统计信息查询科目和项目列表
    public static final String UCLASS_GET_NEWEST_REPORTINFO = "report/v1/student/latestReport"; //获取最新学习报告
    public static final String UCLASS_GET_NEWEST_TASKINFO = "studytask/homework/v1/preview/category/page"; //获取最新任务
    public static final String UCLASS_GET_HOMEWORKLIST = "studytask/homework/v1/preview/category"; //查询作业列表
    public static final String UCLASS_GET_HOMEWORKINFO = "studytask/homework/v1/getHomeworkInfo"; //查询作业详情
    public static final String GET_TASK_LIST = "studytask/homework/v1/getPreviewList"; // 获取任务列表
    public static final String GET_TASK_STATUS = "studytask/homework/v1/getTaskStatus"; // 获取任务状态
    public static final String GET_HOMEWORK_UNREAD_MESSAGE = "uclass/homework/v1/message"; // 获取作业未读消息
    public static final String GET_STUDY_REPORT_LIST = "growthReport/v1/student/reportList"; // 获取报告列表
    public static final String GET_SHARE_URL = "growthReport/v1/reportShareUrl"; // 获取报告分享链接
    public static final String GET_REPORT_DETAILS = "studentReport/v1/getReportDetails"; // 获取报告详情
    /**
     * REPORT_READ sits under report/v1, while GET_REPORT_DETAILS uses studentReport/v1 and the
     * report list and share paths use growthReport/v1; these three roots are distinct and must not
     * be merged.
     */
    public static final String REPORT_READ = "report/v1/changeReadState";    //  报告已读
    public static final String GET_DO_PREPARE_DETAILS = "studytask/homework/v1/getPrepareDetail";    //  获取预习详情
    public static final String GET_DO_EXERCISE_DETAILS = "studytask/homework/v1/getReviewDetail";    //  获取练习详情
    public static final String GET_ANALYSIS_REVIEW_RESULT = "studytask/homework/v1/getReviewResult";    //  获取练习AI分析结果
    public static final String SUBMIT_TASK_RESULT = "studytask/homework/v1/submitPreviewResult";    //  提交预习结果
    public static final String SUBMIT_REVIEW_EVAL = "studytask/homework/v1/submitReviewEval";    //  提交练习自评
    public static final String GET_SELF_EVALUATION_DETAILS = "studytask/homework/v1/getReviewNeedEval";    //  获取练习自评列表
    public static final String GET_SELF_GETPREPARENEEDEVAL = "studytask/homework/v1/getPrepareNeedEval";    //  获取预习自评列表
    public static final String GET_SELF_GETPREPARERESULT = "studytask/homework/v1/getPrepareResult";    //  获取预习自评结果
    public static final String SUBMIT_SUBMITPREPAREEVAL = "studytask/homework/v1/submitPrepareEval";    //  提交预习自评

    public static final String GET_MESSAGE_PK = "studentGrowthSystem/pkMessage/v1/getMessageList";    //  获取PK消息列表
    public static final String HANDLE_MESSAGE_PK = "studentGrowthSystem/pkMessage/v1/handleMessage";    //  处理PK消息
    public static final String GET_PK_STUDENT_LIST = "studentGrowthSystem/pkMessage/v1/getStudentInfoList";    //  获取PK学生列表
    public static final String SEND_PK = "studentGrowthSystem/pkMessage/v1/sendPkMessage";    //  发送PK
    /**
     * This and GET_SYSTEM_TARGETS both concern system goal lists, but this one is under the
     * pkMessage root and ends in getSystemGoalList, while the next is under medalAndGoal and ends
     * in getMySystemGoalList.
     */
    public static final String GET_MY_SYSTEM_TARGETS = "studentGrowthSystem/pkMessage/v1/getSystemGoalList";    //  获取新版目标列表
    public static final String GET_SYSTEM_TARGETS = "studentGrowthSystem/medalAndGoal/v1/getMySystemGoalList";    //  获取系统目标列表
    public static final String GET_TARGETS_RECORD = "studentGrowthSystem/medalAndGoal/v1/getMySystemGoalRecords";    //  获取目标记录
    public static final String GET_TARGETS_RANK = "studentGrowthSystem/medalAndGoal/v1/getSystemGoalRankingInfo";    //  获取目标排名信息
    public static final String GET_PK_TARGETS = "studentGrowthSystem/medalAndGoal/v1/getPkGoalList";    //  获取PK目标列表
    public static final String GET_PK_TARGET_RECORDS = "studentGrowthSystem/medalAndGoal/v1/getPkGoalRecords";    //  获取PK目标记录

    public static final String GET_LEARNING_REPORT_LIST = "studentReport/v1/getReportList";    //  获取学习报告列表

    public static final String GET_GROWUP_TRACK = "studentGrowthSystem/v1/time/line";    //  获取成长轨迹
    /**
     * INSERT_EVENT_LOG goes straight from platformmiddleware/statistic to the action with no v1
     * segment, unlike the platformmiddleware/school paths.
     */
    public static final String INSERT_EVENT_LOG = "platformmiddleware/statistic/insertEventLog";    //  埋点统计

    public static final String UCLASS_GET_ARTICLE_LIST = "information/v1/getBottomArticleList"; // 获取学习中心文章列表
    public static final String GET_CAPTCHA = "system/userLogin/parentsApp/v1/getUMobileCode"; // 获取验证码
    public static final String GET_CARD_MAIN_INFO = "oneHardware/v1/getCardInfo"; // 获取智能手表主信息
    public static final String GET_CARD_MESSAGE_LIST = "oneHardware/v1/getCardMessageList"; // 获取智能手表信息列表

    /**
     * The value ends in getAppVersion under information/v1, the same root as the banner, user
     * agreement and article list paths.
     */
    public static final String UPDATE_VERSION = "information/v1/getAppVersion"; // 升级
}
