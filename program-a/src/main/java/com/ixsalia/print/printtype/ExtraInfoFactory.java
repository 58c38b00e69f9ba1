/*
 * Extra-info factory for the print planner that ignores the request and always returns an
 * ExtraInfo built from null.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintJobPlanner;

class ExtraInfoFactory extends PrintJobPlanner.PrintFactory {
	ExtraInfoFactory(PrintTypeHandler outer) {
		handler = outer;
	}
	private final PrintTypeHandler handler;
  @Override
  public ExtraInfo createExtra(ExtraInfoRequest request) throws Exception {
    return new ExtraInfo(null);
  }
}
