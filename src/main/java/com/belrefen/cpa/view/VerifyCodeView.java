/*
 * Builds its children in code: a row of COUNT equal-width bordered boxes, with a full-size
 * EditText over them. The EditText has transparent text and no cursor, so it takes the taps and
 * keystrokes while the boxes show its digits. On every text change, all boxes are rewritten from
 * the EditText's content and then the listener is told; getEditContent reads that same text.
 */
package com.belrefen.cpa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.cpa.R;

/**
 * Entry of the SMS code: one box per digit, all fed by a transparent EditText laid over them.
 * The listener hears inputComplete once all COUNT digits are typed, invalidContent otherwise.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sets the number of boxes, the EditText's length filter and the length that counts as
     * complete, so changing it changes all three.
     */
    public static final int COUNT = 4;
    private final EditText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // focus requested on this view goes on to the EditText
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(ContextCompat.getColor(context, R.color.black333333));
            // Each box gets its own drawable: a 2-pixel border and no fill.
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, ContextCompat.getColor(context, R.color.colorBBBBBB));
            box.setBackground(border);
            // Width 0 with weight 1 splits the row evenly among the boxes; the margins are raw
            // pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(8, 0, 8, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        // Added after the row so it is drawn on top and receives the touches aimed at the boxes.
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes past the end of the text are blanked, so deleting a digit empties its box;
                // for example, "12" fills boxes 0 and 1 and clears 2 and 3.
                for (int i = 0; i < COUNT; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Runs on every change, so the listener hears invalidContent after each of the
                // first three digits and again after any deletion; with no listener set, the boxes
                // still update.
                if (inputCompleteListener != null) {
                    if (s.length() == COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Can be shorter than COUNT, and the length filter caps it at COUNT.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }
}
