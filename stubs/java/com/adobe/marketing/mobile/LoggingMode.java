/* Stand-in for Adobe's mobile core SDK: its log levels. */
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
