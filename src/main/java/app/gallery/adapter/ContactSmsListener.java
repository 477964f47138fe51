/*
 * Opens a messaging app addressed to a row's number when its message button is tapped, unless
 * selection mode is on.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactSmsListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;

    public ContactSmsListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!ContactAdapter.selectionMode) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The number is encoded so characters such as + or spaces survive parsing of the
            // smsto: URI.
            intent.setData(Uri.parse("smsto:" + Uri.encode(this.adapter.items.get(this.position).number)));
            this.adapter.activity.startActivity(intent);
        }

    }
}
