/*
 * Draws the letter slots of the word quiz answer grid, one button per character of the array it is
 * given. A slot stays blank but keeps its place when its character is '_' or when the activity's
 * correct answer has a space at that index. Any other character is shown in a framed button.
 */
package com.selneren.uspresidentsquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selneren.uspresidentsquiz.R;
import com.selneren.uspresidentsquiz.WordQuizActivity;

public class AnswerAdapter extends BaseAdapter {

    private char[] answerCharArray;
    private Context context;
    private WordQuizActivity wordQuizActivity;


    public AnswerAdapter(Context context, char[] answerCharArray, WordQuizActivity wordQuizActivity) {
        this.context = context;
        this.answerCharArray = answerCharArray;
        this.wordQuizActivity = wordQuizActivity;
    }

    @Override
    public int getCount() {
        return answerCharArray.length;
    }

    @Override
    public Object getItem(int position) {
        return answerCharArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new button is built for every cell: a recycled convertView would keep the letter and
        // visibility of the position it was built for.
        Button button = new Button(context);
        button.setPadding(8,8,8,8);

        button.setTextColor(Color.BLACK);
        button.setTextSize(18);
        button.setAllCaps(true);

        if (answerCharArray[position] == '_'){
            button.setVisibility(View.INVISIBLE);
        }else if (wordQuizActivity.answer[position] == ' '){
            button.setVisibility(View.INVISIBLE);
        }else {
            button.setText(String.valueOf(answerCharArray[position]));
            button.setBackgroundResource(R.drawable.letter_frame);
        }

        return button;
    }
}
