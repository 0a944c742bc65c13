/*
 * Static entry point for the database. init stores one DaoManager for the named database file and
 * sets greenDAO's query logging. Each getter builds its table's operate on first use from that
 * manager, and returns the same instance until the next init. Every public method is synchronized
 * on the class, so init and the lazy getters never run at the same time. Any getter called before
 * init throws IllegalStateException.
 */
package com.teltevex.upartnerlearnparent.db.greendao.db;

import android.content.Context;

import com.teltevex.upartnerlearnparent.db.greendao.operate.BuridePointOperate;
import com.teltevex.upartnerlearnparent.db.greendao.operate.HomeWorkTimeOperate;
import com.teltevex.upartnerlearnparent.db.greendao.operate.HomeworkTopicOperate;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * greenDAO 入口：在 Application 中 init 一次，之后通过各表的 Operate 读写
 */
public class GreenDao {

    /**
     * Null until init runs, and replaced on each later init after the old manager is closed.
     */
    private static DaoManager mDaoManager;

    private static BuridePointOperate mBuridePointOperate;
    private static HomeWorkTimeOperate mHomeWorkTimeOperate;
    private static HomeworkTopicOperate mHomeworkTopicOperate;

    private GreenDao() {
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文
     * @param dbName  数据库文件名
     * @param debug   是否打印SQL语句和参数
     */
    public static synchronized void init(Context context, String dbName, boolean debug) {
        // A second init (for example with another name) closes the earlier database, and the
        // operates are rebuilt on their next use.
        if (mDaoManager != null) {
            mDaoManager.close();
        }
        mDaoManager = new DaoManager(context, dbName);
        // Cleared so the getters build new operates around the new manager instead of returning
        // ones built on the closed one.
        mBuridePointOperate = null;
        mHomeWorkTimeOperate = null;
        mHomeworkTopicOperate = null;
        // These are process-wide greenDAO flags. They log the SQL and bound values of queries
        // built with QueryBuilder for every database in the process.
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    /**
     * 埋点表
     */
    public static synchronized BuridePointOperate getBuridePointOperate() {
        if (mBuridePointOperate == null) {
            // getDaoManager throws here when init has not run, before any operate is created.
            mBuridePointOperate = new BuridePointOperate(getDaoManager());
        }
        return mBuridePointOperate;
    }

    /**
     * 作业用时表
     */
    public static synchronized HomeWorkTimeOperate getHomeworkTimeOperate() {
        if (mHomeWorkTimeOperate == null) {
            mHomeWorkTimeOperate = new HomeWorkTimeOperate(getDaoManager());
        }
        return mHomeWorkTimeOperate;
    }

    /**
     * 作业题目表
     */
    public static synchronized HomeworkTopicOperate getHomeworkTopicOperate() {
        if (mHomeworkTopicOperate == null) {
            mHomeworkTopicOperate = new HomeworkTopicOperate(getDaoManager());
        }
        return mHomeworkTopicOperate;
    }

    private static DaoManager getDaoManager() {
        if (mDaoManager == null) {
            throw new IllegalStateException("GreenDao.init(Context, String, boolean) has not been called");
        }
        return mDaoManager;
    }
}
