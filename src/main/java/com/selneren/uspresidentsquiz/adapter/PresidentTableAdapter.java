/*
 * Lists presidents as cards, one per President in the given list. Each bind fills a card with the
 * name, the number followed by " President", and the tenure years. It also shows a portrait, found
 * by turning the president's image name into a drawable resource id at run time.
 */
package com.selneren.uspresidentsquiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.R;
import com.selneren.uspresidentsquiz.model.President;

import java.util.List;
import java.util.Locale;

public class PresidentTableAdapter extends RecyclerView.Adapter<PresidentTableAdapter.PresidentTableHolder> {

    private Context context;
    private List<President> presidents;
    private RecyclerView rViewPresidents;

    public PresidentTableAdapter(Context context, List<President> presidents, RecyclerView rViewPresidents) {
        this.context = context;
        this.presidents = presidents;
        this.rViewPresidents = rViewPresidents;
    }

    @NonNull
    @Override
    public PresidentTableHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cardview_president, parent, false);
        return new PresidentTableHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresidentTableHolder holder, int position) {

        holder.textViewName.setText(presidents.get(position).getName());
        holder.textViewPresidency.setText(presidents.get(position).getNumber() + " President");
        holder.textViewTime.setText("Tenure : " + presidents.get(position).getYears());
        // The image name is lower-cased with Locale.ROOT, so the case of stored names does not
        // matter and the result does not depend on the device's language. For example, an image
        // name "Lincoln" resolves to the drawable named lincoln in this app's package.
        // getIdentifier returns 0 when no such drawable exists.
        holder.imageViewPresident.setImageResource(context.getResources()
                .getIdentifier(presidents.get(position).getImage().toLowerCase(Locale.ROOT), "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        // The card count is the list's size, so an empty list shows no cards.
        return presidents.size();
    }

    public class PresidentTableHolder extends RecyclerView.ViewHolder{

        ImageView imageViewPresident;
        TextView textViewName;
        TextView textViewPresidency;
        TextView textViewTime;
        LinearLayout linerLayoutPresident;

        public PresidentTableHolder(@NonNull View itemView) {
            super(itemView);
            imageViewPresident = itemView.findViewById(R.id.imageViewPresident);
            textViewName = itemView.findViewById(R.id.textViewName);
            textViewPresidency = itemView.findViewById(R.id.textViewPresidency);
            textViewTime = itemView.findViewById(R.id.textViewTime);
            linerLayoutPresident = itemView.findViewById(R.id.linerLayoutPresident);
        }
    }
}
