/*
 * Builds the FAQ at runtime: for each index, one bold question and one plain answer TextView,
 * appended in order to llContent.
 */
package com.brataza.ui.igo.main_my.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.brataza.R;
import com.brataza.base.CommonBaseActivity;
import com.brataza.databinding.FragmentProblemListBinding;

/**
 * 常见问题：问题与回答来自 R.array.problem_questions / problem_answers
 */
public class ProblemListActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentProblemListBinding binding = FragmentProblemListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String[] questions = getResources().getStringArray(R.array.problem_questions);
        String[] answers = getResources().getStringArray(R.array.problem_answers);
        // Pairs questions and answers by index over questions.length, so the answers array must
        // hold at least as many items, in the same order.
        for (int i = 0; i < questions.length; i++) {
            TextView q = new TextView(this);
            // Numbering starts at 1, so index 0 shows as 1、 followed by the question.
            q.setText((i + 1) + "、" + questions[i]);
            q.setTextSize(15);
            q.setTypeface(Typeface.DEFAULT_BOLD);
            // setPadding takes pixels, so the 40 and 10 gaps change with screen density;
            // setTextSize(15) is in sp.
            q.setPadding(0, 40, 0, 10);
            binding.llContent.addView(q);
            TextView a = new TextView(this);
            a.setText(answers[i]);
            binding.llContent.addView(a);
        }
    }
}
