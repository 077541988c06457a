// Stand-in for android.arch.lifecycle 1.1.1 (Maven Central serves only 1.0.3, which lacks it): the members support 28.0.0 calls.
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    public static class NewInstanceFactory implements Factory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                return modelClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Local or anonymous classes get a "null" key here; the library throws.
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
