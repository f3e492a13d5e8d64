/*
 * Robolectric test of a game-style list: NameHolder shows position and item on a bare TextView,
 * NameAdapter supplies it, and ItemClickHelper wires click and long-click listeners to the
 * RecyclerView. The test binds three items, checks bound text, clicks rows and records which
 * listener fired, then inserts and removes items and checks both the data and the rebound rows.
 * The layout helper forces a measure and layout pass so child views exist to inspect.
 */
package com.example.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.TestEnv;
import com.ss.baselib.base.recycler.adapter.BaseRecyclerViewAdapter;
import com.ss.baselib.base.recycler.holder.BaseViewHolder;
import com.ss.baselib.recycler.click.ItemClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A game's own adapter on the library's list classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTest extends TestEnv {

    static class NameHolder extends BaseViewHolder<String> {
        TextView text;

        NameHolder(ViewGroup parent) {
            // The TextView is the whole item view; initViews casts itemView back to it.
            super(new TextView(parent.getContext()));
        }

        @Override
        protected void initViews() {
            text = (TextView) itemView;
        }

        @Override
        public void updateViews(String data, int position) {
            // Pairs the adapter position with the item, so bob at position 1 shows 1:bob.
            text.setText(position + ":" + data);
        }
    }

    static class NameAdapter extends BaseRecyclerViewAdapter<String> {
        @Override
        protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // One holder type serves every viewType.
            return new NameHolder(parent);
        }
    }

    private static void layout(RecyclerView list) {
        // A fixed exact size of 480 by 800 pixels gives the list room to lay out all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void itemsBindAndClicksReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NameAdapter adapter = new NameAdapter();
        List<String> events = new ArrayList<>();
        ItemClickHelper clicks = new ItemClickHelper(list, adapter);
        clicks.setOnItemClickListener((parent, view, position, id) -> events.add("click " + position));
        clicks.setOnItemLongClickListener((parent, view, position, id) -> events.add("long " + position));
        list.setAdapter(adapter);
        activity.setContentView(list);

        adapter.setDatas(Arrays.asList("ann", "bob", "cid"));
        layout(list);
        assertEquals(3, list.getChildCount());
        // Child 1 is the second row, so its text pairs position 1 with bob.
        assertEquals("1:bob", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(2).performClick();
        // performLongClick returns true only when a long-click listener consumed it, which shows
        // the helper installed one.
        assertTrue(list.getChildAt(1).performLongClick());
        // Order matters: the click on row 2 is recorded before the long click on row 1.
        assertEquals(Arrays.asList("click 2", "long 1"), events);

        // Inserting zed at 0 shifts ann, bob and cid to 1 through 3; removing index 3 then drops
        // cid, leaving zed, ann, bob.
        adapter.add(0, "zed");
        adapter.remove(3);
        // Laid out again so row 0 is rebound to the new first item.
        layout(list);
        assertEquals(Arrays.asList("zed", "ann", "bob"), adapter.getDatas());
        assertEquals(3, adapter.getItemCount());
        assertEquals("0:zed", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
