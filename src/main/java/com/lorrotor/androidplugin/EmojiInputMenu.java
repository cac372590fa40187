/*
 * Builds a grid of EMOJI_COUNT emoji strings plus one delete item and passes each tap to the
 * EmojiInputAction set on it. Taps are dropped while no action is set.
 */
package com.lorrotor.androidplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji menu (cv_emoji_menu): a grid of the Unicode emoticons, then a delete key. A tap hands
 * the emoji, or the delete, to the input bar.
 */
public class EmojiInputMenu extends GridView implements AdapterView.OnItemClickListener {
    public interface EmojiInputAction {
        void onInputEmoji(String emoji);
        void onDeleteClick();
    }

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 80;

    private EmojiInputAction emojiInputAction;

    public EmojiInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> items = new ArrayList<>();
        // Each item is the single code point FIRST_EMOJI + i made into a string. Character.toChars
        // yields two chars here, since these code points lie above the 16-bit range.
        for (int i = 0; i < EMOJI_COUNT; i++) {
            items.add(new String(Character.toChars(FIRST_EMOJI + i)));
        }
        // The delete item is appended last, at index EMOJI_COUNT, which is the index onItemClick
        // checks for.
        items.add("\u232B");
        setNumColumns(8);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setOnItemClickListener(this);
    }

    public void setEmojiInputAction(EmojiInputAction action) {
        emojiInputAction = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (emojiInputAction == null) {
            return;
        }
        // Position 80 is the delete item. Positions 0 to 79 pass on the item's text as the adapter
        // holds it.
        if (position == EMOJI_COUNT) {
            emojiInputAction.onDeleteClick();
        } else {
            emojiInputAction.onInputEmoji((String) parent.getItemAtPosition(position));
        }
    }
}
