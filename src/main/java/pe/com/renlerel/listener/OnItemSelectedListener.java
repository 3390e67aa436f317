package pe.com.renlerel.listener;

/** A list row was tapped; the row's bean is passed on. */
public interface OnItemSelectedListener {
    void onItemSelected(Object object);
}
