package com.pridelio.avatar.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridelio.avatar.R;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.base.UiHelper;
import com.pridelio.avatar.utils.helper.AvatarPrefs;

/**
 * Security question screen for SafetyLockActivity. With SETTING_PWDQUEST it stores a question and
 * answer and returns 401; with INPUT_PWDQUEST it shows the stored question and returns 402 once
 * the answer matches. A wrong answer only shows a message.
 */
public class PwdQuestionActivity extends BaseRequestActivity implements View.OnClickListener {

    private String action;

    private EditText questionEdit;
    private EditText answerEdit;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_question);
        setTitleRes(R.string.pwd_question_title);

        action = getIntent().getAction();
        questionEdit = findViewById(R.id.pwd_question_edit);
        answerEdit = findViewById(R.id.pwd_answer_edit);
        tipText = findViewById(R.id.pwd_question_tip);

        if ("com.pridelio.avatar.va.INPUT_PWDQUEST".equals(action)) {
            // The stored question is shown and cannot be edited.
            questionEdit.setText(AvatarPrefs.question.get());
            questionEdit.setEnabled(false);
            tipText.setText(R.string.pwd_question_input_tip);
        } else {
            tipText.setText(R.string.pwd_question_set_tip);
        }
        findViewById(R.id.pwd_question_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String answer = answerEdit.getText().toString().trim();
        if ("com.pridelio.avatar.va.INPUT_PWDQUEST".equals(action)) {
            if (answer.equals(AvatarPrefs.answer.get())) {
                setResult(402);
                finish();
            } else {
                tipText.setText(R.string.pwd_answer_wrong);
                UiHelper.showToast(R.string.pwd_answer_wrong);
            }
        } else {
            String question = questionEdit.getText().toString().trim();
            if (question.isEmpty() || answer.isEmpty()) {
                tipText.setText(R.string.pwd_question_empty);
                return;
            }
            AvatarPrefs.question.set(question);
            AvatarPrefs.answer.set(answer);
            setResult(401);
            finish();
        }
    }
}
