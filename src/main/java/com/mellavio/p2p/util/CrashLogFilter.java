/*
 * Accepts a file name only when it ends in ".cr"; the directory and the stored handler play no
 * part in the decision.
 */
package com.mellavio.p2p.util;

import java.io.File;
import java.io.FilenameFilter;

class CrashLogFilter implements FilenameFilter {
    final CrashExceptionHandler exceptionHandler;

    CrashLogFilter(CrashExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cr");
    }
}
