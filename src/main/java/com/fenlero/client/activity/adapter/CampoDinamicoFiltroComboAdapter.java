/*
 * Supplies suggestions for a drop-down of combo items, matching typed text against each item's
 * name. items is the list the ArrayAdapter displays and edits; itemsAll is a separate copy of the
 * full set that filtering always searches, so clearing and refilling items loses no entries.
 * performFiltering builds a new list of up to maxResult matches and publishResults replaces the
 * shown items with it.
 */
package com.fenlero.client.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.fenlero.client.R;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanCamposXMLFiltroComboItems;
import pe.com.renlerel.util.UtilArray;

public class CampoDinamicoFiltroComboAdapter extends ArrayAdapter<BeanCamposXMLFiltroComboItems> {

    private int maxResult;
    private int viewResourceId;

    private ArrayList<BeanCamposXMLFiltroComboItems> items;
    /**
     * Full, unfiltered set taken at construction; later changes to the caller's list are not seen
     * by the filter.
     */
    private ArrayList<BeanCamposXMLFiltroComboItems> itemsAll;
    private ArrayList<BeanCamposXMLFiltroComboItems> suggestions;

    public CampoDinamicoFiltroComboAdapter(Context context, int viewResourceId, ArrayList<BeanCamposXMLFiltroComboItems> items, int maxResult) {
        super(context, viewResourceId, items);
        this.items = items;
        // clone makes a new list, so clear() and add() on the adapter, which act on items, leave
        // this set intact.
        this.itemsAll = UtilArray.objectToArrayList(items.clone(),BeanCamposXMLFiltroComboItems.class);
        this.suggestions = new ArrayList<>();
        this.viewResourceId = viewResourceId;
        this.maxResult=maxResult;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        } else {
            v = convertView;
        }

        // Reads from items, the list the ArrayAdapter modifies, so positions follow the current
        // filtered contents.
        BeanCamposXMLFiltroComboItems bean = items.get(position);
        if (bean != null) {
            TextView txv_desc = (TextView) v.findViewById(R.id.itm_tsh_descripcion);
            if (txv_desc != null) {
                txv_desc.setText(bean.getNombre());
            }
        }
        return v;
    }

    private Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Gives the text written into the input field when a suggestion is chosen: the item's
            // name.
            return ((BeanCamposXMLFiltroComboItems) (resultValue)).getNombre();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (BeanCamposXMLFiltroComboItems bean : itemsAll) {
                    // Case-insensitive substring match: typing "an" matches a name containing "An"
                    // or "AN". A null name throws here.
                    if (bean.getNombre().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(bean);
                        // Stops once maxResult matches are collected; a maxResult of 0 or less
                        // still lets the first match through because the check follows the add.
                        if (suggestions.size()>=maxResult){
                            break;
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // suggestions is a new list for each pass. The results hold that same object, not a copy.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<BeanCamposXMLFiltroComboItems> filteredList = UtilArray.objectToArrayList(results.values,BeanCamposXMLFiltroComboItems.class);
            // With no matches the adapter keeps showing its previous contents rather than an empty
            // list.
            if (results.count > 0) {
                clear();
                for(BeanCamposXMLFiltroComboItems bean : filteredList) {
                    add(bean);
                }
                notifyDataSetChanged();
            }
        }
    };
}
