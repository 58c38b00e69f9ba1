/*
 * Validation config for the print planner that ignores the context and always returns a Validator
 * built from null.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintJobPlanner;

class ValidatorFactory extends PrintJobPlanner.PrintConfig {
	ValidatorFactory(PrintTypeHandler outer) {
		handler = outer;
	}
	private final PrintTypeHandler handler;

	@Override
  public Validator createValidation(ValidationContext context) throws Exception {
    return new Validator(null);
  }
}
