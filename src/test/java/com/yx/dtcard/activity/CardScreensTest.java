/*
 * Walks the card screens in one test. CardActivity's list of the user's cards is checked first,
 * then AddCardActivity's list of card types and the Intent that a click on a type starts. Last
 * comes BindCardActivity, built from that Intent. Each RecyclerView is read only after idling the
 * main looper, so its rows are bound.
 */
package com.yx.dtcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.yx.dtcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cards: my cards with their colours, the add-card list, and binding the chosen card type.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Test
    public void cardsAddListAndBind() {
        // Set before any activity is built, so code that reads App.sContext gets the test
        // application.
        App.sContext = RuntimeEnvironment.getApplication();
        CardActivity cards = Robolectric.buildActivity(CardActivity.class).setup().get();
        RecyclerView mine = cards.findViewById(R.id.rv_card);
        // Idling lets the adapter bind its rows; before that getChildCount can be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, mine.getChildCount());
        assertEquals("身份证", text(mine, 0, R.id.tv_card_name));
        // The first card's name is drawn in dark text, the second card's name in white.
        assertEquals(Color.parseColor("#333333"), ((TextView) mine.getChildAt(0).findViewById(R.id.tv_card_name)).getCurrentTextColor());
        assertEquals("330************057", text(mine, 1, R.id.tv_card_info));
        assertEquals(Color.WHITE, ((TextView) mine.getChildAt(1).findViewById(R.id.tv_card_name)).getCurrentTextColor());

        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        RecyclerView types = add.findViewById(R.id.rv_add_card);
        shadowOf(Looper.getMainLooper()).idle();
        // getItemCount counts adapter items rather than laid-out rows, so all 10 types count even
        // if fewer rows fit.
        assertEquals(10, types.getAdapter().getItemCount());
        assertEquals("身份证", text(types, 0, R.id.tv_card_name));
        types.getChildAt(0).findViewById(R.id.ll_card_item).performClick();
        Intent bind = shadowOf(add).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        // 0 is the default, so a missing img extra fails here.
        assertEquals(R.drawable.dtcard_ic_add_card, bind.getIntExtra("img", 0));

        // Building from the captured Intent hands BindCardActivity the chosen type, which supplies
        // its title.
        BindCardActivity binding = Robolectric.buildActivity(BindCardActivity.class, bind).setup().get();
        assertEquals("身份证", ((TextView) binding.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView info = binding.findViewById(R.id.rv_info);
        shadowOf(Looper.getMainLooper()).idle();
        // Three key/value rows describe the card.
        assertEquals(3, info.getChildCount());
        assertEquals("授权方", text(info, 0, R.id.tv_info_key));
        assertEquals("省公安厅", text(info, 0, R.id.tv_info_value));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
