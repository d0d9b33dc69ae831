/*
 * Checks the presidents list screen and the data file that every quiz draws from. The first test
 * opens the list from menu position 5 and compares three rows (first, 24th and last) against the
 * expected text and portrait. The second reads QuizDAO's list directly and checks its order, its
 * uniqueness and that each image name resolves to a drawable.
 */
package com.selneren.uspresidentsquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selneren.uspresidentsquiz.db.QuizDAO;
import com.selneren.uspresidentsquiz.model.President;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PresidentTableActivityTest {

    @Test
    public void listTileShowsAllPresidentsInOfficeOrder() {
        PresidentTableActivity table = Screens.openFromMenu(5);
        RecyclerView rows = table.findViewById(R.id.rViewPresidents);
        assertEquals(46, rows.getAdapter().getItemCount());

        assertRow(rows, 0, "George Washington", "1st President", "Tenure : 1789-1797", R.drawable.portrait_washington);
        // Index 23 is the 24th president, whose portrait is the second of two for the same name.
        assertRow(rows, 23, "Grover Cleveland", "24th President", "Tenure : 1893-1897", R.drawable.portrait_cleveland_24);
        assertRow(rows, 45, "Joe Biden", "46th President", "Tenure : 2021-2025", R.drawable.portrait_biden);

        // Close finishes the list activity.
        table.findViewById(R.id.imageViewClose).performClick();
        assertTrue(table.isFinishing());
    }

    @Test
    public void dataFileHoldsEachPresidentOnceInOfficeOrderWithAPortrait() {
        Context context = RuntimeEnvironment.getApplication();
        List<President> presidents = new QuizDAO().getAllPresidents(context);
        assertEquals(46, presidents.size());
        Set<String> names = new HashSet<>();
        Set<String> images = new HashSet<>();
        for (int i = 0; i < presidents.size(); i++) {
            President president = presidents.get(i);
            // Ids run from 1 to 46 in list order, so index i holds id i + 1.
            assertEquals(i + 1, president.getId());
            // Set.add returns false on a repeat, so a shared image name fails with that name as
            // the message.
            assertTrue(president.getImage(), images.add(president.getImage()));
            assertTrue(president.getImage(), context.getResources()
                    .getIdentifier(president.getImage(), "drawable", context.getPackageName()) != 0);
            names.add(president.getName());
        }
        // Grover Cleveland was both the 22nd and the 24th
        assertEquals(45, names.size());
        // Indexes 21 and 23 are ids 22 and 24 by the rule above.
        assertEquals(presidents.get(21).getName(), presidents.get(23).getName());
    }

    private static void assertRow(RecyclerView rows, int position, String name, String ordinal, String tenure, int portrait) {
        // Screens.tile scrolls first, because a RecyclerView binds only the rows near the screen.
        android.view.View row = Screens.tile(rows, position);
        assertEquals(name, Screens.text(row.findViewById(R.id.textViewName)));
        assertEquals(ordinal, Screens.text(row.findViewById(R.id.textViewPresidency)));
        assertEquals(tenure, Screens.text(row.findViewById(R.id.textViewTime)));
        assertEquals(portrait, Screens.imageOf(row.findViewById(R.id.imageViewPresident)));
    }
}
