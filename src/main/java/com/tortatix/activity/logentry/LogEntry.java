/*
 * Immutable record of one console log line with its level and type. toString renders it as
 * Log='…', Level='…', Type='…', and LogFileWriter writes that text as each line of its file.
 */
package com.tortatix.activity.logentry;

public class LogEntry {
    private String log;
    private String level;
    private String type;

    public LogEntry(String log, String level, String type) {
        this.log = log;
        this.level = level;
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public String getLog() {
        return log;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Log='" + log + '\'' +
                ", Level='" + level + '\'' +
                ", Type='" + type + '\'';
    }
}
