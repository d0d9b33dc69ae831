package com.selneren.uspresidentsquiz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selneren.uspresidentsquiz.R;
import com.selneren.uspresidentsquiz.WordQuizActivity;
import com.selneren.uspresidentsquiz.helper.CommonHelper;
import com.selneren.uspresidentsquiz.helper.QuizPreferenceHelper;

import java.util.List;

public class SuggestionAdapter extends BaseAdapter {

    private List<String> suggestSource;
    private Context context;
    private WordQuizActivity wordQuizActivity;


    public SuggestionAdapter(List<String> suggestSource, Context context, WordQuizActivity wordQuizActivity) {
        this.suggestSource = suggestSource;
        this.context = context;
        this.wordQuizActivity = wordQuizActivity;
    }

    @Override
    public int getCount() {
        return suggestSource.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button button;

        // A new button is built for every tile: a recycled convertView would keep the letter,
        // visibility and click position of the tile it was built for.
        if (suggestSource.get(position).equals("null")){
            button = new Button(context);
            button.setBackgroundResource(R.drawable.letter_frame);
            button.setPadding(8,8,8,8);
            button.setTextSize(20);
            button.setVisibility(View.INVISIBLE);
        }else {
            button = new Button(context);
            button.setPadding(8,8,8,8);
            button.setBackgroundResource(R.drawable.letter_frame);
            button.setTextColor(Color.BLACK);
            button.setText(suggestSource.get(position));
            button.setTextSize(20);
            button.setAllCaps(true);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //a spelled name waits half a second for the next one: a tap meanwhile
                    //counts for nothing, so it starts no second timer and costs no life
                    if (String.valueOf(CommonHelper.user_submit_answer).replace('\u0000', ' ')
                            .equals(wordQuizActivity.correct_answer)){
                        return;
                    }

                    //if the answer contains the selected letter, place it
                    if (String.valueOf(wordQuizActivity.answer)
                            .contains(suggestSource.get(position))){
                        String removeValue = suggestSource.get(position);
                        char removeChar = removeValue.charAt(0);

                        boolean status = false;
                        for (int i=0; i<wordQuizActivity.answer.length; i++){
                            if (removeChar == wordQuizActivity.answer[i]){
                                if (CommonHelper.user_submit_answer[i] == '\u0000'){
                                    CommonHelper.user_submit_answer[i] = removeChar;

                                    status = true;
                                    break;
                                }
                            }
                        }

                        //Set to user answer
                        AnswerAdapter answerAdapter = new AnswerAdapter(context, CommonHelper.user_submit_answer, wordQuizActivity);
                        wordQuizActivity.gridViewAnswer.setAdapter(answerAdapter);
                        answerAdapter.notifyDataSetChanged();

                        if (status == true){
                            //Set null after select for grid suggest word
                            wordQuizActivity.suggestSource.set(position, "null");
                            wordQuizActivity.suggestionAdapter = new SuggestionAdapter(wordQuizActivity.suggestSource, context, wordQuizActivity);
                            wordQuizActivity.gridViewSuggestion.setAdapter(wordQuizActivity.suggestionAdapter);
                            wordQuizActivity.suggestionAdapter.notifyDataSetChanged();
                        }else{// if user not cannot select a exist alphabet
                            CommonHelper.WrongAnswerSound(context);

                            //minus life line
                            wordQuizActivity.lifeLine --;
                            if (wordQuizActivity.lifeLine < 0){
                                wordQuizActivity.resetProgress();
                                wordQuizActivity.showQuizFailedPopup();
                            }else {
                                wordQuizActivity.loadLifeLines(wordQuizActivity.lifeLine);

                                if (wordQuizActivity.lifeLine == 1){
                                    //Show ad popup
                                    wordQuizActivity.showAdPopup();
                                }
                            }

                        }

                        //Check if user completed answer , if true submit
                        String result = "";
                        for (char c : CommonHelper.user_submit_answer){
                            if (c != '\u0000'){
                                result += String.valueOf(c);
                            }else{
                                result += " ";
                            }
                        }

                        //If user filled correct answer, go to next question
                        if (result.equals(wordQuizActivity.correct_answer)){
                            CommonHelper.CorrectAnswerSound(context);

                            //Finish sound ,display next question
                            new CountDownTimer(500,500) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                    //Increase question count
                                    wordQuizActivity.questionNo++;
                                    if (wordQuizActivity.questionNo > QuizPreferenceHelper.LoadWordQuizProgress(context)) {
                                        QuizPreferenceHelper.SaveWordQuizProgress(context, wordQuizActivity.questionNo);
                                    }

                                    //Show ad screen
                                    if (wordQuizActivity.questionNo == 5 || wordQuizActivity.questionNo == 17 || wordQuizActivity.questionNo == 33
                                            || wordQuizActivity.questionNo == 44){

                                        wordQuizActivity.ShowInterstitialAd();
                                    }

                                    //check if finish all question
                                    if (wordQuizActivity.questionNo >= wordQuizActivity.quizQuestionList.size()){
                                        //Set  completion
                                        QuizPreferenceHelper.SaveWordQuizCompletion(context, true);

                                        //Reset questionNo
                                        wordQuizActivity.resetProgress();

                                        //Show completion popup
                                        wordQuizActivity.showQuizCompletionPopup();

                                    }else{
                                        //Next ques, reset the grid view
                                        CommonHelper.user_submit_answer = new char[wordQuizActivity.correct_answer.length()];
                                        AnswerAdapter answerAdapter = new AnswerAdapter(context, wordQuizActivity.setupNullList(), wordQuizActivity);
                                        wordQuizActivity.gridViewAnswer.setAdapter(answerAdapter);
                                        answerAdapter.notifyDataSetChanged();

                                        wordQuizActivity.suggestionAdapter = new SuggestionAdapter(wordQuizActivity.suggestSource, context, wordQuizActivity);
                                        wordQuizActivity.gridViewSuggestion.setAdapter(wordQuizActivity.suggestionAdapter);
                                        wordQuizActivity.suggestionAdapter.notifyDataSetChanged();

                                        //Animation
                                        wordQuizActivity.imageViewQuestion.startAnimation(wordQuizActivity.nextAnim);
                                        wordQuizActivity.gridViewAnswer.startAnimation(wordQuizActivity.nextAnim);
                                        wordQuizActivity.gridViewSuggestion.startAnimation(wordQuizActivity.nextAnim);
                                        wordQuizActivity.layoutHint.startAnimation(wordQuizActivity.nextAnim);

                                        //Load next question
                                        wordQuizActivity.LoadQuestion();


                                    }
                                }
                            }.start();

                        }else if (!status){
                            CommonHelper.WrongAnswerSound(context);
                        }
                    }else{
                        CommonHelper.WrongAnswerSound(context);

                        //minus life line
                        wordQuizActivity.lifeLine--;
                        if (wordQuizActivity.lifeLine < 0){
                            wordQuizActivity.resetProgress();
                            wordQuizActivity.showQuizFailedPopup();
                        }else {
                            wordQuizActivity.loadLifeLines(wordQuizActivity.lifeLine);

                            if (wordQuizActivity.lifeLine == 1){
                                //Show ad popup
                                wordQuizActivity.showAdPopup();
                            }
                        }
                    }
                }
                });
        }
        return button;
    }
}
