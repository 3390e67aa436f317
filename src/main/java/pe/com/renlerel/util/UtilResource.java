/*
 * Maps a favorite place's type, given either as a string key or as a numeric code, to the drawable
 * resource id of its icon. The int overload turns codes 1 to 7 into the string keys and defers to
 * the string overload. Unknown values of either kind fall back to the place icon.
 */
package pe.com.renlerel.util;

import pe.com.renlerel.R;

public class UtilResource {


    /**
     * A switch on a String calls hashCode on it, so a null tipoPago throws NullPointerException
     * instead of reaching default.
     */
    public static int subFavoritoIcon(String tipoPago){
        switch (tipoPago){
            case "home":
                return R.drawable.vector_ic_home;
            case "work":
                return R.drawable.vector_ic_business;
            case "place":
                return R.drawable.vector_ic_place;
            case "store":
                return R.drawable.vector_ic_store;
            case "school":
                return R.drawable.vector_ic_school;
            case "bar":
                return R.drawable.vector_ic_local_bar;
            case "restaurant":
                return R.drawable.vector_ic_restaurant;
            default:
                return R.drawable.vector_ic_place;
        }
    }

    /**
     * For example, 3 maps to "work" and so to vector_ic_business; code 1 and any value outside 1
     * to 7 both give vector_ic_place.
     */
    public static int subFavoritoIcon (int tipoPago){
        switch (tipoPago){
            case 1:
                return subFavoritoIcon("place");
            case 2:
                return subFavoritoIcon("home");
            case 3:
                return subFavoritoIcon("work");
            case 4:
                return subFavoritoIcon("store");
            case 5:
                return subFavoritoIcon("school");
            case 6:
                return subFavoritoIcon("restaurant");
            case 7:
                return subFavoritoIcon("bar");
            default:
                return R.drawable.vector_ic_place;
        }
    }


}
