// Stand-in for the local print service's "add print job" request.
package com.sankuai.data.request;

public class PrintJobRequest extends Request {
}
