/*
 * Draws each counted row of a list shared with MainActivity into the given row layout, putting the
 * barcode and the quantity into two text views. MainActivity inserts new rows at index 0, so the
 * red text given to position 0 marks the most recent entry. Every other row is drawn in black.
 */
package com.talvetro.sayim;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<sayimRowItem> {

    /**
     * Kept so that getView can build a LayoutInflater from it. mResource is the row layout that
     * each call inflates.
     */
    private Context mContext;
    int mResource;

    //constructor, call on creation
    public CustomAdapter(Context context, int resource, ArrayList<sayimRowItem> objects) {
        super(context, resource, objects);

        mContext = context;
        mResource = resource;
    }

    //called when rendering the list
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        //get the row's information
        String barkod = getItem(position).getBarkod();
        String adet = getItem(position).getAdet();

        // A new row view is inflated on every call instead of reusing convertView. attachToRoot is
        // false because the ListView adds the returned view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        convertView = inflater.inflate(mResource, parent, false);

        //get the TextViews
        TextView tvBarkod = convertView.findViewById(R.id.listeTextBarkod);
        TextView tvAdet = convertView.findViewById(R.id.listeTextAdet);

        //set the TextViews
        tvBarkod.setText(barkod);
        tvAdet.setText(adet);

        // Colors are set in both branches so that each inflated row gets a definite color.
        if (position == 0)
        {
            tvBarkod.setTextColor(Color.parseColor("#FF0000"));
            tvAdet.setTextColor(Color.parseColor("#FF0000"));
        }
        else
        {
            tvBarkod.setTextColor(Color.parseColor("#000000"));
            tvAdet.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

}
