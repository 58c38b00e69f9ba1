/*
 * Screens SMS text and returns the first problem as a type plus a char range in the original text,
 * or null when the text passes. validate builds one NFKC-normalized, lowercased copy whose chars
 * remember their source ranges. The phone, long-digit and word patterns run on that copy, and each
 * match is mapped back through those offsets. The special-character and traditional-or-rare scans
 * then walk the raw text code point by code point. Checks run in a fixed order and stop at the
 * first hit.
 */
package com.ixsalia.member.setting.marketing;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsContentValidator {
    /**
     * Matches 11 digits starting with 1 and then 3 to 9, optionally after +86 or 0086, with spaces
     * or hyphens allowed between digits. The lookarounds refuse digits touching either end, even
     * across separators. So "138-0013-8000" matches, but "1380013800012" does not: every later
     * start follows a digit, and the only start leaves two digits trailing.
     */
    private static final Pattern phonePattern = Pattern.compile("(?<![0-9])(?:(?:\\+86|0086)[ \\-]*)?1[3-9](?:[ \\-]*[0-9]){9}(?![ \\-]*[0-9])");
    /**
     * Catches any run of seven or more ASCII digits, such as that 13-digit run; its hits are also
     * reported as PHONE.
     */
    private static final Pattern longDigitsPattern = Pattern.compile("[0-9]{7,}");
    /**
     * Two CJK characters, or the letters w-e-i-x-i-n, with whitespace, underscores or hyphens
     * allowed between them, so "W e-i_x i n" is caught.
     */
    private static final Pattern wechatPattern = Pattern.compile("微[\\s_-]*信|w[\\s_-]*e[\\s_-]*i[\\s_-]*x[\\s_-]*i[\\s_-]*n", Pattern.CASE_INSENSITIVE);

    // NFKC-normalizes and lowercases each code point, remembering for every resulting char
    // the range of the source code point it came from.
    private static NormalizedText normalizeWithOffsets(String source) {
        StringBuilder normalized = new StringBuilder(source.length());
        // Both offset arrays start with twice the source length plus one slots, so a 3-char source
        // gets 7 slots.
        int[] startIndices = new int[source.length() * 2 + 1];
        int[] endIndices = new int[source.length() * 2 + 1];
        int normalizedLength = 0;
        int sourceIndex = 0;

        while (sourceIndex < source.length()) {
            int codePoint = source.codePointAt(sourceIndex);
            int nextIndex = sourceIndex + Character.charCount(codePoint);
            char[] chars = Character.toChars(codePoint);
            // Each code point is normalized alone, so a letter and a following combining mark are
            // never merged, and each output char maps to exactly one source code point. NFKC turns
            // a full-width digit into its ASCII digit and splits a ligature into letters, so the
            // ASCII patterns still match.
            String nfkc = Normalizer.normalize(new String(chars), Normalizer.Form.NFKC).toLowerCase(Locale.US);
            for (int i = 0; i < nfkc.length(); i++) {
                normalized.append(nfkc.charAt(i));
                // One code point can expand to several chars, so both arrays are doubled together
                // when full.
                if (normalizedLength == startIndices.length) {
                    int newLength = startIndices.length * 2;
                    int[] newStart = new int[newLength];
                    int[] newEnd = new int[newLength];
                    System.arraycopy(startIndices, 0, newStart, 0, startIndices.length);
                    System.arraycopy(endIndices, 0, newEnd, 0, endIndices.length);
                    startIndices = newStart;
                    endIndices = newEnd;
                }
                // Every char produced by one code point gets that code point's [start, end) source
                // range; for a surrogate pair the range is two chars wide.
                startIndices[normalizedLength] = sourceIndex;
                endIndices[normalizedLength] = nextIndex;
                normalizedLength++;
            }
            sourceIndex = nextIndex;
        }

        int[] trimmedStart = new int[normalizedLength];
        int[] trimmedEnd = new int[normalizedLength];
        System.arraycopy(startIndices, 0, trimmedStart, 0, normalizedLength);
        System.arraycopy(endIndices, 0, trimmedEnd, 0, normalizedLength);
        return new NormalizedText(normalized.toString(), trimmedStart, trimmedEnd);
    }

    /**
     * Returns the first code point that isNormalChar rejects, as a range spanning the whole code
     * point, or null if every code point passes.
     */
    private static ValidationResult findSpecialCharacter(String content) {
        int index = 0;
        while (index < content.length()) {
            int codePoint = content.codePointAt(index);
            int nextIndex = index + Character.charCount(codePoint);
            if (!isNormalChar(codePoint)) {
                return new ValidationResult(Type.SPECIAL_CHARACTER, index, nextIndex);
            }
            index = nextIndex;
        }
        return null;
    }

    // A CJK ideograph is rejected if it is in the traditional list or cannot be encoded in GB2312.
    private static ValidationResult findTraditionalOrRare(String content) {
        // Ideographs in this list are rejected even if GB2312 can encode them; indexOf(int)
        // searches by code point, so supplementary ones would match too.
        String commonTraditional = "\u842c\u8207\u919c\u5c08\u696d\u53e2\u6771\u7d72\u4e1f\u5169\u56b4\u55aa\u500b\u8c50\u81e8\u70ba\u9e97\u8209\u9ebc\u7fa9\u70cf\u6a02\u55ac\u7fd2\u9109\u66f8\u8cb7\u4e82\u722d\u65bc\u8667\u96f2\u4e9e\u7522\u89aa\u5104\u50c5\u50d5\u5f9e\u4f96\u5009\u5100\u5011\u50f9\u773e\u512a\u5925\u6703\u5098\u5049\u50b3\u50b7\u502b\u507d\u9ad4\u9918\u50ad\u50be\u511f\u5132\u5152\u514c\u9ee8\u862d\u95dc\u8208\u990a\u7378\u5167\u518a\u5beb\u8ecd\u8fb2\u99ae\u6c96\u6c7a\u6cc1\u51cd\u6de8\u6e96\u6dbc\u6e1b\u5e7e\u9cf3\u51f1\u64ca\u5283\u5289\u5247\u525b\u5275\u522a\u5225\u528d\u525d\u5287\u52f8\u8fa6\u52d9\u52d5\u52f5\u52c1\u52de\u52e2\u52f3\u5340\u91ab\u83ef\u5354\u55ae\u8ce3\u76e7\u885b\u537b\u5ef3\u66c6\u53b2\u58d3\u53ad\u5ec1\u5ec2\u5ec8\u5eda\u5ee0\u5ee2\u5ee3\u6b78\u7576\u9304\u5fb9\u5f91\u5f9e\u5fa9\u61b6\u61f7\u614b\u6158\u615a\u6163\u6176\u616e\u6182\u61a4\u61ab\u611b\u9a5a\u61fc\u6230\u6232\u6236\u64b2\u57f7\u64f4\u6383\u63da\u64fe\u64ab\u62cb\u6436\u8b77\u5831\u64d4\u64ec\u650f\u6514\u64f0\u64c7\u64cb\u64e0\u63ee\u6488\u640d\u63db\u64da\u6372\u652c\u6557\u6558\u6575\u6578\u6582\u6583\u65b7\u7121\u820a\u6642\u66e0\u66c9\u66ab\u8853\u6a38\u6a5f\u6bba\u96dc\u6b0a\u689d\u4f86\u694a\u5091\u6975\u69cb\u69cd\u6953\u6ac3\u6aa2\u6a13\u6a19\u6a23\u6a39\u6a4b\u6a94\u5922\u68d7\u68df\u6b04\u6b50\u6b61\u6b72\u6b77\u6b98\u6bbc\u6bc0\u7562\u6c08\u6c23\u532f\u6f22\u6e6f\u6e9d\u6c92\u6dea\u6ec4\u6eec\u6dda\u6fa4\u6f54\u7051\u6fc1\u6e2c\u6fdf\u6e3e\u6fc3\u6fe4\u5857\u6e67\u6f64\u6f32\u6f80\u6df5\u6dfa\u6f01\u6ef2\u6e26\u6eab\u7063\u6fd5\u6f70\u6ffa\u6efe\u6eff\u6ffe\u6feb\u6ff1\u7058\u701f\u703e\u7210\u71e6\u720d\u7149\u7159\u7169\u71d2\u71ed\u71b1\u7246\u727d\u72a7\u72c0\u7368\u72f9\u7345\u734e\u74b0\u73fe\u746a\u74bd\u74ca\u7522\u96fb\u756b\u66a2\u7642\u7627\u7621\u760b\u7662\u7626\u76ba\u76dc\u76de\u76e1\u76e3\u76e4\u775c\u779e\u77da\u7926\u78bc\u78da\u78ba\u7919\u79ae\u798d\u79a6\u96e2\u7a2e\u7a4d\u7a31\u7a40\u7a69\u7aa9\u7ac4\u7af6\u7b46\u7c60\u7bc9\u7be9\u7c3d\u7c21\u7c4c\u7c43\u985e\u7ce7\u7cfe\u7d00\u7d04\u7d05\u7d0b\u7d0d\u7d10\u7d14\u7d17\u7d19\u7d1a\u7d1b\u7d21\u7dca\u7d30\u7d39\u7d42\u7d44\u7d50\u7d55\u7d5e\u7d61\u7d62\u7d66\u7d68\u7d71\u7d72\u7d79\u7d81\u7e7c\u7e3e\u7dd2\u7e8c\u7da0\u7dad\u7dbf\u7def\u7e23\u7e2b\u7e2e\u7e31\u7e3d\u7e54\u7e9c\u7f70\u7f77\u7f85\u8056\u805e\u806f\u8070\u8072\u8085\u8178\u819a\u814e\u816b\u8139\u8105\u81bd\u52dd\u81a0\u8108\u81c9\u81d8\u81df\u81fa\u8266\u8259\u8271\u8277\u85dd\u7bc0\u85a6\u8569\u838a\u8396\u84ee\u7372\u840a\u8449\u8466\u8525\u84bc\u84cb\u8523\u85cd\u8606\u8607\u860a\u860b\u865f\u87f2\u8836\u883b\u885d\u88dd\u8932\u896f\u898b\u89c0\u898f\u8993\u8996\u89bd\u89ba\u89f8\u8a02\u8a08\u8a0a\u8a0e\u8b93\u8a13\u8b70\u8a18\u8b1b\u8af1\u8a2a\u8a2d\u8a31\u8b6f\u8a34\u8a3a\u8a5e\u8a55\u8a62\u8a66\u8a69\u8aa0\u8a71\u8aa4\u8a98\u8aa8\u8aaa\u8aa6\u8acb\u8af8\u8afe\u8b80\u8ab2\u8ab0\u8abf\u8ad2\u8ad6\u8b00\u8b02\u8b19\u8b1d\u8b20\u8b39\u8b49\u8b58\u8b5c\u8ca1\u8cac\u8ce2\u6557\u8cec\u8ca8\u8cea\u8ca9\u8caa\u8ca7\u8cab\u8cb4\u8cb8\u8cbb\u8cbc\u8cbf\u8cc0\u8cc4\u8cc7\u8cca\u8cd3\u8cdc\u8cde\u8ce0\u8ce3\u8ce6\u8cf4\u8d08\u8d0a\u8d95\u8d99\u8da8\u8e8d\u8e10\u8e64\u8ec0\u8eca\u8ecb\u8ecc\u8ecd\u8ed2\u8edf\u8f49\u8f2a\u8f2f\u8f38\u8f44\u8f15\u8f09\u8f03\u8f14\u8f1b\u8f29\u8f1d\u8f3b\u8f4d\u8f4e\u8fad\u8faf\u8fb2\u908a\u907c\u9054\u9077\u904e\u9081\u904b\u9084\u9019\u9032\u9060\u9055\u9023\u9072\u9069\u9078\u907a\u90f5\u9112\u9130\u912d\u9127\u919e\u91ac\u91c0\u91cb\u91dd\u91d8\u920d\u9214\u9418\u92fc\u9470\u9264\u9215\u9234\u9223\u9435\u9298\u9280\u9285\u92b3\u92d2\u92c5\u92ea\u92c1\u92b7\u9396\u9328\u934b\u9375\u9326\u932f\u9336\u937e\u93ae\u93e1\u93df\u93fd\u9577\u9580\u9583\u9589\u554f\u95d6\u958f\u9592\u9593\u9598\u95a3\u95a5\u95a8\u95a9\u95b1\u968a\u967d\u9670\u9663\u968e\u969b\u9678\u9673\u96aa\u96a8\u96b1\u96b8\u96e3\u96de\u9727\u975c\u97cb\u97d3\u9801\u9802\u9803\u9805\u9806\u9808\u9811\u9867\u9813\u9812\u980c\u9810\u9818\u9817\u9838\u983b\u9846\u984c\u984d\u984f\u9858\u985b\u98a8\u98b1\u98c4\u98db\u98ef\u98f2\u98fc\u98fd\u98fe\u9903\u9905\u990a\u990c\u9913\u9928\u9945\u9952\u99ac\u99ad\u99b1\u99b3\u9a45\u99c1\u99d0\u99dd\u99db\u99d5\u9a5b\u99ed\u9a57\u9a0e\u9a19\u9a30\u9a55\u9a5f\u9b5a\u9b6f\u9bae\u9bc9\u9be8\u9ce5\u9cf4\u9d28\u9d09\u9d3f\u9d5d\u9d6c\u9df9\u9ea5\u9ec3\u9ede\u9f4a\u9f52\u9f61\u9f8d\u9f9c\u767c\u5f8c\u88e1\u88cf\u96bb\u9b25\u9aee\u8cfc\u54e1\u958b\u7db2\u7e6b\u570b\u5b78\u8655\u5be6\u5bf6\u61c9\u8a72\u5c0d\u5c07\u4e26\u5834\u807d\u5712\u5e2b\u7dda\u7d93\u71df\u5e33\u5f35\u9031";
        Charset funcCharset = null;
        // Without GB2312 on the runtime, the encoder stays null and only the list is applied.
        if (Charset.isSupported("GB2312")) {
            funcCharset = Charset.forName("GB2312");
        }
        CharsetEncoder encoder = null;
        if (funcCharset != null) {
            encoder = funcCharset.newEncoder();
        }

        int index = 0;
        while (index < content.length()) {
            int codePoint = content.codePointAt(index);
            int nextIndex = index + Character.charCount(codePoint);
            if (isCjkIdeograph(codePoint)) {
                boolean shouldReject = commonTraditional.indexOf(codePoint) >= 0;
                if (!shouldReject && encoder != null) {
                    char[] chars = Character.toChars(codePoint);
                    String charStr = new String(chars);
                    // Any ideograph that GB2312 cannot represent is reported.
                    shouldReject = !encoder.canEncode(charStr);
                }
                if (shouldReject) {
                    return new ValidationResult(Type.TRADITIONAL_OR_RARE, index, nextIndex);
                }
            }
            index = nextIndex;
        }
        return null;
    }

    /**
     * Maps the first match to source offsets: start comes from the first matched char, and end
     * from the code point behind the last matched char. For source "xﬁ", normalized to "xfi",
     * chars 1 and 2 both map to [1, 2), so a match ending at 'f' still reports end 2. None of the
     * three patterns matches empty text, so end() - 1 is never before start().
     */
    private static ValidationResult findMatch(NormalizedText normalized, Pattern pattern, Type type) {
        Matcher matcher = pattern.matcher(normalized.value);
        if (matcher.find()) {
            return new ValidationResult(type, normalized.startIndices[matcher.start()], normalized.endIndices[matcher.end() - 1]);
        }
        return null;
    }

    /**
     * Permits space, LF and CR, ASCII letters and digits, the CJK ideograph ranges and the listed
     * punctuation; a tab, an emoji or a full-width digit counts as special.
     */
    private static boolean isNormalChar(int codePoint) {
        if (codePoint == ' ' || codePoint == '\n' || codePoint == '\r') {
            return true;
        }
        if ((codePoint >= '0' && codePoint <= '9') || (codePoint >= 'a' && codePoint <= 'z') || (codePoint >= 'A' && codePoint <= 'Z')) {
            return true;
        }
        if (isCjkIdeograph(codePoint)) {
            return true;
        }
        // The 0xFFFF guard keeps the char cast from truncating: 0x1FF0C would otherwise become
        // 0xFF0C, the listed full-width comma, and pass.
        return codePoint <= 0xFFFF && "，。！？：；、“”‘’（）《》【】、,.!? :;\"'()[]-…".indexOf((char) codePoint) >= 0;
    }

    /**
     * For each index i of value, startIndices[i] and endIndices[i] bound the source code point
     * that produced char i, and all three have the same length.
     */
    private static final class NormalizedText {
        private final String value;
        private final int[] startIndices;
        private final int[] endIndices;

        private NormalizedText(String value, int[] startIndices, int[] endIndices) {
            this.value = value;
            this.startIndices = startIndices;
            this.endIndices = endIndices;
        }
    }

    public enum Type {
        PHONE,
        WECHAT,
        SPECIAL_CHARACTER,
        TRADITIONAL_OR_RARE
    }

    /**
     * Four inclusive ranges; the last lies above 0xFFFF, so those ideographs take two chars, which
     * the callers step over with Character.charCount.
     */
    private static boolean isCjkIdeograph(int codePoint) {
        return (codePoint >= 0x3400 && codePoint <= 0x4DBF)
                || (codePoint >= 0x4E00 && codePoint <= 0x9FFF)
                || (codePoint >= 0xF900 && codePoint <= 0xFAFF)
                || (codePoint >= 0x20000 && codePoint <= 0x2FA1F);
    }

    /**
     * Immutable finding: start is inclusive and end is exclusive, both as char offsets into the
     * text given to validate.
     */
    public static final class ValidationResult {
        private final Type type;
        private final int start;
        private final int end;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public Type getType() {
            return type;
        }

        private ValidationResult(Type type, int start, int end) {
            this.type = type;
            this.start = start;
            this.end = end;
        }
    }

    public static ValidationResult validate(CharSequence content) {
        // Null or empty input returns null, the same answer as text that passes every check.
        if (content == null || content.length() == 0) {
            return null;
        }
        String text = content.toString();
        NormalizedText normalized = normalizeWithOffsets(text);

        ValidationResult result = findMatch(normalized, phonePattern, Type.PHONE);
        if (result != null) {
            return result;
        }
        result = findMatch(normalized, longDigitsPattern, Type.PHONE);
        if (result != null) {
            return result;
        }
        result = findMatch(normalized, wechatPattern, Type.WECHAT);
        if (result != null) {
            return result;
        }
        // These scans use the raw text, so a short run of full-width digits that the phone checks
        // missed is still reported here.
        result = findSpecialCharacter(text);
        if (result != null) {
            return result;
        }
        // Reached only when every code point is permitted, so this scan only has to judge
        // ideographs.
        result = findTraditionalOrRare(text);
        return result;
    }
}
