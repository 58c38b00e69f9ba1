/*
 * Shows printer FAQ entries as a clickable question list, with the chosen question and its answer
 * displayed in two text views. Questions and answers come from two parallel string arrays. A list
 * click calls updateAnswer with the clicked position, and updateAnswer also moves the adapter's
 * highlight.
 */
package com.ixsalia.print;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机常见问题帮助界面
 */
public class PrinterFaqHelpActivity extends ActivityRoot {
    private RecyclerView rvQuestions;
    private TextView tvQuestionTitle;
    private TextView tvQuestionAnswer;
    private PrinterFaqQuestionAdapter adapter;
    private String[] questions;
    private String[] answers;
    private int itemCount;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_printer_faq_help);
        setTitleTextViewHideRightView(R.string.printer_faq_help_title);

        // The order matters: updateAnswer reads the bound text views and the loaded arrays and
        // highlights through the adapter, so it runs last.
        bindViews();
        initData();
        initList();
        updateAnswer(0);
    }

    private void bindViews() {
        rvQuestions = findViewById(R.id.rv_questions);
        tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionAnswer = findViewById(R.id.tv_question_answer);
    }

    private void initData() {
        questions = getResources().getStringArray(R.array.printer_faq_questions);
        answers = getResources().getStringArray(R.array.printer_faq_answers);
        // Only indexes present in both arrays are used. With 5 questions and 4 answers, itemCount
        // is 4 and the fifth question is never listed.
        itemCount = Math.min(questions.length, answers.length);
    }

    private List<String> getQuestionList() {
        List<String> questionList = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            questionList.add(questions[i]);
        }
        return questionList;
    }

    private void initList() {
        adapter = new PrinterFaqQuestionAdapter(getQuestionList());
        rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        rvQuestions.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> updateAnswer(position));
    }

    private String normalizeAnswerText(String answer) {
        if (answer == null) {
            return "";
        }
        // Turns each two-character backslash-n sequence stored in the resource into a real line
        // break. A null answer becomes empty text.
        return answer.replace("\\n", "\n");
    }

    final void updateAnswer(int index) {
        if (itemCount <= 0) {
            tvQuestionTitle.setText("");
            tvQuestionAnswer.setText("");
            return;
        }
        // An out-of-range index falls back to the first entry instead of throwing.
        if (index < 0 || index >= itemCount) {
            index = 0;
        }
        tvQuestionTitle.setText(questions[index]);
        tvQuestionAnswer.setText(normalizeAnswerText(answers[index]));
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        }
    }
}
