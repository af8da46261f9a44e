/*
 * Checks that the lost-and-found list adapter fills each row's name, description, view-count and
 * time fields from its item, both in a newly built row and in a row passed back for reuse.
 */
package com.evmenia.schoollife.lost.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evmenia.schoollife.R;
import com.evmenia.schoollife.lost.entity.MyLost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LostAdapterTest {
    /**
     * Builds one item whose date text ends in the count digit, so each row's fields differ from
     * the other's; picture goes into price and may be null.
     */
    private static MyLost lost(String name, String count, String picture) {
        MyLost lost = new MyLost();
        lost.pname = name;
        lost.pdescribe = "图书馆拾到";
        lost.bcount = count;
        lost.pdata = "2016-09-0" + count;
        lost.price = picture;
        return lost;
    }

    /**
     * Joins the four text fields, each followed by "|", so an empty field still shows up as an
     * empty slot.
     */
    private static String texts(View row) {
        String text = "";
        for (int id : new int[]{R.id.article_list_pname, R.id.article_list_pdescribe, R.id.article_list_pcount, R.id.article_list_ptime}) {
            text += ((TextView) row.findViewById(id)).getText() + "|";
        }
        return text;
    }

    @Test
    public void rowsShowTheItemAlsoWhenRecycled() {
        LostAdapter adapter = new LostAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                Arrays.asList(lost("校园卡", "2", "/upload/card.png"), lost("雨伞", "3", null)));
        View row = adapter.getView(0, null, null);
        // The count text carries a label before the raw count and three trailing spaces, so the
        // expected text has to include them exactly.
        assertEquals("校园卡|图书馆拾到|浏览：2   |2016-09-02|", texts(row));
        // Passing the first row back as convertView shows that every field is rewritten for the
        // second item and none is left over from the first.
        assertEquals("雨伞|图书馆拾到|浏览：3   |2016-09-03|", texts(adapter.getView(1, row, null)));
    }
}
