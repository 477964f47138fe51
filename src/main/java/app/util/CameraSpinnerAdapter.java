/*
 * Spinner adapter that shows the name of each CameraInfo in a row inflated from
 * spinner_item_layout_resource. A null list gives zero rows.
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

import app.model.CameraInfo;

public final class CameraSpinnerAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int resource = R.layout.spinner_item_layout_resource;
    public int textViewResourceId = R.id.textView_item_name;
    public List<CameraInfo> items;

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids change when the list is reordered.
        return i;
    }

    public CameraSpinnerAdapter(Activity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Throws when items is null, but getCount returns 0 then, so a spinner does not ask.
        return this.items.get(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The list must hold CameraInfo objects, or this cast throws ClassCastException.
        CameraInfo cameraInfo = (CameraInfo) getItem(i);
        // A fresh row is inflated on every call and the passed view is never reused; with a null
        // root the attach flag is ignored and the inflated layout itself is returned.
        View inflate = this.inflater.inflate(this.resource, null, true);
        ((TextView) inflate.findViewById(this.textViewResourceId)).setText(cameraInfo.name);
        return inflate;
    }
}
