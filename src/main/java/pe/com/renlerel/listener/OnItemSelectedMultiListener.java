package pe.com.renlerel.listener;

/** One of several actions of a list row was chosen: option says which, result is the row's bean. */
public interface OnItemSelectedMultiListener {
    void onItemSelected(int option, Object result);
}
