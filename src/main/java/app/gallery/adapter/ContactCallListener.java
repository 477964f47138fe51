/*
 * Opens the dialer with a row's number filled in when its call button is tapped, unless contact
 * selection mode is on; ACTION_DIAL only fills in the number and leaves placing the call to the
 * user.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ContactCallListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final int position;


    @Override
    public void onClick(View view) {
        if (!ContactAdapter.selectionMode) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + this.adapter.items.get(this.position).number));
            this.adapter.activity.startActivity(intent);
        }

    }

    public ContactCallListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
