/*
 * Handles a tap on one language row: it stores that row's code as the adapter's selection,
 * highlights the row at once and asks the adapter to rebind all rows.
 */
package app.language;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;

public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageAdapter.LanguageViewHolder holder;

    @Override
    public void onClick(View v) {
        adapter.selectedCode = adapter.languages.get(position);

        holder.itemView.setBackgroundResource(R.drawable.language_selected_bg);
        holder.checkIcon.setVisibility(View.VISIBLE);

        // Rebinding sends every row back through onBindViewHolder, which clears the highlight from
        // the previously selected row.
        adapter.notifyDataSetChanged();
    }

    public LanguageClickListener(LanguageAdapter languageadapter, int i, LanguageAdapter.LanguageViewHolder languageViewHolder) {
        adapter = languageadapter;
        position = i;
        holder = languageViewHolder;
    }
}
