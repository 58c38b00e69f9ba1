package com.ixsalia.scales.result;

import androidx.annotation.NonNull;

public class DingJianResult extends Result {

	public DingJianResult(double weight) {
		super(weight);
	}
	private static final StringBuilder result =new StringBuilder();

	private static String getNumberString(String text) {
		char[] ch = text.toCharArray();
		result.delete(0,result.length());
		for (char c : ch) {
			if ("0123456789.-".contains("" + c)) {
				result.append(c);
			}
		}
		return result.toString();
	}

	private static boolean isHasNumber(String text) {
		char[] ch = text.toCharArray();
		for (char c : ch) {
			if ("0123456789.-".contains("" + c)) {
				return true;
			}
		}
		return false;
	}
	@NonNull
	public static DingJianResult parse(@NonNull String sLine) throws IllegalArgumentException {
		String[] aStrings = sLine.trim().split("\\s+");
		for (int i = aStrings.length - 1; i >= 0; i--) {
			String[] kkk = aStrings[i].split("\u0003\u0004\u0000\u0001\u0002");
			for (int l = kkk.length-1;l>=0;l--) {
				if (kkk[l].length() > 3) {
					if (isHasNumber(kkk[l])){
						String numberString=getNumberString(kkk[l]);
						return new DingJianResult(Double.parseDouble(numberString));
					}
				}
			}
		}
		throw new IllegalArgumentException("string not complete: " + sLine);
	}

	@Override
	public String toString() {
		return "DingJianResult{" +
				"line='" + getWeight() + '\'' +
				'}';
	}
}
