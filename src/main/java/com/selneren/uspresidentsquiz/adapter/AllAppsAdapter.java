/*
 * Shows a grid of app tiles and opens a store page when a tile is tapped. Each tile is an icon and
 * a name, taken from two parallel lists by position. onBindViewHolder fills a tile from those
 * lists. The holder's click handler maps the tapped position to a fixed package id and starts a
 * view intent with the market scheme; if no app handles that, it retries with the store's web
 * address.
 */
package com.selneren.uspresidentsquiz.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.R;
import com.selneren.uspresidentsquiz.helper.CommonHelper;

import java.util.List;

public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.CategoryAllAppsViewHolder>{

    private Context context;
    /**
     * Read at the same positions as appImageList. getItemCount counts appImageList, so this list
     * must be at least as long.
     */
    private List<String> appNameList;
    private List<Integer> appImageList;

    public AllAppsAdapter(Context context, List<String> appNameList, List<Integer> appImageList) {
        this.context = context;
        this.appNameList = appNameList;
        this.appImageList = appImageList;
    }

    @NonNull
    @Override
    public AllAppsAdapter.CategoryAllAppsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.grid_item_app, parent, false);
        return new CategoryAllAppsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllAppsAdapter.CategoryAllAppsViewHolder holder, int position) {

        // Both lists are read with the same index, so entry i of each describes tile i.
        holder.imageViewAppLogo.setImageResource(appImageList.get(position));
        holder.textViewAppName.setText(appNameList.get(position));

    }

    @Override
    public int getItemCount() {
        return appImageList.size();
    }

    public class CategoryAllAppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

         ImageView imageViewAppLogo;
         TextView textViewAppName;
        /**
         * Overwritten on each tap before it is used to build the store address.
         */
        private String userSelection;

        public CategoryAllAppsViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewAppLogo = itemView.findViewById(R.id.imageViewAppLogo);
            textViewAppName = itemView.findViewById(R.id.textViewAppName);
            // The holder itself handles taps anywhere on the tile.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            CommonHelper.ButtonClickSound(v.getContext());

            // The package chosen depends only on the tile's position, so positions 0 to 7 must
            // stay in the same order as the names and icons passed in.
            switch (getAdapterPosition()){
                case 0: userSelection = "com.selneren.asiaquiz";break;
                case 1: userSelection = "com.selneren.africaquiz";break;
                case 2: userSelection = "com.selneren.europequiz";break;
                case 3: userSelection = "com.selneren.usquiz";break;
                case 4: userSelection = "com.selneren.quizwhiz";break;
                case 5: userSelection = "com.selneren.sportsquiz";break;
                case 6: userSelection = "com.selneren.logoquiz";break;
                case 7: userSelection = "com.selneren.emojiquiz";break;
            }

            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW
                        , Uri.parse("market://details?id="+userSelection)));
            } catch (ActivityNotFoundException anfe) {
                // Reached when no installed app accepts the market link; the same package id is
                // then opened as a web page by whatever handles the https address.
                context.startActivity(new Intent(Intent.ACTION_VIEW
                        , Uri.parse("https://play.google.com/store/apps/details?id="+userSelection)));
            }

        }
    }
}
