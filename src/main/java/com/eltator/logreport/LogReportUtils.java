package com.eltator.logreport;

import com.eltator.report.base.AbstractReportSDK;
import com.eltator.report.base.impl.TWH5Report;

/**
 * 上报入口，持有各个上报实现
 */
public class LogReportUtils extends AbstractReportSDK {
    private static LogReportUtils mInstance;

    private LogReportUtils() {
        addReport(new TWH5Report("3"));
    }

    public static LogReportUtils getDefault() {
        if (mInstance == null) {
            mInstance = new LogReportUtils();
        }
        return mInstance;
    }
}
