package com.ixsalia.version.adapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberMasker {
    // Cuts the text at the start of the last run of 11 or more digits and appends asterisks,
    // repeating while such a run is left
    protected static String maskPhoneNumbers(String topicText) {
        String text = topicText;
        String pattern = ".*[0-9]{11}.*";
        Pattern r = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher m = r.matcher(text);

        while (m.matches()) {
            int idx = 0;
            int count = 0;
            char[] chars = text.toCharArray();
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(chars[i])) {
                    count++;
                    if (11 == count) {
                        // idx is the start of a run once it reaches 11 digits, and the last such
                        // run wins; e.g. "ab12345678901" gives 2.
                        idx = i - 10;
                    }
                } else {
                    count = 0;
                }
            }
            // Text after the number is dropped too. Asterisks are not digits, so the loop ends.
            String prefix = text.subSequence(0, idx).toString();
            text = prefix + "***********";
            m = r.matcher(text);
        }
        return text;
    }
}
