// Stand-in for the local print service's "print job status" query.
package com.sankuai.data.request;

public class PrintJobStatusRequest {
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
