/*
 * Turns a name into pinyin search keys: its full pinyin and its initials, plus both mapped to
 * phone keypad digits. Every combination of polyphonic readings is listed, separated by '&'.
 * toPinyinPair walks the input one character at a time. It seeds the variants from the first
 * character, then crosses each later Hanzi's readings with the existing variants through
 * buildFullPinyin and buildInitials. toPinyinResult maps both strings through digit into two
 * shared builders, so it is synchronized.
 */
package com.ixsalia.db.pinyin

import android.util.Pair
import com.ixsalia.db.util.TrackLogger
import com.ixsalia.util.toast.StringUtils
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

object PinyinConverter {
    /**
     * Readings come back upper-case and toneless, with ü written as V, so every Hanzi reading is
     * plain A–Z letters.
     */
    val defaultFormat: HanyuPinyinOutputFormat by lazy {
        HanyuPinyinOutputFormat().apply {
            caseType = net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
            vCharType = net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V
        }
    }

    /**
     * Shared by all callers. toPinyinResult clears and refills it while holding its lock, and the
     * result keeps a String copy rather than the builder.
     */
    val numberOfJianpin: StringBuilder by lazy {
        StringBuilder()
    }

    val numberOfQuanpin: StringBuilder by lazy {
        StringBuilder()
    }

    /**
     * letterOfJianpin is the initials in lower case. The number fields are keypad forms of the
     * initials and the full pinyin, with '&' and non-letters kept unchanged.
     */
    class PinyinResult(
        val letterOfJianpin: String,
        val numberOfJianpin: String,
        val numberOfQuanpin: String)
    @Synchronized
    fun toPinyinResult(input: String?): PinyinResult {
        try {
            if (StringUtils.isNull(input)) {
                return PinyinResult("", "", "")
            }
            // first holds the full pinyin and second the initials. If StringUtils.isNull flags
            // either one, three empty strings are returned.
            val pySource = toPinyinPair(input!!)
            if (StringUtils.isNull(pySource.first)) {
                return PinyinResult("", "", "")
            }
            if (StringUtils.isNull(pySource.second)) {
                return PinyinResult("", "", "")
            }
            numberOfJianpin.setLength(0)
            numberOfQuanpin.setLength(0)
            // Example: full pinyin SHIJIE becomes 744543, and initials SJ become 75.
            for (c in pySource.first.toCharArray()) {
                numberOfQuanpin.append(c.digit())
            }
            for (c in pySource.second.toCharArray()) {
                numberOfJianpin.append(c.digit())
            }
            return PinyinResult(pySource.second.lowercase(), numberOfJianpin.toString(), numberOfQuanpin.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception during conversion is reported and results in three empty strings
            // instead of propagating.
            TrackLogger.reportException(ex)
            return PinyinResult("", "", "")
        }
    }

    /**
     * 汉字转成拼音 (通过分隔标识  返回全拼 首字母)
     *
     * @param chinese   汉字
     * @return  全拼与首字母，多音字的各种组合通过符号 & 隔开
     */
    fun toPinyinPair(chinese: String): Pair<String, String> {
        var hanziPinyin = StringBuffer()
        var hanziPinyinFirst = StringBuffer()
        val nameChar = chinese.toCharArray()
        val defaultFormat = defaultFormat
        val splitPinyinFlag = "&"//拼音分隔标识
        for (c in nameChar) {
            // Characters up to U+0080 are copied unchanged, and anything above goes to pinyin4j.
            if (c > '\u0080') {
                try {
                    //转换的结果返回的字符串数组
                    val canPinYinStringArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat)
                    // When pinyin4j has no reading for a character, the array is null and that
                    // character is dropped from both outputs.
                    if (canPinYinStringArray != null) {
                        // While nothing has been collected yet, the readings seed both buffers,
                        // e.g. [YUE, LE] gives YUE&LE and Y&L.
                        if (hanziPinyin!!.length == 0) {
                            for (i in canPinYinStringArray.indices) {
                                hanziPinyin.append(canPinYinStringArray[i])
                                hanziPinyinFirst.append(canPinYinStringArray[i][0]) //仅第一个字符
                                if (i != canPinYinStringArray.size - 1) {
                                    hanziPinyin.append(splitPinyinFlag)
                                    hanziPinyinFirst.append(splitPinyinFlag)
                                }
                            }
                        } else {
                            // Both buffers are replaced by cross products, so the number of
                            // full-pinyin variants multiplies by the reading count of each
                            // polyphonic character.
                            hanziPinyin = buildFullPinyin(canPinYinStringArray, hanziPinyin, splitPinyinFlag)
                            hanziPinyinFirst = buildInitials(canPinYinStringArray, hanziPinyinFirst, splitPinyinFlag)
                        }
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    e.printStackTrace()
                }
            } else {
                // Non-Hanzi characters become part of every existing variant.
                hanziPinyin.append(c)
                hanziPinyinFirst.append(c)
            }
        }
        return Pair.create(hanziPinyin.toString(), hanziPinyinFirst.toString())
    }

    private fun buildFullPinyin(pinyinArray: Array<String>, source: StringBuffer, separator: String): StringBuffer {
        // 拼接全拼
        val peekSearch = StringBuffer()
        val tem1 = String(source)
        //对全拼进行 【&】分隔，转成字符数组  如【shi&jie】==》【shi、jie】
        val regex = Regex(separator)
        val tempName = regex.split(tem1).toTypedArray()
        //只有一个读音时直接拼接
        if (pinyinArray.size == 1) {
            // With a single reading, each variant gets it appended, e.g. SHI&SHE plus [JIE] gives
            // SHIJIE&SHEJIE.
            var i=0
            while (i<tempName.size){
                peekSearch.append(tempName[i])
                peekSearch.append(pinyinArray[0])
                //注意点：追加 符号
                if (i != tempName.size - 1) {
                    peekSearch.append(separator)
                }
                i++
            }
        } else {
            // Every variant is paired with every reading, variant first, e.g. A&B plus [X, Y]
            // gives AX&AY&BX&BY.
            var i=0
            while (i<tempName.size){
                var j=0
                while(j<pinyinArray.size){
                    peekSearch.append(tempName[i])
                    peekSearch.append(pinyinArray[j])
                    if (j != pinyinArray.size - 1) {
                        peekSearch.append(separator)
                    }
                    j++
                }
                // 多音字分割符号，例如 乐 【yue&le】
                if (i != tempName.size - 1) {
                    peekSearch.append(separator)
                }
                i++
            }
        }
        return peekSearch
    }

    private fun buildInitials(pinyinArray: Array<String>, source: StringBuffer, separator: String): StringBuffer {
        // 拼接首字母
        var tempHanziPinyinFirst = StringBuffer()
        //临时拷贝
        val temp2 = source.toString().uppercase()
        val regex = Regex(separator)
        //对首字母进行 【&】分隔，转成字符数组 如【s&j】==》【s、j】
        val tempNameFirst = regex.split(temp2).toTypedArray()
        //去掉重复数据
        val tempNameFirstLinked: Array<String> = HashSet(tempNameFirst.toList()).toTypedArray()
        //拼接 首字母
        //遍历数据
        var i = 0
        // Example: S&J plus [YUE, LE] gives SY&SL&JY&JL, in some prefix order. Duplicates made in
        // this step are removed only at the next Hanzi.
        while (i < tempNameFirstLinked.size) {
            var j=0
            while(j<pinyinArray.size){
                tempHanziPinyinFirst.append(tempNameFirstLinked[i])
                tempHanziPinyinFirst.append(pinyinArray[j][0])
                //加入符号
                if (j != pinyinArray.size - 1) {
                    tempHanziPinyinFirst.append(separator)
                }
                j++
            }
            //加入符号
            if (i != tempNameFirstLinked.size - 1) {
                tempHanziPinyinFirst.append(separator)
            }
            i++
        }
        return tempHanziPinyinFirst
    }

    // 字母转换为手机九宫格按键上的数字，其它字符不变
    private fun Char.digit(): Char {
        var c = this
        if (c in 'a'..'z') {
            // Shifting lower case to upper case makes both cases map to the same key.
            c += 'A' - 'a'
        }
        if (c in 'A'..'Z') {
            // Keys 7 and 9 carry four letters, so letters after R shift back one and letters after
            // Y back two before dividing by three. S gives 18-1=17 and 17/3=5, so key 7. Z gives
            // 25-2=23 and 23/3=7, so key 9.
            val index = when {
                c > 'Y' -> c - 'A' - 2
                c > 'R' -> c - 'A' - 1
                else -> c - 'A'
            }
            c = '2' + index / 3
        }
        return c
    }
}
