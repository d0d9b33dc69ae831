package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresidentTableActivityTest {

    @Test
    public void listTileShowsAllPresidentsInOfficeOrder() {
        PresidentTableActivity table = Screens.openFromMenu(5);
        RecyclerView rows = table.findViewById(R.id.rViewPresidents);
        assertEquals(46, rows.getAdapter().getItemCount());

        assertRow(rows, 0, "George Washington", "1st President", "Tenure : 1789-1797", R.drawable.portrait_washington);
        assertRow(rows, 23, "Grover Cleveland", "24th President", "Tenure : 1893-1897", R.drawable.portrait_cleveland_24);
        assertRow(rows, 45, "Joe Biden", "46th President", "Tenure : 2021-2025", R.drawable.portrait_biden);

        table.findViewById(R.id.imageViewClose).performClick();
        assertTrue(table.isFinishing());
    }

    private static void assertRow(RecyclerView rows, int position, String name, String ordinal, String tenure, int portrait) {
        android.view.View row = Screens.tile(rows, position);
        assertEquals(name, ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(ordinal, ((TextView) row.findViewById(R.id.textViewPresidency)).getText().toString());
        assertEquals(tenure, ((TextView) row.findViewById(R.id.textViewTime)).getText().toString());
        ImageView image = row.findViewById(R.id.imageViewPresident);
        assertEquals(portrait, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
