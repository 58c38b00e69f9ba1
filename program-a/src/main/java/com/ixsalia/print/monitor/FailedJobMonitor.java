/*
 * Source of failed jobs; status updates address a job by its list position.
 */
package com.ixsalia.print.monitor;

import java.util.ArrayList;

public interface FailedJobMonitor {
	ArrayList<FailedPrintJob> getFailedJobs();
	void updateStatus(int position, int newStatus);
	int getFailedCount();
	void setListener(FailedJobListener l);
	void release();
}
