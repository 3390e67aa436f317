package pe.com.renlerel.listener.observable;

import java.util.Observable;

public class ObservableObject extends Observable {

    private static ObservableObject instance = new ObservableObject();

    private ObservableObject() {

    }

    public static ObservableObject getInstance() {
        return instance;
    }

    /**
     * Hands a push received while the app is in the foreground to the open screen. setChanged
     * must come first or notifyObservers skips every observer.
     */
    public void updateValue(Object data){
        synchronized (this){
            setChanged();
            notifyObservers(data);
        }
    }
}
