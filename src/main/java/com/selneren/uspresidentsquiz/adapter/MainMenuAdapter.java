/*
 * Builds the main menu grid of quiz cards from parallel lists read by position: title, image,
 * progress count and completion flag. Each bound card shows its progress as a label and as a bar
 * out of QUESTION_COUNT, and shows a completion mark taken from the flag. The Presidents List card
 * hides both the label and the bar. A tap maps the card's position to one of six activities and
 * starts it with a label as the "quiz" extra.
 */
package com.selneren.uspresidentsquiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.FactQuizActivity;
import com.selneren.uspresidentsquiz.FourImageQuizActivity;
import com.selneren.uspresidentsquiz.FourNameQuizActivity;
import com.selneren.uspresidentsquiz.PresidentTableActivity;
import com.selneren.uspresidentsquiz.R;
import com.selneren.uspresidentsquiz.TimeLineQuizActivity;
import com.selneren.uspresidentsquiz.WordQuizActivity;
import com.selneren.uspresidentsquiz.helper.CommonHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import static com.selneren.uspresidentsquiz.helper.QuizConstantHelper.QUESTION_COUNT;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.CategorySelectViewHolder> {

    private Context context;
    /**
     * getItemCount uses this list's size, so images, progresses and completion must hold at least
     * as many entries, in the same order.
     */
    private List<String> categories;
    private List<Integer> images;
    private List<Integer> progresses;
    private List<Boolean> completion;

    /**
     * The constructor keeps the given lists themselves rather than copies of them, so later
     * changes to them appear once the adapter is told to refresh.
     */
    public MainMenuAdapter(Context context, List<String> categories, List<Integer> images, List<Integer> progresses, List<Boolean> completion) {
        this.context = context;
        this.categories = categories;
        this.images = images;
        this.progresses = progresses;
        this.completion = completion;
    }

    @NonNull
    @Override
    public CategorySelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.grid_item_main_menu, parent, false);
        return new CategorySelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainMenuAdapter.CategorySelectViewHolder holder, int position) {
        holder.imageViewCategory.setImageResource(images.get(position));
        holder.textViewQuiz.setText(categories.get(position));
        // The total is QUESTION_COUNT here and in setMax below; a progress of 12 shows "12/46".
        holder.textViewProgress.setText(String.valueOf(progresses.get(position)) + "/" + QUESTION_COUNT);

        holder.progressBarQuiz.setMax(QUESTION_COUNT);
        // A progress of 0 is drawn on the bar as 1 so the bar is not empty, while the label still
        // reads 0.
        if (progresses.get(position) == 0){
            holder.progressBarQuiz.setProgress(1);
        }else {
            holder.progressBarQuiz.setProgress(progresses.get(position));
        }

        // Matched on the exact display text, so renaming this category brings its progress bar and
        // label back. A quiz card shows them again, as a recycled holder may have hidden them.
        if (categories.get(position).equals("Presidents List")){
            holder.progressBarQuiz.setVisibility(View.GONE);
            holder.textViewProgress.setVisibility(View.GONE);
            holder.imageViewComplete.setVisibility(View.GONE);
        }else {
            holder.progressBarQuiz.setVisibility(View.VISIBLE);
            holder.textViewProgress.setVisibility(View.VISIBLE);
        }

        // Runs after the Presidents List branch, so the completion flag decides the mark's final
        // visibility for every card, that one included.
        if (completion.get(position)){
            holder.imageViewComplete.setVisibility(View.VISIBLE);
        }else {
            holder.imageViewComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategorySelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView imageViewCategory;
        TextView textViewQuiz;
        TextView textViewProgress;
        ProgressBar progressBarQuiz;
        ImageView imageViewComplete;
        /**
         * Set on each tap and sent as the "quiz" extra. These labels are written here and are not
         * read from the categories list.
         */
        private String userSelection;

        public CategorySelectViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            imageViewComplete = itemView.findViewById(R.id.imageViewComplete);
            textViewQuiz = itemView.findViewById(R.id.textViewQuiz);
            textViewProgress = itemView.findViewById(R.id.textViewProgress);
            progressBarQuiz = itemView.findViewById(R.id.progressBarQuiz);
            // A tap anywhere on the card runs onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            CommonHelper.ButtonClickSound(v.getContext());

            // Positions 0 to 5 must match the order of the categories list given to the
            // constructor. Any other position starts nothing.
            switch (getAdapterPosition()){
                case 0:
                    userSelection = "4 Names Quiz";
                    // Each case builds an explicit intent for one activity under the same "quiz"
                    // extra key, so the started activity reads its label under that key.
                    Intent intentFourNames = new Intent(context, FourNameQuizActivity.class);
                    intentFourNames.putExtra("quiz", userSelection);
                    context.startActivity(intentFourNames);
                    break;

                case 1:
                    userSelection = "4 Images Quiz";
                    Intent intentFourImages = new Intent(context, FourImageQuizActivity.class);
                    intentFourImages.putExtra("quiz", userSelection);
                    context.startActivity(intentFourImages);
                    break;

                case 2:
                    userSelection = "Presidency Quiz";
                    Intent intentTimeLine = new Intent(context, TimeLineQuizActivity.class);
                    intentTimeLine.putExtra("quiz", userSelection);
                    context.startActivity(intentTimeLine);
                    break;

                case 3:
                    // This card opens the word quiz, whose letter grids are drawn by AnswerAdapter
                    // and SuggestionAdapter.
                    userSelection = "Names(Hard Quiz)";
                    Intent intentWordQuiz = new Intent(context, WordQuizActivity.class);
                    intentWordQuiz.putExtra("quiz", userSelection);
                    context.startActivity(intentWordQuiz);
                    break;

                case 4:
                    userSelection = "Facts Quiz";
                    Intent intentFactQuiz = new Intent(context, FactQuizActivity.class);
                    intentFactQuiz.putExtra("quiz", userSelection);
                    context.startActivity(intentFactQuiz);
                    break;

                case 5:
                    userSelection = "Presidents List";
                    Intent intentPresidentTable = new Intent(context, PresidentTableActivity.class);
                    intentPresidentTable.putExtra("quiz", userSelection);
                    context.startActivity(intentPresidentTable);
                    break;
            }
        }
    }
}
