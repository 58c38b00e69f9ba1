/*
 * Wraps an unparsed scale line for display, with the weight fixed at 0. The text is exposed only
 * through toString.
 */
package com.ixsalia.scales.result;

/**原生的秤*/
public class RawResult extends Result {
    private String line;

    public RawResult(String nvp) {
        super(0);
        line =nvp;
    }

    @Override
    public String toString() {
        return "RawResult{" +
                "line='" + line + '\'' +
                '}';
    }
}
