/* Stand-in for MMKV's log level (see MMKV.java): the stand-in logs nothing, whatever the level. */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
