package com.sankuai.erp.print.driver;

import com.sankuai.erp.print.data.bean.PrintJob;

/**
 * Contract for a print job queue: put, take and clear jobs.
 */
public interface JobQueue {
    public void put2(PrintJob printJob);

    public PrintJob take2();

    public void clear();
}
