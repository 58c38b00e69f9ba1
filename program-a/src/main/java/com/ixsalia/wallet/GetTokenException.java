/*
 * Checked exception whose message ValidatePasswordThread shows as the validation error.
 */
package com.ixsalia.wallet;

public class GetTokenException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public GetTokenException(String exceptionMessage) {
		super(exceptionMessage);
	}

}
