/*
 * Holds four nested enums of fixed constants: one category set and three separate action sets.
 */
package com.cytavio.utilities.system;

public class TrackerConstants {

    public enum Category {
        ACTIVITY, UI, NET, APP
    }

    public enum AppAction {
        SET, GET, FAIL
    }

    public enum NetAction {
        UPLOAD, DOWNLOAD
    }

    public enum UIAction {
        CLICK, LONG_CLICK, SELECT
    }

}
