/*
 * Shows network-printer help as a question list with the answer for the selected question.
 * onCreate loads both string arrays, gives the adapter only as many questions as there are
 * answers, and shows the first answer. updateAnswer clamps a position, sets the title and answer
 * text, and moves the list highlight. For the third answer, buildAnswerText keeps only the
 * download line for the running Android version and makes the tool name clickable.
 */
package com.ixsalia.print

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.util.ApkInstaller

class NetworkPrinterHelpActivity : ActivityRoot() {

    private lateinit var answersTitleView: TextView
    private lateinit var answerView: TextView

    private lateinit var questions: Array<String>
    private lateinit var answers: Array<String>

    private var adapter: PrinterFaqQuestionAdapter? = null

    internal fun updateAnswer(position: Int) {
        // Clamps to the shorter array. With 5 questions and 4 answers, a position of 7 shows index
        // 3 and -1 shows index 0. If either array is empty, nothing changes.
        val count = questions.size.coerceAtMost(answers.size)
        if (count == 0) return
        val index = position.coerceIn(0, count - 1)

        answersTitleView.text = questions[index]
        // buildAnswerText may return a spannable with link spans, which is why the movement method
        // is set next.
        answerView.text = buildAnswerText(index, answers[index])

        // Make clickable links work in TextView.
        answerView.movementMethod = LinkMovementMethod.getInstance()
        // No highlight color when a link is pressed.
        answerView.highlightColor = android.graphics.Color.TRANSPARENT
        adapter?.setSelectedPosition(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_network_printer_help)
        setTitleTextViewHideRightView(R.string.network_printer_help_title)

        val questionsView: RecyclerView = findViewById(R.id.rv_questions)
        answersTitleView = findViewById(R.id.tv_question_title)
        answerView = findViewById(R.id.tv_question_answer)

        questions = resources.getStringArray(R.array.network_printer_help_questions)
        answers = resources.getStringArray(R.array.network_printer_help_answers)

        // 只展示“有对应答案”的问题
        val faqCount = minOf(questions.size, answers.size)
        val faqQuestions = questions.take(faqCount)

        adapter = PrinterFaqQuestionAdapter(faqQuestions)
        questionsView.layoutManager = LinearLayoutManager(this)
        questionsView.adapter = adapter

        adapter?.setOnItemClickListener(HelpItemClickListener(this))

        // This must run after both arrays are loaded, since the lateinit fields throw otherwise,
        // and after the adapter is set, so the first row gets highlighted.
        updateAnswer(0)
    }

    private fun buildAnswerText(position: Int, answer: String): CharSequence {
        // Turns each literal backslash followed by n into a real newline.
        val raw = answer.replace("\\n", "\n")
        // Only the answer at index 2 gets placeholder handling and links. Every other answer
        // returns as plain text.
        if (position != 2) return raw

        // API 30 (Android 11) and above gets the Android 11 tool. Older versions get the 4-7 tool.
        val useAndroid11Tool = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        val linkPlaceholder = if (useAndroid11Tool) ANDROID_11_LINK_TEXT else ANDROID_4_7_LINK_TEXT
        // A line whose trimmed text is a download placeholder becomes the matching download line,
        // or is dropped for the other platform. Other lines are kept untrimmed. trimEnd strips
        // trailing whitespace, and this platform's link placeholder becomes the tool link text.
        val adaptedRaw = raw
            .lineSequence()
            .mapNotNull { line ->
                when (line.trim()) {
                    ANDROID_4_7_DOWNLOAD_LINE -> {
                        if (useAndroid11Tool) {
                            null
                        } else {
                            getString(R.string.network_printer_android4_7_download_line)
                        }
                    }

                    ANDROID_11_DOWNLOAD_LINE -> {
                        if (useAndroid11Tool) {
                            getString(R.string.network_printer_android11_download_line)
                        } else {
                            null
                        }
                    }

                    else -> line
                }
            }
            .joinToString("\n")
            .trimEnd()
            .replace(
                linkPlaceholder,
                if (useAndroid11Tool) {
                    getString(R.string.network_printer_android11_tool_link_text)
                } else {
                    getString(R.string.network_printer_android4_7_tool_link_text)
                },
            )

        val spannable = SpannableString(adaptedRaw)
        val linkText = if (useAndroid11Tool) {
            getString(R.string.network_printer_android11_tool_link_text)
        } else {
            getString(R.string.network_printer_android4_7_tool_link_text)
        }
        val url = if (useAndroid11Tool) ANDROID_11_APK_URL else ANDROID_4_7_APK_URL
        val apkName = if (useAndroid11Tool) ANDROID_11_IP_TOOL_APK_NAME else ANDROID_4_7_IP_TOOL_APK_NAME

        // Every occurrence of the link text gets its own span. The search resumes at the end of
        // the last match, so matches never overlap.
        var start = adaptedRaw.indexOf(linkText)
        while (start >= 0) {
            val end = start + linkText.length
            spannable.setSpan(
                HelpLinkSpan(this, url, apkName),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = adaptedRaw.indexOf(linkText, startIndex = end)
        }
        return spannable
    }

    /**
     * These placeholders are compared as whole trimmed lines or replaced as literal text, so the
     * answer strings must contain them exactly.
     */
    private companion object {
        const val ANDROID_4_7_APK_URL = "https://downloads.example/system/app-release.apk"
        const val ANDROID_11_APK_URL = "https://downloads.example/retail/%E5%AE%89%E5%8D%9311%E7%B3%BB%E7%BB%9F%E4%BF%AE%E6%94%B9%E6%89%93%E5%8D%B0%E6%9C%BAIP%E5%B7%A5%E5%85%B7.apk"
        const val ANDROID_4_7_LINK_TEXT = "{{ANDROID_4_7_TOOL_LINK_TEXT}}"
        const val ANDROID_11_LINK_TEXT = "{{ANDROID_11_TOOL_LINK_TEXT}}"
        const val ANDROID_4_7_DOWNLOAD_LINE = "{{ANDROID_4_7_TOOL_DOWNLOAD_LINE}}"
        const val ANDROID_11_DOWNLOAD_LINE = "{{ANDROID_11_TOOL_DOWNLOAD_LINE}}"
        const val ANDROID_4_7_IP_TOOL_APK_NAME = "printer_ip_tool_android4_7.apk"
        const val ANDROID_11_IP_TOOL_APK_NAME = "printer_ip_tool_android11.apk"
    }

    override fun onResume() {
        super.onResume()
        ApkInstaller.resumePendingInstall(this)
    }
}
