/*
 * Returns one hard-coded "!0T" frame from toString, so it can stand in wherever only toString is
 * read.
 */
package com.sankuai.erp.base.service.labelscale.bean;

/**
 * Tag0T command for test
 *
 */

public class Tag0TCommandTestBean {

    @Override
    public String toString() {
        return "!0T00A56300311050000000000001924250000000000000000000000000000001901121915120000000323221926121926041912250000000000000000000000000000000000000000000302220600000007";
    }

}
