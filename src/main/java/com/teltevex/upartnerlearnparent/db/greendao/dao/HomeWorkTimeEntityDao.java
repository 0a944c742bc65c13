/*
 * Maps HomeWorkTimeEntity objects to rows of one SQLite table that has an auto-increment id, three
 * nullable text columns and a required integer timer. Properties fixes each field's ordinal. That
 * ordinal is the field's column position in cursors (offset plus ordinal), and ordinal plus one is
 * its bind index in insert and update statements. The DDL, the bindValues pair and the readEntity
 * pair must all keep that same order. After an insert, greenDAO passes the new row id to
 * updateKeyAfterInsert, which writes it back into the entity.
 */
package com.teltevex.upartnerlearnparent.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeWorkTimeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_WORK_TIME_ENTITY".
 * Written by hand in the shape greenDAO 3 generates; values are always bound as statement
 * parameters.
 */
public class HomeWorkTimeEntityDao extends AbstractDao<HomeWorkTimeEntity, Long> {

    /**
     * greenDAO's DaoConfig reads this to build its statements, so it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "HOME_WORK_TIME_ENTITY";

    /**
     * Properties of entity HomeWorkTimeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id column, and the true flag marks it as the key greenDAO uses for
         * load, update and delete.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StudentId = new Property(2, String.class, "studentId", false, "STUDENT_ID");
        public final static Property TaskId = new Property(3, String.class, "taskId", false, "TASK_ID");
        /**
         * The field is a primitive long, matching the NOT NULL column, so it is always bound and
         * always read without a null check.
         */
        public final static Property Timer = new Property(4, long.class, "timer", false, "TIMER");
    }

    public HomeWorkTimeEntityDao(DaoConfig config) {
        super(config);
    }

    public HomeWorkTimeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists true lets the call run on a database that already has this table
        // without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. A null _id on insert
        // gets the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_WORK_TIME_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"STUDENT_ID\" TEXT," + // 2: studentId
                "\"TASK_ID\" TEXT," + // 3: taskId
                "\"TIMER\" INTEGER NOT NULL );"); // 4: timer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_WORK_TIME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeWorkTimeEntity entity) {
        // Statements are reused across entities. Without clearing, a null field would keep the
        // previous entity's bound value, whereas an unbound parameter is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks a new row id. A set id writes that exact
            // row.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(3, studentId);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
        // Example: an entity with timer 90 and taskId null binds 90 at index 5 and leaves index 4
        // as NULL.
        stmt.bindLong(5, entity.getTimer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeWorkTimeEntity entity) {
        // Does the same binding as the DatabaseStatement overload, for when greenDAO holds a plain
        // Android SQLiteStatement. The two overloads must bind identical indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String studentId = entity.getStudentId();
        if (studentId != null) {
            stmt.bindString(3, studentId);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
        stmt.bindLong(5, entity.getTimer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which is not zero when
        // the entity is read as part of a joined row. The isNull check keeps a NULL id from being
        // read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeWorkTimeEntity readEntity(Cursor cursor, int offset) {
        // Example with offset 2: id comes from column 2, userId from column 3, and timer from
        // column 6. timer has no isNull check because its column is NOT NULL.
        HomeWorkTimeEntity entity = new HomeWorkTimeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskId
            cursor.getLong(offset + 4) // timer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeWorkTimeEntity entity, int offset) {
        // Overwrites every field of an existing object in place, so an entity already held by a
        // caller picks up the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTaskId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimer(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeWorkTimeEntity entity, long rowId) {
        // Writes the SQLite row id back so the object can be updated or deleted by key straight
        // away.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeWorkTimeEntity entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeWorkTimeEntity entity) {
        // Calls getId on the entity, so the entity must not be null. A null id means the row was
        // never inserted through this object.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh for this entity type.
        return true;
    }
}
