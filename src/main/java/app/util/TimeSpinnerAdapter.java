/*
 * Spinner adapter over a raw list that draws each entry as one text row in the same item layout.
 * Type 0 shows SecurityQuestion.question, and any other type shows the element itself as a String.
 * Every type uses the position as the item id, the list size (0 for a null list) as the count, and
 * the element at that position as the item.
 */
package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calculator.lock.hide.photo.video.R;

import java.util.ArrayList;
import java.util.List;

import app.model.SecurityQuestion;

public final class TimeSpinnerAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int resource = R.layout.spinner_item_layout_resource;
    public int textViewResourceId = R.id.textView_item_name;
    public List items;
    /**
     * Chooses how getView reads the elements: 0 for SecurityQuestion and any other value for
     * String.
     */
    public final int type;

    @Override
    public final long getItemId(int i) {
        switch (this.type) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    public TimeSpinnerAdapter(Activity activity, ArrayList arrayList, int i) {
        super();
        this.type = i;
        // For types other than 1, this sets the same layout and text view ids the field
        // initialisers already hold, so every type ends up with the same row layout.
        if (i != 1) {
            this.resource = R.layout.spinner_item_layout_resource;
            this.textViewResourceId = R.id.textView_item_name;
        }
        this.items = arrayList;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public final int getCount() {
        int i = 0;
        switch (this.type) {
            case 0:
                if (this.items != null) {
                    i = this.items.size();
                }
                return i;
            default:
                if (this.items != null) {
                    i = this.items.size();
                }
                return i;
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.type) {
            case 0:
                return this.items.get(i);
            default:
                return this.items.get(i);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.type) {
            case 0:
                // Type 0 needs SecurityQuestion elements, or this cast throws ClassCastException.
                SecurityQuestion securityQuestion = (SecurityQuestion) getItem(i);
                // A new row is inflated on every call, and the passed view is not reused.
                View inflate = this.inflater.inflate(this.resource, null, true);
                ((TextView) inflate.findViewById(this.textViewResourceId)).setText(securityQuestion.question);
                return inflate;
            default:
                // Any other type needs String elements.
                String str = (String) getItem(i);
                View inflate2 = this.inflater.inflate(this.resource, null, true);
                ((TextView) inflate2.findViewById(this.textViewResourceId)).setText(str);
                return inflate2;
        }
    }
}
