/*
 * Builds its whole layout in code: a row of search button, weighted text field and clear button,
 * with a RecyclerView for suggestions below. Each text change shows the list and forwards the new
 * text to the query listener. The keyboard's search key, a hardware enter or setQuery run submit,
 * which hides the list and passes on the current text. The search button hides the list and calls
 * its own listener instead of submitting.
 */
package com.astech.searchview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box: a one-line text field with search and clear buttons, and the suggestion list
 * under it. The list shows while the user types and hides on submit.
 */
public class SearchView extends LinearLayout {
    private EditText editText;
    private RecyclerView suggestionList;
    private OnSearchClickListener onSearchClickListener;
    private OnQueryTextListener onQueryTextListener;
    private OnClearClickListener onClearClickListener;

    public SearchView(Context context) {
        // Chains to the two-argument constructor, so views built in code and from XML get the same
        // children.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(HORIZONTAL);
        ImageButton searchButton = new ImageButton(context);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        searchButton.setBackgroundColor(Color.TRANSPARENT);
        box.addView(searchButton);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 makes the field take all the space the two buttons leave.
        box.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageButton clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        box.addView(clearButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        // The list has no adapter until setAdapter, so it shows no rows before that.
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides suggestions but does not call onQueryTextSubmit; a listener that needs the
                // text reads getQuery.
                suggestionList.setVisibility(GONE);
                if (onSearchClickListener != null) {
                    onSearchClickListener.onSearchClick();
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text goes through the text watcher, so the list becomes visible and
                // onQueryTextChange gets an empty string before onClearClick runs.
                editText.setText("");
                if (onClearClickListener != null) {
                    onClearClickListener.onClearClick();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key, or a hardware enter when pressed down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit();
                    // Returning true consumes the action, so the field does not handle it further.
                    return true;
                }
                // Other actions fall through to the default handling.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change shows the list again, including ones made by setTextInput and
                // setQuery; setQuery then hides it in submit.
                suggestionList.setVisibility(VISIBLE);
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
    }

    private void submit() {
        suggestionList.setVisibility(GONE);
        if (onQueryTextListener != null) {
            // The listener's boolean result is ignored.
            onQueryTextListener.onQueryTextSubmit(getQuery());
        }
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * The adapter of the suggestion list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        suggestionList.setAdapter(adapter);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        this.onClearClickListener = listener;
    }

    /**
     * Puts the text in the field, cursor at its end, without submitting it.
     */
    public void setTextInput(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /**
     * Puts the text in the field and submits it.
     */
    public void setQuery(String query) {
        // Order matters: setting the text shows the list through the watcher, so submit must come
        // after to leave it hidden.
        setTextInput(query);
        submit();
    }

    public String getQuery() {
        // The text as typed, untrimmed, and empty when the field is empty.
        return editText.getText().toString();
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Clearing focus after hiding the keyboard leaves the field unfocused until the user
        // touches it again.
        editText.clearFocus();
    }

    public interface OnSearchClickListener {
        void onSearchClick();
    }

    public interface OnQueryTextListener {
        /**
         * This view ignores the values both methods return.
         */
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnClearClickListener {
        void onClearClick();
    }
}
