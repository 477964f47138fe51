/*
 * Shows language codes as selectable RecyclerView rows and keeps the chosen code in selectedCode.
 * onCreateViewHolder inflates a row, and LanguageViewHolder caches its two labels and check icon.
 * onBindViewHolder names the row through LanguageUtils.getDisplayName and highlights it when its
 * code is the selected one. Each bound row gets a LanguageClickListener, which writes the tapped
 * code back into selectedCode and makes the adapter rebind every row.
 */
package app.language;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Language of the default locale when the adapter was built; a later setLocale call does not
     * update it.
     */
    public String currentLanguage;
    public String selectedCode;
    public List<String> languages;


    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;

        // The first label names the language in the current UI language, the second in that
        // language itself. For example, with currentLanguage "en", code "fr" gives "French" and
        // "français".
        viewHolder.nameText.setText(LanguageUtils.getDisplayName(languages.get(position), currentLanguage));
        viewHolder.nativeNameText.setText(LanguageUtils.getDisplayName(languages.get(position), languages.get(position)));

        if (languages.get(position).equals(selectedCode)) {
            viewHolder.itemView.setBackgroundResource(R.drawable.language_selected_bg);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // RecyclerView reuses row views, so a row may still carry an earlier highlight; the
            // unselected case resets both the background and the icon.
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(android.R.color.transparent));
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // The listener keeps this position. Because each click calls notifyDataSetChanged, every
        // row is bound again and gets a fresh listener.
        viewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position, viewHolder));
    }

    public LanguageAdapter(Activity activity, ArrayList systemLanguageList, String selectedCode) {
        this.languages = systemLanguageList;
        this.selectedCode = selectedCode;
        this.currentLanguage = Locale.getDefault().getLanguage();
    }


    @Override
    public final int getItemCount() {
        return languages.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row its layout params.
        View itemView = inflater.inflate(R.layout.language_item, viewGroup, false);
        return new LanguageViewHolder(itemView);
    }


    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView nativeNameText;
        public ImageView checkIcon;

        public LanguageViewHolder(final View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.textview);
            nativeNameText = itemView.findViewById(R.id.textview2);
            checkIcon = itemView.findViewById(R.id.ivDone);
        }
    }
}
