package com.teltevex.upartnerlearnparent.db.greendao.db;

import android.content.Context;

import com.teltevex.upartnerlearnparent.db.greendao.dao.DaoMaster;
import com.teltevex.upartnerlearnparent.db.greendao.dao.DaoSession;

/**
 * 数据库管理：持有一个数据库的 DaoMaster 和 DaoSession
 * The database is opened on the first getDaoSession call, not in the constructor.
 */
public class DaoManager {

    private final Context mContext;
    private final String mDbName;

    private DaoMaster.DevOpenHelper mHelper;
    private DaoSession mDaoSession;

    public DaoManager(Context context, String dbName) {
        // Only the application context is kept, so no Activity is held by the static facade.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDbName = dbName;
    }

    /**
     * 获取 DaoSession，首次调用时打开(必要时创建)数据库
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mHelper = new DaoMaster.DevOpenHelper(mContext, mDbName);
            DaoMaster daoMaster = new DaoMaster(mHelper.getWritableDb());
            mDaoSession = daoMaster.newSession();
        }
        return mDaoSession;
    }

    /**
     * 关闭数据库
     */
    public synchronized void close() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }
}
