/*
 * Wraps one greenDAO DAO in boolean-returning CRUD helpers so callers never see database
 * exceptions. Each subclass supplies getDao() from the session captured at construction, and every
 * method goes through it. Write methods return false on null input, on an empty list or on any
 * exception. The query methods return null when the DAO call fails.
 */
package com.teltevex.upartnerlearnparent.db.greendao.operate;

import com.teltevex.upartnerlearnparent.db.greendao.dao.DaoSession;
import com.teltevex.upartnerlearnparent.db.greendao.db.DaoManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class CommonOperate<D extends AbstractDao, T> {

    /**
     * Set once in the constructor and read by each subclass's getDao(); it stays null when no
     * DaoManager was given.
     */
    DaoSession mDaoSession;
   /**
    * Package-private, so only classes in this package can create an instance; the subclasses here
    * pass their DaoManager up.
    */
   CommonOperate(DaoManager daoManager) {
        if (daoManager != null) {
            mDaoSession = daoManager.getDaoSession();
        }
    }

    /**
     * 插入一条数据
     */
    public boolean insert(T t) {
        boolean flag = false;
        if (t == null) return false;
        try {
            long insert = getDao().insert(t);
            // greenDAO returns the new row id, so any value except -1 counts as success; an
            // exception skips this line and leaves flag false.
            flag = insert != -1 ? true : false;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 插入多个数据
     */
    public boolean insertMult(List<T> t) {
        boolean flag = false;
        if (t == null || t.isEmpty()) return false;
        try {
            // The whole list is written in one transaction, so a failure inserts none of it and
            // returns false.
            getDao().insertInTx(t);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 删除一条数据
     */
    public boolean delete(T t) {
        boolean flag = false;
        if (t == null) return false;
        try {
            getDao().delete(t);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 删除多个数据
     */
    public boolean deleteMult(List<T> t) {
        boolean flag = false;
        if (t == null || t.isEmpty()) return false;
        try {
            // Entities are matched by their key, so an entity without one makes the call fail and
            // return false.
            getDao().deleteInTx(t);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll(){
        boolean flag = false;
        try{
           // Removes every row of this entity's table, with no condition.
           getDao().deleteAll();
            flag = true;
        }catch (Exception e){}
        return flag;
    }


    /**
     * 更新一条数据
     */
    public boolean update(T t) {
        boolean flag = false;
        if (t == null) return false;
        try {
            // The row is chosen by the entity's primary key, so t must carry the id of an existing
            // row.
            getDao().update(t);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 更新多个数据
     */
    public boolean updateMult(List<T> t) {
        boolean flag = false;
        if (t == null || t.isEmpty()) return false;
        try {
            getDao().updateInTx(t);
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 根据id查询数据
     */
    public T queryById(long id) {
        // Looks up by SQLite rowid; the cast is needed because D is a raw AbstractDao. It returns
        // null when no row has that id.
        return (T) getDao().loadByRowId(id);
    }


    /**
     * 根据条件查询
     */
    public List<T> query(String where, String... params) {
        List<T> result = null;
        try {
            // where is the SQL that follows the DAO's base SELECT, for example "WHERE USER_ID = ?"
            // with one entry in params. Unlike the write methods, a failure returns null, not
            // false.
            result = getDao().queryRaw(where, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 查询所有数据
     */
    public List<T> queryAll() {
        List<T> result = null;
        try {
            // Returns null instead of an empty list if loading throws, so callers must check for
            // null.
            result = getDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public abstract D getDao();
}
