/*
 * Maps HomeworkTopicEntity objects to rows of a table keyed by an auto-increment id, with six
 * nullable text columns and one required integer, QUES_TYPE. The ordinals in Properties set the
 * column order in five places: the order createTable declares, the index both bindValues overloads
 * bind at (ordinal plus one), and the cursor column both readEntity overloads read at (offset plus
 * ordinal). A column that is added or moved must change all five places alike. greenDAO's base
 * class calls these hooks on insert, update, load and query. It calls updateKeyAfterInsert to copy
 * each new row id into the entity.
 */
package com.teltevex.upartnerlearnparent.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.teltevex.upartnerlearnparent.db.greendao.entity.HomeworkTopicEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOMEWORK_TOPIC_ENTITY".
 * Written by hand in the shape greenDAO 3 generates; values are always bound as statement
 * parameters.
 */
public class HomeworkTopicEntityDao extends AbstractDao<HomeworkTopicEntity, Long> {

    /**
     * Must equal the quoted table name in the DDL, since DaoConfig uses it to build statements.
     */
    public static final String TABLENAME = "HOMEWORK_TOPIC_ENTITY";

    /**
     * Properties of entity HomeworkTopicEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks _id as the primary key that load, update and delete go by.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StudentId = new Property(2, String.class, "studentId", false, "STUDENT_ID");
        public final static Property TaskId = new Property(3, String.class, "taskId", false, "TASK_ID");
        public final static Property QuesId = new Property(4, String.class, "quesId", false, "QUES_ID");
        /**
         * The primitive int maps to an INTEGER NOT NULL column, so it is never null-checked on
         * read or write.
         */
        public final static Property QuesType = new Property(5, int.class, "quesType", false, "QUES_TYPE");
        public final static Property Result = new Property(6, String.class, "result", false, "RESULT");
        public final static Property AnswerImgs = new Property(7, String.class, "answerImgs", false, "ANSWER_IMGS");
    }

    public HomeworkTopicEntityDao(DaoConfig config) {
        super(config);
    }

    public HomeworkTopicEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, QUES_TYPE is the only NOT NULL column. Because the int is always
        // bound, every insert from this DAO supplies it.
        db.execSQL("CREATE TABLE " + constraint + "\"HOMEWORK_TOPIC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"STUDENT_ID\" TEXT," + // 2: studentId
                "\"TASK_ID\" TEXT," + // 3: taskId
                "\"QUES_ID\" TEXT," + // 4: quesId
                "\"QUES_TYPE\" INTEGER NOT NULL," + // 5: quesType
                "\"RESULT\" TEXT," + // 6: result
                "\"ANSWER_IMGS\" TEXT );"); // 7: answerImgs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOMEWORK_TOPIC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeworkTopicEntity entity) {
        // Removes the values left by the last entity bound to this reused statement, so each null
        // field skipped below goes in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding a set id makes the write target that row id. With greenDAO's
            // insertOrReplace, an existing row with the same id is overwritten.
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

        String quesId = entity.getQuesId();
        if (quesId != null) {
            stmt.bindString(5, quesId);
        }
        // The int is widened to long for bindLong, and SQLite stores it as INTEGER either way.
        // Example: quesType 3 binds 3 at index 6.
        stmt.bindLong(6, entity.getQuesType());

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(7, result);
        }

        String answerImgs = entity.getAnswerImgs();
        if (answerImgs != null) {
            // Index 8 is the last parameter, one placeholder per property, matching the eight
            // columns in the DDL.
            stmt.bindString(8, answerImgs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeworkTopicEntity entity) {
        // Mirrors the overload above for plain Android SQLiteStatement objects. greenDAO may call
        // either one, so both must bind the same indexes.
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

        String quesId = entity.getQuesId();
        if (quesId != null) {
            stmt.bindString(5, quesId);
        }
        stmt.bindLong(6, entity.getQuesType());

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(7, result);
        }

        String answerImgs = entity.getAnswerImgs();
        if (answerImgs != null) {
            stmt.bindString(8, answerImgs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset. A NULL there becomes null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomeworkTopicEntity readEntity(Cursor cursor, int offset) {
        // Example at offset 0: column 5 holds quesType and is read with getInt and no null check.
        // Columns 6 and 7 give result and answerImgs, or null when the column is NULL.
        HomeworkTopicEntity entity = new HomeworkTopicEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // studentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // quesId
            cursor.getInt(offset + 5), // quesType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // result
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // answerImgs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeworkTopicEntity entity, int offset) {
        // Refills an existing object field by field in the same column order, so an entity already
        // held by a caller takes on the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStudentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTaskId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuesId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuesType(cursor.getInt(offset + 5));
        entity.setResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAnswerImgs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeworkTopicEntity entity, long rowId) {
        // rowId is SQLite's new row id. It equals _id because _id is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeworkTopicEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeworkTopicEntity entity) {
        // Calls getId on the entity, so the entity must not be null. A null id marks an object
        // that has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }
}
