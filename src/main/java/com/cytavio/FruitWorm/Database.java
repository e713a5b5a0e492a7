/*
 * Keeps the game's settings and world progress in SQLite; each public accessor goes through one of
 * four private helpers that read or write a single column, the settings row for settings and the
 * world's row for world values. World columns come back as text, and the numeric ones are parsed
 * into ints on the way out.
 */
package com.cytavio.FruitWorm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's settings and progress: one settings row and one row per world, created and filled
 * on first open.
 */
public class Database extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "fruitworm.db";
	/**
	 * Raising this makes the helper call onUpgrade, which leaves the tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final int NUMBER_OF_WORLDS = 9;
	private static final int LEVELS_PER_WORLD = 3;

	public Database(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The settings table has no key and holds the single row inserted below.
		db.execSQL("CREATE TABLE settings (difficulty INTEGER, control INTEGER, music INTEGER, sound INTEGER, unlockedWorld INTEGER, topScore INTEGER)");
		db.execSQL("CREATE TABLE worlds (world INTEGER PRIMARY KEY, levels INTEGER, topLevel INTEGER, starGrades TEXT)");

		ContentValues settings = new ContentValues();
		settings.put("difficulty", 0);
		settings.put("control", 0);
		settings.put("music", 1);
		settings.put("sound", 1);
		settings.put("unlockedWorld", 1);
		settings.put("topScore", 0);
		db.insert("settings", null, settings);

		// Worlds count from 1, so world n's row has primary key n, which getWorld and setWorld
		// match on.
		for (int world = 1; world <= NUMBER_OF_WORLDS; world++) {
			ContentValues row = new ContentValues();
			row.put("world", world);
			row.put("levels", LEVELS_PER_WORLD);
			row.put("topLevel", 1);
			row.put("starGrades", "000"); // one digit a level, 0 for none
			db.insert("worlds", null, row);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}

	// Reads one column of the settings row
	private int getSetting(String column) {
		Cursor cursor = getReadableDatabase().query("settings", new String[] { column }, null, null, null, null, null);
		try {
			// An empty table reads as 0.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	private void setSetting(String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// With no where clause every settings row is updated; onCreate inserts just one.
		getWritableDatabase().update("settings", values, null, null);
	}

	// Reads one column of a world's row; an unknown world gives null
	private String getWorld(int world, String column) {
		Cursor cursor = getReadableDatabase().query("worlds", new String[] { column }, "world = ?", new String[] { String.valueOf(world) }, null, null, null);
		try {
			// SQLite hands an INTEGER column back as its text form here, which the int getters
			// below parse.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private void setWorld(int world, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getWritableDatabase().update("worlds", values, "world = ?", new String[] { String.valueOf(world) });
	}

	public int getDifficultyState() { return getSetting("difficulty"); }
	public void setDifficultyState(int state) { setSetting("difficulty", state); }
	public int getControlState() { return getSetting("control"); }
	public void setControlState(int state) { setSetting("control", state); }
	public int getMusicState() { return getSetting("music"); }
	public void setMusicState(int state) { setSetting("music", state); }
	public int getSoundState() { return getSetting("sound"); }
	public void setSoundState(int state) { setSetting("sound", state); }
	public int getUnlockedWorld() { return getSetting("unlockedWorld"); }
	public void updateUnlockedWorld(int world) { setSetting("unlockedWorld", world); }
	public int getTopScore() { return getSetting("topScore"); }

	// The higher score stays
	public void updateTopScore(int score) {
		// This is a read followed by a separate write, so two queries per call.
		if (score > getTopScore())
			setSetting("topScore", score);
	}

	// 0 for an unknown world
	public int getNumberOfLevels(int world) {
		String levels = getWorld(world, "levels");
		// Parses the stored text, e.g. "3" gives 3.
		return levels == null ? 0 : Integer.parseInt(levels);
	}

	public int getTopLevel(int world) {
		String level = getWorld(world, "topLevel");
		return level == null ? 0 : Integer.parseInt(level);
	}

	public void updateTopLevel(int world, int level) {
		// The level is stored as text, and SQLite converts it back to INTEGER for this column.
		setWorld(world, "topLevel", String.valueOf(level));
	}

	// One digit a level, e.g. "320"; "" for an unknown world
	public String getStarGrades(int world) {
		String grades = getWorld(world, "starGrades");
		return grades == null ? "" : grades;
	}

	// The better grade stays
	public void updateStarGrade(int world, int level, int grade) {
		String grades = getStarGrades(world);
		// Level counts from 1 and picks digit level-1. For example, with grades "120", level 2 and
		// grade 3, the stored digit 2 is lower, so the grades become "1" + "3" + "0" = "130". A
		// level beyond the string's length, or an unknown world's "", leaves everything unchanged.
		if (level <= grades.length() && grade > grades.charAt(level - 1) - '0')
			setWorld(world, "starGrades", grades.substring(0, level - 1) + grade + grades.substring(level));
	}
}
