// Stand-in for android.arch.lifecycle 1.1.1 (Maven Central serves only 1.0.3, which lacks it): the members support 28.0.0 calls.
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
