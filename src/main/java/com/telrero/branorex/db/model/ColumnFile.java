/*
 * Collects the snake_case column names whose spellings match the AudioBean and VideoBean field
 * accessors.
 */
package com.telrero.branorex.db.model;

/**
 * @Class ColumnFile
 * Don't touch it if you are not familiar with the database.
 */
public final class ColumnFile {

    public static String ID = "id";
    public static String DATA_ID = "data_id";
    public static String DATA_NAME = "data_name";
    public static String DATA_COVER = "data_cover";
    public static String DATA_CHAPTER_ID = "data_chapter_id";
    public static String DATA_CHAPTER_NAME = "data_chapter_name";
    public static String CURRENT = "current";
    public static String DURATION = "duration";
    public static String TEACHER_NAME = "teacher_name";
    public static String TIME_CREATE = "time_create";
    public static String TIME_UPDATE = "time_update";
    public static String USER_ID = "user_id";

    /**
     * Private constructor keeps the class a holder of constants only, with no instances.
     */
    private ColumnFile() {
    }

}
